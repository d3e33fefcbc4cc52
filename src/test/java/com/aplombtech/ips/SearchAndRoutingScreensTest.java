/*
 * Runs SearchActivity and RoutingActivity under Robolectric with the extras the main screen sends,
 * then checks the text each screen shows, its suggestions and the result it returns. Every screen
 * gets the shared place list through screen(), and each result is checked through assertResult.
 */
package com.aplombtech.ips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sinepulse.ips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The search and routing screens as the main screen opens them, answering with codes 5 and 10. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndRoutingScreensTest {
    /**
     * Only "Book Store" has a word starting with "Bo", and "Restroom" is last, so the routing test
     * can tell when "Your Location" has been appended after it.
     */
    private static final ArrayList<String> PLACES = new ArrayList<String>(Arrays.asList("Main Entrance", "Lift",
            "Food Court", "Book Store", "Toy Shop", "Cafe", "Restroom"));

    private static Intent screen(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putStringArrayListExtra("searchItemList", PLACES);
    }

    /**
     * Both screens finish right after setting their result, so isFinishing confirms that a result
     * was sent before its code and extra are compared.
     */
    private static void assertResult(Activity s, int code, String key, String value) {
        assertTrue(s.isFinishing());
        assertEquals(code, shadowOf(s).getResultCode());
        assertEquals(value, shadowOf(s).getResultIntent().getStringExtra(key));
    }

    @Test
    public void searchFiltersTypedTextAndReturnsChoiceOrText() throws InterruptedException {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                screen(SearchActivity.class).putExtra("textOnSearchView", "Bo")).setup();
        SearchActivity s = c.get();
        EditText text = s.findViewById(R.id.search_text);
        assertEquals("Bo", text.getText().toString());
        ListView list = s.findViewById(R.id.search_list);
        // Polls for up to 3 s, idling the main looper so the background filter's results reach the
        // adapter; a count of 1 means filtering for "Bo" has finished.
        long end = System.currentTimeMillis() + 3000; // the list filters on its own thread
        while (list.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Book Store", list.getAdapter().getItem(0));
        // The search action returns the typed "Bo", not the single match shown in the list.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertResult(s, 5, "searchItem", "Bo");
        // The activity is already finishing, yet the click listener still runs and overwrites the
        // result with filtered row 0.
        list.performItemClick(null, 0, 0);
        assertResult(s, 5, "searchItem", "Book Store");
        c.pause().stop().destroy();
    }

    @Test
    public void routingSuggestsPlacesAndYourLocationAndReturnsBothEnds() {
        // Runs once without and once with myLocationStatus, so both suggestion list sizes are
        // covered.
        for (boolean myLocation : new boolean[]{false, true}) {
            ActivityController<RoutingActivity> c = Robolectric.buildActivity(RoutingActivity.class,
                    screen(RoutingActivity.class).putExtra("startingString", "Lift")
                            .putExtra("destinationString", "Cafe").putExtra("myLocationStatus", myLocation)).setup();
            RoutingActivity r = c.get();
            AutoCompleteTextView from = r.findViewById(R.id.starting_point), to = r.findViewById(R.id.destination_point);
            assertEquals("Lift", from.getText().toString());
            assertEquals("Cafe", to.getText().toString());
            for (AutoCompleteTextView field : new AutoCompleteTextView[]{from, to}) {
                ListAdapter names = field.getAdapter();
                // With myLocationStatus the list holds 8 names: the 7 places plus "Your Location"
                // appended last.
                assertEquals(myLocation ? 8 : 7, names.getCount());
                assertEquals(myLocation ? "Your Location" : "Restroom", names.getItem(names.getCount() - 1));
            }
            // Only the destination is changed, so the starting point must come back exactly as it
            // was prefilled.
            to.setText("Restroom");
            r.findViewById(R.id.route_button).performClick();
            assertResult(r, 10, "startingString", "Lift");
            assertEquals("Restroom", shadowOf(r).getResultIntent().getStringExtra("destinationString"));
            c.pause().stop().destroy();
        }
    }
}
