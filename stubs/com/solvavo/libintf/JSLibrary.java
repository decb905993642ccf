// Stand-in for the app runtime's base of the script-side native libraries, which no registry serves.
package com.solvavo.libintf;

public abstract class JSLibrary implements Library {
}
