// Stand-in for the app runtime's script nil value, which no registry serves.
package com.solvavo.vm;

public final class LuaNil {
    public static final LuaNil nil = new LuaNil();

    private LuaNil() {
    }
}
