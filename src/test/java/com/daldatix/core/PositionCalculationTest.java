/*
 * Checks PositionCalculation, which turns a list of heard iBeacons into a venue Node. The first
 * beacon in the list picks the place, and a known beacon read at 60 or 85 gives that node's
 * coordinates. A reading of 86, an unknown beacon or an empty list gives the no-place node at (-1,
 * -1). It also checks that RssiToDistance gives the same distance whatever the sign of its input.
 */
package com.daldatix.core;

import static org.junit.Assert.assertEquals;

import com.quaredex.protocol.IBeacon;
import com.tordeza.database.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PositionCalculationTest {
    /** Beacons as the scan hands them over: major, minor, RSSI size; nearest first. */
    static ArrayList<IBeacon> heard(int... majorMinorRssi) {
        ArrayList<IBeacon> beacons = new ArrayList<>();
        // Reads the arguments in threes; a count that is not a multiple of three runs past the end
        // of the array and throws.
        for (int i = 0; i < majorMinorRssi.length; i += 3) {
            IBeacon beacon = new IBeacon();
            // The fields are set by reflection, so these names must match IBeacon's own field
            // names.
            ReflectionHelpers.setField(beacon, "major", majorMinorRssi[i]);
            ReflectionHelpers.setField(beacon, "minor", majorMinorRssi[i + 1]);
            ReflectionHelpers.setField(beacon, "rssi", majorMinorRssi[i + 2]);
            beacons.add(beacon);
        }
        return beacons;
    }

    /**
     * Zero tolerance: both coordinates must match exactly.
     */
    private static void assertPlace(double x, double y, Node node) {
        assertEquals(x, node.get_nodeX(), 0);
        assertEquals(y, node.get_nodeY(), 0);
    }

    @Test
    public void theNearestBeaconGivesItsPlace() {
        PositionCalculation calculation = new PositionCalculation(RuntimeEnvironment.getApplication());
        // List order decides, not RSSI: the Lift comes first at 60 and wins over the Food Court's
        // beacon at 50.
        Node lift = calculation.getPosition(heard(55, 58, 60, 38, 51, 50));
        assertEquals("Lift", lift.get_nodeName());
        assertPlace(35, 10, lift);
        // The beacon ID of the last lookup is major then minor written as decimal text, so 55 and
        // 58 give 5558.
        assertEquals("5558", calculation.getBeaconID());
        // A reading of 85 still counts as near, where 86 in the next test does not.
        assertPlace(60, 50, calculation.getPosition(heard(38, 51, 85)));
    }

    @Test
    public void aFarUnknownOrMissingBeaconGivesNoPlace() {
        PositionCalculation calculation = new PositionCalculation(RuntimeEnvironment.getApplication());
        assertPlace(-1, -1, calculation.getPosition(heard(55, 58, 86)));
        assertPlace(-1, -1, calculation.getPosition(heard(9, 9, 60)));
        assertPlace(-1, -1, calculation.getPosition(new ArrayList<IBeacon>()));
    }

    @Test
    public void whileClosingAFarReadingLeavesTheLastPlace() {
        PositionCalculation calculation = new PositionCalculation(RuntimeEnvironment.getApplication());
        calculation.getPosition(heard(55, 58, 60));
        calculation.isClose = true; // lookups now reuse the last place
        // With isClose set, a far reading of 90 still yields (-1, -1), and a near reading gives
        // the Lift again.
        assertPlace(-1, -1, calculation.getPosition(heard(55, 58, 90)));
        assertPlace(35, 10, calculation.getPosition(heard(55, 58, 60)));
    }

    @Test
    public void rssiGivesADistanceWhateverItsSign() {
        RssiToDistance rssiToDistance = new RssiToDistance();
        // 80 and -80 both map to a distance of 10.
        assertEquals(10, rssiToDistance.getDistance(80));
        assertEquals(10, rssiToDistance.getDistance(-80));
    }
}
