// Stand-in for the app runtime's base of script sources that it runs at start, which no registry serves.
package com.solvavo.js.appsrc;

public abstract class KonyJavaScriptSource {

    public abstract String getSourceName();

    public abstract String[] getSource();
}
