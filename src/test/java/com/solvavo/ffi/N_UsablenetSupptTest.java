/*
 * Checks deleteCookies through the N_UsablenetSuppt library at index 0: a call with an argument is
 * refused with {100.0, "Invalid Params"} and leaves the cookie set, while a call with none returns
 * nil with status 0 and clears it.
 */
package com.solvavo.ffi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import com.solvavo.vm.LuaNil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N_UsablenetSupptTest {
    private static final String PAGE = "https://host.example/";

    @Test
    public void deleteCookiesClearsTheWebViewCookies() {
        CookieManager.getInstance().setCookie(PAGE, "session=abc");

        assertArrayEquals(new Object[]{100.0, "Invalid Params"}, new N_UsablenetSuppt().execute(0, new Object[]{"x"}));
        assertEquals("session=abc", CookieManager.getInstance().getCookie(PAGE));

        assertArrayEquals(new Object[]{LuaNil.nil, 0.0}, new N_UsablenetSuppt().execute(0, new Object[0]));
        assertNull(CookieManager.getInstance().getCookie(PAGE));
    }
}
