/*
 * Checks four geometry helpers. These give the crossing point of two unbounded lines and a strict
 * distance threshold between two points. They also test whether two closed segments meet and
 * project a point perpendicularly onto a line without clamping.
 */
package com.renvinor.advancedmap.turn.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordeza.geom.GeomLine;
import com.tordeza.geom.GeomPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
    // constructed only: these two methods need nothing from onCreate
    private final MBTilesMapActivity activity = Robolectric.buildActivity(MBTilesMapActivity.class).get();

    private static GeomLine line(double x1, double y1, double x2, double y2) {
        return new GeomLine(new GeomPoint(x1, y1), new GeomPoint(x2, y2));
    }

    @Test
    public void intersectionPoint() {
        // Parallel lines give null.
        assertNull(activity.getIntersectionPoint(line(0, 0, 2, 0), line(0, 1, 2, 1)));
        // The diagonals of the 2-by-2 square cross at (1, 1).
        GeomPoint p = activity.getIntersectionPoint(line(0, 0, 2, 2), line(0, 2, 2, 0));
        assertEquals(1, p.x, 1e-9);
        assertEquals(1, p.y, 1e-9);
        // the lines are taken as unbounded: segments that stop short still cross
        p = activity.getIntersectionPoint(line(0, 0, 1, 0), line(5, 3, 5, 2));
        assertEquals(5, p.x, 1e-9);
        assertEquals(0, p.y, 1e-9);
    }

    @Test
    public void exceedThresholdIsStrict() {
        // threshold 10: a 6-8-10 jump is exactly the threshold
        assertFalse(activity.exceedThreshold(new double[]{16, 18}, new double[]{10, 10}));
        assertTrue(activity.exceedThreshold(new double[]{16, 18.01}, new double[]{10, 10}));
        // A straight drop from y 10 to -1 is 11, over the threshold.
        assertTrue(activity.exceedThreshold(new double[]{10, -1}, new double[]{10, 10}));
    }

    @Test
    public void segmentsIntersect() {
        // intersectsLine treats segments as closed, so shared or touching end points count as
        // meeting.
        assertTrue(line(0, 0, 2, 2).intersectsLine(line(0, 2, 2, 0)));
        assertTrue(line(0, 0, 1, 1).intersectsLine(line(1, 1, 2, 0)));   // touching at an end
        assertTrue(line(0, 0, 2, 0).intersectsLine(line(1, 0, 1, 5)));   // an end on the other
        assertFalse(line(0, 0, 2, 0).intersectsLine(line(0, 1, 2, 1)));  // parallel
        assertFalse(line(0, 0, 2, 0).intersectsLine(line(3, -1, 3, 1))); // would cross if longer
        // collinear: overlapping, touching, apart (horizontal and vertical)
        assertTrue(line(0, 0, 2, 0).intersectsLine(line(1, 0, 3, 0)));
        assertTrue(line(0, 0, 2, 0).intersectsLine(line(2, 0, 3, 0)));
        assertFalse(line(0, 0, 1, 0).intersectsLine(line(2, 0, 3, 0)));
        assertFalse(line(0, 0, 1, 0).intersectsLine(line(-3, 0, -2, 0)));
        // The static form takes x1, y1, x2, y2 of one segment, then the other. Here it is checked
        // on vertical collinear segments that overlap, that lie apart, and that lie apart with
        // both given in reverse order.
        assertTrue(GeomLine.linesIntersect(0, 0, 0, 2, 0, 1, 0, 3));
        assertFalse(GeomLine.linesIntersect(0, 0, 0, 1, 0, 2, 0, 3));
        assertFalse(GeomLine.linesIntersect(0, 3, 0, 2, 0, 1, 0, 0));
    }

    @Test
    public void newPointIsTheUnclampedProjection() {
        PathInfo path = new PathInfo();
        Double[][] vertical = {{0.0, 0.0}, {0.0, 10.0}};
        // Projecting (3, 4) onto the line x = 0 gives (0, 4). (-3, 14) gives (0, 14), beyond the
        // segment's end at y 10, because the result is not clamped.
        assertArrayEquals(new double[]{0, 4}, path.getNewPoint(vertical, new double[]{3, 4}), 1e-9);
        assertArrayEquals(new double[]{0, 14}, path.getNewPoint(vertical, new double[]{-3, 14}), 1e-9);
        Double[][] diagonal = {{0.0, 0.0}, {2.0, 2.0}};
        // (0, 2) projected onto y = x lands at ((0 + 2) / 2, (0 + 2) / 2) = (1, 1).
        assertArrayEquals(new double[]{1, 1}, path.getNewPoint(diagonal, new double[]{0, 2}), 1e-9);
    }
}
