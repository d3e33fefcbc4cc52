/*
 * Tests how a Marker ties to a MarkerLayer and how its active style is picked. The styles come
 * from a StyleSet that changes at zoom 15. A marker may be added twice to its own layer but not to
 * a second layer until it is removed. Its active style follows the last zoom set, and it is
 * cleared while the marker is hidden or off any layer.
 */
package com.renvinor.geometry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.renvinor.components.MapPos;
import com.renvinor.projections.EPSG3857;
import com.renvinor.style.MarkerStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.vectorlayers.MarkerLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VectorElementTest {
    /**
     * Two separate builds give two distinct instances, so assertSame can tell which one is active.
     */
    private final MarkerStyle far = MarkerStyle.builder().build();
    private final MarkerStyle near = MarkerStyle.builder().build();
    private final MarkerLayer layer = new MarkerLayer(new EPSG3857());
    private final Marker marker;

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh marker and layer.
     */
    public VectorElementTest() {
        StyleSet<MarkerStyle> styles = new StyleSet<>();
        // Zoom 0 up to below 15 uses far, and 15 and above uses near.
        styles.setZoomStyle(0, far);
        styles.setZoomStyle(15, near);
        marker = new Marker(new MapPos(1, 2), null, styles, null);
    }

    @Test
    public void attachedToOneLayerAtATime() {
        MarkerLayer other = new MarkerLayer(new EPSG3857());
        layer.add(marker);
        // Adding the same marker again to the layer it is already on throws nothing.
        layer.add(marker);
        try {
            // Joining a second layer while still attached throws UnsupportedOperationException,
            // and the marker stays with the first layer.
            other.add(marker);
            fail("joined a second layer");
        } catch (UnsupportedOperationException expected) {
        }
        assertSame(layer, marker.getLayer());
        layer.remove(marker);
        // Once removed, the marker is free to join another layer.
        other.add(marker);
        assertSame(other, marker.getLayer());
    }

    @Test
    public void activeStyleFollowsZoomAndVisibility() {
        layer.add(marker);
        // Zoom 14 is below the breakpoint at 15, so the zoom-0 style applies.
        marker.setActiveStyle(14);
        assertSame(far, marker.getInternalState().activeStyle);
        marker.setActiveStyle(15);
        assertSame(near, marker.getInternalState().activeStyle);

        marker.setVisible(false);
        assertNull(marker.getInternalState().activeStyle);
        // Showing the marker again restores the style for the last zoom, 15, without another
        // setActiveStyle call.
        marker.setVisible(true);
        assertSame(near, marker.getInternalState().activeStyle);

        layer.remove(marker);
        // Leaving the layer clears the active style, as hiding does.
        assertNull(marker.getInternalState().activeStyle);
    }
}
