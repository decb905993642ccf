// Stand-in for the app runtime's search adapter, which no registry serves: it hands search events
// to the callbacks that the app's script side registered and answers suggestions from the rows
// that the script side gave it.
package com.solvavo.search;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchDataAdapter {

    /** The script side's search callbacks. */
    public interface Callbacks {
        void onTextChange(String text);

        void onDone(String query, String extra);
    }

    private static final SearchDataAdapter instance = new SearchDataAdapter();
    private static final String[] COLUMNS = {
            BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2};

    private Callbacks callbacks;
    private List<String[]> rows = new ArrayList<>();

    public static SearchDataAdapter getInstance() {
        return instance;
    }

    /** The script side registers its callbacks and its suggestion rows: {first line, second line}. */
    public synchronized void setSearchData(Callbacks callbacks, List<String[]> rows) {
        this.callbacks = callbacks;
        this.rows = new ArrayList<>(rows);
    }

    public synchronized void raiseOnTextChangeCallback(String text) {
        if (callbacks != null) {
            callbacks.onTextChange(text);
        }
    }

    public synchronized void raiseOnDoneCallback(String query, String extra) {
        if (callbacks != null) {
            callbacks.onDone(query, extra);
        }
    }

    /** The rows whose first line contains the text, ignoring case, in the search-suggestion columns. */
    public synchronized Cursor getDataCursor(String text) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String wanted = text.toLowerCase(Locale.ROOT);
        for (String[] row : rows) {
            if (row[0].toLowerCase(Locale.ROOT).contains(wanted)) {
                cursor.addRow(new Object[]{cursor.getCount(), row[0], row[1]});
            }
        }
        return cursor;
    }
}
