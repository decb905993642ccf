package com.calnovo.kony.ffi;

import android.webkit.CookieManager;

/** Native support for the script's UsablenetSuppt library. */
public class UsablenetSupport {

    /** Clears every cookie of the app's web views, so that the pages they show forget their session. */
    public static void deleteCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Persists the emptied cookie store now; removal itself runs asynchronously with no
        // callback.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
