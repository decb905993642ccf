package com.calnovo.ahmobile;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.solvavo.android.KonyMain;
import com.solvavo.search.SearchDataAdapter;

/**
 *Subclass should be used to hold a static Activity context reference so that it can be
 *accessed from any other class with static-safety
 */
public class ahmobile extends KonyMain {

   private static ahmobile context;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
          // Assigned before super.onCreate so that code run during the runtime's own startup can
          // already reach this instance through getActivityContext.
          context  = this;
	super.onCreate(savedInstanceState);
    }    
    
    /**
     * returns current Activity context using which you can access Anything <br>
     * e.g.<br>
     * 
     * 
     * <pre>
     * 
     * ahmobile.getActivityContext().getResources()
     * </pre>
     */
    public static ahmobile getActivityContext() {
       // Holds the most recently created instance and is null until the first onCreate has run.
       return context;
    }
    
    @Override
    public int getAppSourceLocation() {
    	// app source location code expected by the Kony runtime
    	return 2;
    }
    
    @Override
    protected void onNewIntent(Intent intent){
        // Search intents delivered to the running activity are handled here, and every other
        // intent goes to the Kony runtime.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())){
            String query    = intent.getStringExtra(SearchManager.QUERY);
            String extra    = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
            
            // Must use the provider's own authority and mode, or saved queries will not show up as
            // recent suggestions.
            SearchRecentSuggestions suggestion = new SearchRecentSuggestions(this, ahmobileSearchSuggestionProvider.AUTHORITY, ahmobileSearchSuggestionProvider.MODE);
            suggestion.saveRecentQuery(query, extra);
        
            SearchDataAdapter.getInstance().raiseOnDoneCallback(query, extra);
        }
        else{
            super.onNewIntent(intent);
        }
    }

}
