// Stand-in for the app runtime's main activity, which no registry serves. It only keeps Android's
// activity life cycle going: the runtime's own start-up and drawing are not rebuilt.
package com.solvavo.android;

import android.app.Activity;

public abstract class KonyMain extends Activity {

    /** Tells the runtime where the app's script source lies; each app answers for itself. */
    public abstract int getAppSourceLocation();
}
