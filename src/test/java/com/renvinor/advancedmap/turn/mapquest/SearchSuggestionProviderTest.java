/*
 * Saves a query through SearchRecentSuggestions under the authority "com.renvinor.osm". It then
 * polls that authority's suggestion URI until the saved text comes back, which shows that a
 * provider answers on that authority.
 */
package com.renvinor.advancedmap.turn.mapquest;

import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider the manifest registers keeps the search queries saved under its authority. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionProviderTest {
    @Test
    public void savedQueryComesBackFromProvider() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The mode flag is taken from SearchSuggestionProvider itself, so the saved data matches
        // the provider's mode.
        new SearchRecentSuggestions(app, "com.renvinor.osm", SearchSuggestionProvider.DATABASE_MODE_QUERIES)
                .saveRecentQuery("Book Store", null);
        Uri suggest = Uri.parse("content://com.renvinor.osm/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        String found = null;
        long end = System.currentTimeMillis() + 3000; // the query is saved on its own thread
        // Stops on the first hit or after three seconds. If time runs out, found is still null and
        // the assertEquals below fails.
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Passes the partial term "Book" as the search text, which must match the saved "Book
            // Store".
            Cursor c = app.getContentResolver().query(suggest, null, null, new String[]{"Book"}, null);
            // An empty cursor leaves found null, so the loop sleeps and queries again.
            if (c.moveToFirst()) found = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY));
            c.close();
        }
        assertEquals("Book Store", found);
    }
}
