/*
 * Keeps medication reminders as one JSON string per memberNoNDC in a private SharedPreferences
 * file, with reminder times held as a comma-joined "HH:mm" list, and keeps one wake-up alarm set
 * for the earliest reminder due. addMed, delMed, delMedTime and modifyMedTime rewrite entries
 * through read, times and write but never reschedule, so the alarm follows an edit only once
 * startAlarm runs again. scheduleNext merges the texts of reminders due in the same minute and
 * aims one PendingIntent at AlarmReceiver, which calls scheduleNext again after each reminder it
 * shows.
 */
package com.calnovo.kony.ffi.alarmengine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calnovo.ahmobile.ahmobile;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Medication reminders for the script's AlarmEngine library. Each medication is kept in the app's
 * SharedPreferences under its memberNoNDC; date-times are "yyyy-MM-dd HH:mm" and times "HH:mm",
 * in local time.
 */
public class AlarmController {
    /**
     * Every key in this file is read back as a medication entry, so it must hold nothing else.
     */
    private static final String PREFERENCES = "AlarmEngine";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Saves the medication and returns its reminder times: the start's time and, for n doses a day, n-1 more 24/n hours apart. */
    public static String addMed(String medication, String instructions, String startDateTime, String endDateTime,
            String frequency, String memberNoNDC, String alternateReminderText) {
        // Dates and frequency are parsed before anything is saved, so bad input throws and leaves
        // the stored entries untouched; the end is parsed only to check its form.
        LocalTime first = LocalDateTime.parse(startDateTime, DATE_TIME).toLocalTime();
        if (endDateTime != null) {
            LocalDateTime.parse(endDateTime, DATE_TIME);
        }
        int doses = Integer.parseInt(frequency.trim());
        List<String> times = new ArrayList<>();
        for (int dose = 0; dose < doses; dose++) {
            // Each offset is floor(dose * 1440 / doses) minutes and LocalTime wraps past midnight:
            // start 20:00 with frequency "3" gives 20:00, 04:00 and 12:00, while a frequency of
            // zero gives no times at all.
            times.add(first.plusMinutes(dose * 1440L / doses).toString());
        }
        Map<String, String> med = new HashMap<>();
        med.put("medication", medication);
        med.put("instructions", instructions);
        med.put("startDateTime", startDateTime);
        med.put("endDateTime", endDateTime);
        med.put("frequency", frequency);
        med.put("alternateReminderText", alternateReminderText);
        // Replaces any entry already stored under this memberNoNDC.
        SharedPreferences.Editor editor = preferences(ahmobile.getActivityContext()).edit();
        write(editor, memberNoNDC, med, times);
        editor.apply();
        return med.get("times");
    }

    /** Removes the medication and returns how many reminder times went. */
    public static String delMed(String memberNoNDC) {
        SharedPreferences preferences = preferences(ahmobile.getActivityContext());
        Map<String, String> med = read(preferences, memberNoNDC);
        if (med == null) {
            return "0";
        }
        preferences.edit().remove(memberNoNDC).apply();
        return String.valueOf(times(med).size());
    }

    /** Removes one reminder time of the medication and returns the times that remain. */
    public static String delMedTime(String time, String memberNoNDC) {
        SharedPreferences preferences = preferences(ahmobile.getActivityContext());
        Map<String, String> med = read(preferences, memberNoNDC);
        if (med == null) {
            return "";
        }
        List<String> times = times(med);
        // List.remove drops only the first exact match; a time written differently, such as
        // "8:00", removes nothing, yet the entry is still rewritten.
        times.remove(time);
        SharedPreferences.Editor editor = preferences.edit();
        write(editor, memberNoNDC, med, times);
        editor.apply();
        return med.get("times");
    }

    /** Moves every medication's reminder at oldTime to newTime and returns how many moved. */
    public static String modifyMedTime(String oldTime, String newTime) {
        // Parsing newTime first rejects a malformed value before any entry changes, and toString
        // stores "08:00:00" as "08:00".
        String moved = LocalTime.parse(newTime).toString();
        SharedPreferences preferences = preferences(ahmobile.getActivityContext());
        SharedPreferences.Editor editor = preferences.edit();
        int count = 0;
        for (Map.Entry<String, Map<String, String>> entry : readAll(preferences).entrySet()) {
            List<String> times = times(entry.getValue());
            int before = count;
            for (int i = 0; i < times.size(); i++) {
                // oldTime is matched as a raw string, so it must be in the stored "HH:mm" form;
                // each match counts, even a time repeated within one entry.
                if (times.get(i).equals(oldTime)) {
                    times.set(i, moved);
                    count++;
                }
            }
            if (count > before) {
                write(editor, entry.getKey(), entry.getValue(), times);
            }
        }
        editor.apply();
        return String.valueOf(count);
    }

