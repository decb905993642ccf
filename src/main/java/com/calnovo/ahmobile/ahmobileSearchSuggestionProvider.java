/*
 * Supplies search suggestions: typed text goes to the shared SearchDataAdapter, while an empty or
 * absent query lists recent searches stored under the same authority and mode the activity uses to
 * save them.
 */
package com.calnovo.ahmobile;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

import com.solvavo.search.SearchDataAdapter;

public class ahmobileSearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.calnovo.ahmobile.ahmobileSuggestionProvider";
    /**
     * Two-line mode stores a second line with each query, which receives the extra data the
     * activity saves.
     */
    public final static int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;
    
    private SearchDataAdapter mSearchAdapter = null;
    
    public ahmobileSearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder){
        Cursor cursor   = null;
        
        // Only a non-empty first argument reaches the adapter.
        if(selectionArgs != null && !selectionArgs[0].equals("")){
            if(mSearchAdapter == null){
                mSearchAdapter = SearchDataAdapter.getInstance();
            }
        
            // The text-change callback is raised before the adapter builds its cursor.
            mSearchAdapter.raiseOnTextChangeCallback(selectionArgs[0]);
            cursor  = mSearchAdapter.getDataCursor(selectionArgs[0]);
        }
        else{
            // Null arguments become one empty string.
            cursor  = super.query(uri, projection, selection, selectionArgs != null ? selectionArgs : new String[]{""}, sortOrder);
        }
		
		return cursor;
	}
}
