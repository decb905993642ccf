// Stand-in for the app runtime's widget type, which no registry serves: the runtime's widgets
// implement it to take calls that were deferred to a later turn.
package com.solvavo.api.ui;

public interface LuaWidget {

    void handleDeferredCall(Object firstArg, Object secondArg);
}
