/*
 * Checks that a WidgetCallTask runs by passing its two stored arguments to the widget's
 * handleDeferredCall, and that a second obtain after the run hands back the same task carrying
 * only the new arguments, including a null second one.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetCallTaskTest {

    @Test
    public void runCallsTheWidgetAndTheReusedTaskCarriesOnlyNewArguments() {
        List<Object> calls = new ArrayList<>();
        LuaWidget widget = (firstArg, secondArg) -> calls.add(Arrays.asList(firstArg, secondArg));

        WidgetCallTask first = WidgetCallTask.obtain(widget, "onClick", 1.0);
        first.run();
        WidgetCallTask second = WidgetCallTask.obtain(widget, "onDone", null);
        second.run();

        assertSame(first, second);
        assertEquals(Arrays.asList(Arrays.asList("onClick", 1.0), Arrays.asList("onDone", null)), calls);
    }
}
