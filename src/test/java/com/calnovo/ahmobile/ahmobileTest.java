/*
 * Robolectric tests of the activity's search handling: start registers callbacks that record
 * script-side events in two lists, hands the adapter its suggestion rows and launches the
 * activity, and suggestions queries the app's suggestion provider as a search box would. Search
 * intents must raise the done callback, with only non-empty queries saved as recent queries; typed
 * text goes to the script side and empty text is answered from recent queries.
 */
package com.calnovo.ahmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.solvavo.search.SearchDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ahmobileTest {
    /**
     * The path that the platform's search box appends to the provider's authority when it asks for
     * suggestions.
     */
    private static final Uri SUGGESTIONS =
            Uri.parse("content://" + ahmobileSearchSuggestionProvider.AUTHORITY + "/search_suggest_query");

    /**
     * Fresh for each test, since JUnit builds a new instance per test method; the adapter is a
     * singleton that start re-registers every time.
     */
    private final List<String> textChanges = new ArrayList<>();
    private final List<String> searchesDone = new ArrayList<>();

    private ActivityController<ahmobile> start(List<String[]> rows) {
        SearchDataAdapter.getInstance().setSearchData(new SearchDataAdapter.Callbacks() {
            @Override
            public void onTextChange(String text) {
                textChanges.add(text);
            }

            @Override
            public void onDone(String query, String extra) {
                searchesDone.add(query + "|" + extra);
            }
        }, rows);
        return Robolectric.buildActivity(ahmobile.class).setup();
    }

    private Cursor suggestions(String text) {
        ahmobile activity = ahmobile.getActivityContext();
        // The text travels as the only selection argument; a null argument array is tried on its
        // own at the end of the last test.
        return activity.getContentResolver().query(SUGGESTIONS, null, " ?", new String[]{text}, null);
    }

    @Test
    public void appStartHoldsTheLaunchedActivity() {
        ActivityController<ahmobile> controller = start(new ArrayList<>());

        assertSame(controller.get(), ahmobile.getActivityContext());
    }

    @Test
    public void searchIntentIsSavedAsRecentQueryAndRaisesDone() throws InterruptedException {
        ActivityController<ahmobile> controller = start(new ArrayList<>());

        // The empty query and the view intent come first; the expected results show the empty one
        // raises done with a null extra but is not saved, and the view intent is ignored.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.QUERY, "ignored"));
        controller.newIntent(new Intent(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, "aspirin").putExtra(SearchManager.EXTRA_DATA_KEY, "81 mg"));

        Cursor recent = suggestions("");
        // The recent query may not be stored yet when newIntent returns, so the query is polled
        // every 20 ms for up to 5 seconds.
        for (int waited = 0; recent.getCount() == 0 && waited < 5000; waited += 20) {
            recent.close();
            Thread.sleep(20);
            recent = suggestions("");
        }
        assertEquals(1, recent.getCount());
        recent.moveToFirst();
        assertEquals("aspirin", recent.getString(recent.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("81 mg", recent.getString(recent.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        recent.close();
        assertEquals(Arrays.asList("|null", "aspirin|81 mg"), searchesDone);
        assertTrue(textChanges.isEmpty());
    }

    @Test
    public void typedTextIsAnsweredByTheScriptSideAndEmptyTextByRecentQueries() {
        start(Arrays.asList(new String[]{"Aspirin", "81 mg"}, new String[]{"Ibuprofen", "200 mg"}));

        Cursor typed = suggestions("asp");
        // Only "Aspirin" contains "asp" ignoring case, and the text reached the script side
        // exactly once.
        assertEquals(Arrays.asList("asp"), textChanges);
        assertEquals(1, typed.getCount());
        typed.moveToFirst();
        assertEquals("Aspirin", typed.getString(typed.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        typed.close();

        Cursor empty = suggestions("");
        // No recent query was saved in this test, so empty text gives no rows, yet the cursor
        // carries the recent-suggestion columns rather than the adapter's.
        assertEquals(0, empty.getCount());
        assertTrue(empty.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY) >= 0);
        empty.close();
        // Null selection arguments give no rows and raise no text-change callback, as the
        // unchanged list shows.
        Cursor noArgs = ahmobile.getActivityContext().getContentResolver().query(SUGGESTIONS, null, null, null, null);
        assertEquals(0, noArgs.getCount());
        noArgs.close();
        assertEquals(Arrays.asList("asp"), textChanges);
    }
}
