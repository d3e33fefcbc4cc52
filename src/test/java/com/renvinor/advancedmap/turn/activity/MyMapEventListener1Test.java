/*
 * Checks that the map event listener moves the route's start marker to wherever the user taps.
 * This holds for plain map taps and for taps on a vector element. FakeRoute records only the last
 * start position, and its other callbacks do nothing. After each call the test reads that field
 * straight back.
 */
package com.renvinor.advancedmap.turn.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;
import android.widget.Button;

import com.renvinor.components.MapPos;
import com.renvinor.geometry.Marker;
import com.renvinor.services.routing.Route;
import com.renvinor.services.routing.RouteActivity;
import com.renvinor.style.MarkerStyle;
import com.renvinor.ui.DefaultLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMapEventListener1Test {
    /** A RouteActivity that keeps the start marker's position. */
    static class FakeRoute extends ContextWrapper implements RouteActivity {
        /**
         * Stays null until setStartMarker runs. A listener that never set it would fail these
         * asserts with a NullPointerException, not an assertion error.
         */
        MapPos start;

        FakeRoute(Application app) {
            super(app);
        }

        @Override public void routeResult(Route route) {}
        @Override public void setStartMarker(MapPos startPos) { start = startPos; }
        @Override public void setStopMarker(MapPos stopPos) {}
        @Override public void showRoute(double startX, double startY, double endX, double endY) {}
    }

    @Test
    public void tapsMoveTheStartMarker() {
        Application app = RuntimeEnvironment.getApplication();
        FakeRoute route = new FakeRoute(app);
        // The Button is built on the Robolectric application, so this test needs the runner's
        // Android environment.
        MyMapEventListener1 listener = new MyMapEventListener1(route, null, new Button(app));

        // Fractional and negative values with a delta of 0 show that the coordinates are passed on
        // exactly, with no rounding or clamping.
        listener.onMapClicked(1000.5, -2000.25, false);
        assertEquals(1000.5, route.start.x, 0);
        assertEquals(-2000.25, route.start.y, 0);
        // The third argument is true here. The start still moves to (30, 40), so that flag does
        // not stop the update.
        listener.onMapClicked(30, 40, true);
        assertEquals(30, route.start.x, 0);
        assertEquals(40, route.start.y, 0);

        Marker shop = new Marker(new MapPos(0, 0), new DefaultLabel("Shop"), MarkerStyle.builder().build(), null);
        // The marker sits at (0, 0), but the start goes to the tapped point (55, 66), not to the
        // element's own position.
        listener.onVectorElementClicked(shop, 55, 66, false);
        assertEquals(55, route.start.x, 0);
        assertEquals(66, route.start.y, 0);
    }
}
