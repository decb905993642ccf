/*
 * Drives AlarmController through the N_AlarmEngine library as the script side would, calling
 * execute with the position of a method name in getMethods; results come back as {value, 0.0}, a
 * wrong argument count as {100.0, "Invalid Params"} and a call that fails inside with code 101.0.
 * Robolectric's shadow alarm manager lets the tests read and fire the alarm that scheduleNext
 * sets.
 */
package com.solvavo.ffi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.calnovo.ahmobile.ahmobile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class N_AlarmEngineTest {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final N_AlarmEngine engine = new N_AlarmEngine();
    private final List<String> methods = Arrays.asList(engine.getMethods());
    private ShadowAlarmManager alarms;
    /** A reminder time two hours from now. */
    private LocalDateTime due;

    @Before
    public void launch() {
        ahmobile activity = Robolectric.buildActivity(ahmobile.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Truncating to the minute makes due equal a time rebuilt from "HH:mm" strings; the tests
        // start medications a day earlier so that reminders count from now.
        due = LocalDateTime.now().plusHours(2).truncatedTo(ChronoUnit.MINUTES);
    }

    private Object[] call(String method, Object... params) {
        return engine.execute(methods.indexOf(method), params);
    }

    private Object[] addMed(String medication, LocalDateTime start, String endDateTime, String frequency, String memberNoNDC, Object alternate) {
        return call("addMed", medication, "1 tablet", start.format(DATE_TIME), endDateTime, frequency, memberNoNDC, alternate);
    }

    private static long millis(LocalDateTime dateTime) {
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void remindersDueTogetherAreNotifiedAndTheNextAlarmIsSet() {
        String at = due.format(TIME);
        LocalDateTime start = due.minusDays(1);
        // Two doses a day give the start's time and one 12 hours later; Aspirin and Insulin both
        // fall at due, so their texts merge.
        assertArrayEquals(new Object[]{at + "," + due.plusHours(12).format(TIME), 0.0}, addMed("Aspirin", start, null, "2", "A1", null));
        assertArrayEquals(new Object[]{at, 0.0}, addMed("Insulin", start, null, "1", "B2", "Take your insulin"));

        assertArrayEquals(new Object[]{due.format(DATE_TIME), 0.0}, call("startAlarm"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(millis(due), alarm.triggerAtTime);
        // A1's line comes before B2's, following memberNoNDC order; Aspirin has no alternate text,
        // so it shows with its instructions.
        String text = "Aspirin - 1 tablet\nTake your insulin";
        assertEquals(text, shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminderText"));

        alarms.fireAlarm(alarm);
        // The broadcast runs on the main looper, which must be idled before the notification and
        // the next alarm exist.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications =
                (NotificationManager) ahmobile.getActivityContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(text, posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // One alarm is left set after the receiver scheduled the next reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void editsChangeTheNextAlarm() {
        LocalDateTime start = due.minusDays(1);
        addMed("Aspirin", start, null, "1", "A1", null);
        addMed("Insulin", start.plusHours(1), null, "1", "B2", null);
        assertArrayEquals(new Object[]{due.format(DATE_TIME), 0.0}, call("startAlarm"));

        // Only Aspirin's time equals due, so one time moves two hours later and Insulin, an hour
        // after due, becomes next.
        assertArrayEquals(new Object[]{"1", 0.0}, call("modifyMedTime", due.format(TIME), due.plusHours(2).format(TIME)));
        assertArrayEquals(new Object[]{due.plusHours(1).format(DATE_TIME), 0.0}, call("startAlarm"));

        // Insulin had one time, so removing it leaves ""; the entry stays but is never due, and
        // Aspirin's moved time is next.
        assertArrayEquals(new Object[]{"", 0.0}, call("delMedTime", due.plusHours(1).format(TIME), "B2"));
        assertArrayEquals(new Object[]{due.plusHours(2).format(DATE_TIME), 0.0}, call("startAlarm"));
        assertEquals(millis(due.plusHours(2)), alarms.peekNextScheduledAlarm().triggerAtTime);

        assertArrayEquals(new Object[]{"1", 0.0}, call("delMed", "A1"));
        // With A1 gone nothing is due, so startAlarm cancels the alarm and returns "".
        assertArrayEquals(new Object[]{"", 0.0}, call("startAlarm"));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void pastEndWrongCountAndBadDateSetNothing() {
        // An end one minute in the past puts every reminder after it.
        addMed("Aspirin", due.minusDays(1), LocalDateTime.now().minusMinutes(1).format(DATE_TIME), "1", "A1", null);
        assertArrayEquals(new Object[]{"", 0.0}, call("startAlarm"));

        assertArrayEquals(new Object[]{100.0, "Invalid Params"}, call("startAlarm", "now"));

        // The start "tomorrow" fails to parse, so addMed fails with code 101 before saving, and
        // delMed then finds no B2.
        Object[] failed = call("addMed", "Insulin", null, "tomorrow", null, "1", "B2", null);
        assertEquals(101.0, failed[1]);
        assertArrayEquals(new Object[]{"0", 0.0}, call("delMed", "B2"));
    }
}