    /** Sets the alarm for the next reminder due and returns its date-time, or "" when none is due. */
    public static String startAlarm() {
        return scheduleNext(ahmobile.getActivityContext());
    }

    static String scheduleNext(Context context) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime next = null;
        StringBuilder text = new StringBuilder();
        for (Map<String, String> med : readAll(preferences(context)).values()) {
            LocalDateTime due = nextDue(med, now);
            // A reminder later than the best so far is skipped; one due in the same minute falls
            // through and its text joins the current one.
            if (due == null || (next != null && due.isAfter(next))) {
                continue;
            }
            // An earlier reminder restarts the text; readAll's TreeMap yields entries in
            // memberNoNDC order, so tied texts join in that order, A1's before B2's.
            if (next == null || due.isBefore(next)) {
                next = due;
                text.setLength(0);
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            String alternate = med.get("alternateReminderText");
            if (alternate != null && !alternate.isEmpty()) {
                text.append(alternate);
            } else {
                text.append(med.get("medication"));
                if (med.get("instructions") != null) {
                    text.append(" - ").append(med.get("instructions"));
                }
            }
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Both branches use the same context, request code 0 and intent, so cancel and set act on
        // the one alarm; FLAG_UPDATE_CURRENT swaps in the new text, and extras take no part in
        // matching.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (next == null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, flags));
            return "";
        }
        intent.putExtra(AlarmReceiver.EXTRA_REMINDER_TEXT, text.toString());
        long at = next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // set replaces an earlier alarm with an equal PendingIntent, so at most one reminder alarm
        // exists.
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, PendingIntent.getBroadcast(context, 0, intent, flags));
        return next.format(DATE_TIME);
    }

    /** The medication's earliest reminder from now on inside its start and end, or null. */
    private static LocalDateTime nextDue(Map<String, String> med, LocalDateTime now) {
        LocalDateTime start = LocalDateTime.parse(med.get("startDateTime"), DATE_TIME);
        LocalDateTime from = now.isAfter(start) ? now : start;
        LocalDateTime next = null;
        for (String time : times(med)) {
            // A time before from moves to the next day; now keeps its seconds, so at 14:30:25
            // "14:30" becomes tomorrow's while "20:00" stays today and wins.
            LocalDateTime due = from.toLocalDate().atTime(LocalTime.parse(time));
            if (due.isBefore(from)) {
                due = due.plusDays(1);
            }
            if (next == null || due.isBefore(next)) {
                next = due;
            }
        }
        String end = med.get("endDateTime");
        // A reminder exactly at the end is still due; an entry with no times gives null.
        if (next != null && end != null && next.isAfter(LocalDateTime.parse(end, DATE_TIME))) {
            return null;
        }
        return next;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static List<String> times(Map<String, String> med) {
        String times = med.get("times");
        // "".split(",") yields one empty element, hence the check; the ArrayList copy lets callers
        // remove and set times.
        return times.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(times.split(",")));
    }

    private static Map<String, Map<String, String>> readAll(SharedPreferences preferences) {
        Map<String, Map<String, String>> meds = new TreeMap<>();
        for (String memberNoNDC : preferences.getAll().keySet()) {
            meds.put(memberNoNDC, read(preferences, memberNoNDC));
        }
        return meds;
    }

    private static Map<String, String> read(SharedPreferences preferences, String memberNoNDC) {
        String stored = preferences.getString(memberNoNDC, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Map<String, String> med = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON null values come back as Java null, as an absent key does from get; stored
                // text that is not JSON makes read throw IllegalStateException.
                med.put(key, json.isNull(key) ? null : json.getString(key));
            }
            return med;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(SharedPreferences.Editor editor, String memberNoNDC, Map<String, String> med, List<String> times) {
        // Mutates the caller's map so that it can return med.get("times") afterwards; the editor
        // still needs apply to store the entry.
        med.put("times", String.join(",", times));
        editor.putString(memberNoNDC, new JSONObject(med).toString());
    }
}
