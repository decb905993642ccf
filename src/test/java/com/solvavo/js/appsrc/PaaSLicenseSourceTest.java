package com.solvavo.js.appsrc;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** Runs the script on Rhino, with a small kony object of the test's own in the runtime's place. */
public class PaaSLicenseSourceTest {
    private static final String HOST =
            "var store = {}; var calls = []; var alerts = []; var constants = {};\n"
            + "function alert(message) { alerts.push(message); }\n"
            + "var kony = {\n"
            + "  ds: { save: function(value, key) { store[key] = value; }, read: function(key) { return store[key]; },\n"
            + "        remove: function(key) { delete store[key]; } },\n"
            + "  print: function(text) {},\n"
            + "  net: { invokeServiceAsync: function(url, input, callback) { calls.push(url); } },\n"
            + "  application: { setApplicationCallbacks: function(events) { kony.application.events = events; } }\n"
            + "};\n";

    private Context cx;
    private Scriptable scope;

    @Before
    public void runScript() {
        // Each enter must be matched by the exit in exit(), since Rhino binds the context to the
        // current thread.
        cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        scope = cx.initStandardObjects();
        eval(HOST);
        eval(new PaaSLicenseSource().getSource()[0]);
        eval("appConfig = {url: 'https://host.example/middleware/MWServlet'};");
    }

    @After
    public void exit() {
        Context.exit();
    }

    private Object eval(String script) {
        return cx.evaluateString(scope, script, "test", 1, null);
    }

    @Test
    public void reportIsStoredAndSentToTheMetricsService() {
        eval("kony.setUserID('member1'); kony.metric.report('frmHome', {taps: 2});");

        assertEquals("member1", eval("store.konyUserID[0]"));
        assertEquals("frmHome", eval("store.konyCustomReportData[0].fid"));
        // The metrics call goes to the servlet URL with MWServlet replaced by CMS.
        assertEquals("https://host.example/middleware/CMS", eval("calls.join()"));

        // Form ids given as a number or an object are not stored, so the list keeps its single
        // entry.
        eval("kony.metric.report(7, {taps: 1}); kony.metric.report({id: 7}, {taps: 1});");
        assertEquals(1.0, ((Number) eval("store.konyCustomReportData.length")).doubleValue(), 0);
    }

    @Test
    public void failedSessionReportsAreCountedUntilTheAlert() {
        eval("for (var i = 0; i < 50; i++) kony.license.licenseUsageServiceCallback(400, {opstatus: 1});");

        assertEquals(50.0, ((Number) eval("store.konyOfflineSessionsCount[0]")).doubleValue(), 0);
        // Fifty failed reports raise exactly one alert, as the joined list holds a single message.
        assertEquals("Maximum Offline Sessions Exceeded", eval("alerts.join('|')"));

        eval("kony.license.licenseUsageServiceCallback(400, {opstatus: 0});");
        // A successful report removes the stored count.
        assertEquals(Boolean.FALSE, eval("'konyOfflineSessionsCount' in store"));
    }
}
