// Stand-in for the app runtime's library interface, which no registry serves: what the runtime
// calls on a native library that the script side reaches.
package com.solvavo.libintf;

public interface Library {

    Object[] execute(int index, Object[] params);

    String[] getMethods();

    String getNameSpace();

    Library[] getClasses();
}
