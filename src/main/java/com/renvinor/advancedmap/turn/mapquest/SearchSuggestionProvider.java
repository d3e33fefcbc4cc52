/*
 * Offers recent search queries as suggestions through Android's recent-suggestions provider, set
 * up once with a fixed authority.
 */
package com.renvinor.advancedmap.turn.mapquest;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    final static String AUTHORITY = "com.renvinor.osm";
    final static int MODE = DATABASE_MODE_QUERIES;
    
    public SearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
