package com.daldatix.core;

import static com.daldatix.core.PositionCalculationTest.heard;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renvinor.advancedmap.turn.activity.MBTilesMapActivity;
import com.renvinor.advancedmap.turn.activity.MyLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BeaconImuAlgorithmTest {
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    private BeaconImuAlgorithm imu;

    /**
     * Turns the phone to {@code degrees} from the map's +x axis (azimuth 167), then shakes it (a z jump of
     * 2 m/s² after each 40 ms sample the step timer takes) until one step is counted and the next sample is
     * taken, so that the step's move is done, within 3 s. The main looper is never run here: the samples and
     * the pause after each step must not need the UI thread.
     */
    private void step(double degrees) throws InterruptedException {
        double azimuth = Math.toRadians(degrees + 167);
        imu.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(rotationVector).setValues(
                new float[]{0, 0, (float) -Math.sin(azimuth / 2), (float) Math.cos(azimuth / 2), 0}).build());
        int steps = imu.motion_count;
        int sample = imu.motDurCnt;
        float z = 0;
        long end = System.currentTimeMillis() + 3000;
        while ((imu.motion_count == steps || imu.motDurCnt == 0) && System.currentTimeMillis() < end) {
            if (imu.motDurCnt == sample) {
                Thread.sleep(2);
            } else { // a sample was taken: jump for the next one
                sample = imu.motDurCnt;
                z = 2 - z;
                imu.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{0, 0, z}).build());
            }
        }
        assertEquals(steps + 1, imu.motion_count);
    }

    private void assertPosition(int x, int y) {
        assertEquals(x + "," + y, imu.getCurrentX() + "," + imu.getCurrentY());
    }

    private ActivityController<MBTilesMapActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MBTilesMapActivity> controller = Robolectric.buildActivity(MBTilesMapActivity.class).setup();
        imu = new BeaconImuAlgorithm(app, controller.get(), (SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        imu.beaconCode();
        return controller;
    }

    @Test
    public void stepsFollowTheHeadingReportTurnsAndMeetBeaconFixes() throws Exception {
        ActivityController<MBTilesMapActivity> controller = start();

        step(30); // 2.5 along 30 degrees: (2.17, 1.25), kept as whole units
        assertPosition(2, 1);
        step(30); // the first step set the reference heading: no turn
        assertPosition(4, 2);
        assertEquals("NO TURN", imu.getTurn());
        step(100); // 70 degrees off: a turn needs a second step
        assertPosition(3, 4);
        assertEquals("NO TURN", imu.getTurn());
        step(100);
        assertPosition(2, 6);
        assertEquals("TURN", imu.getTurn());
        assertEquals("NO TURN", imu.getTurn());

        // the Main Entrance's beacon: its place (10, 40) averages with (2, 6); heard again or too far, nothing moves
        imu.populateListView(heard(22, 58, 60));
        assertPosition(6, 23);
        assertEquals("Main Entrance", imu.getNode().get_nodeName());
        imu.populateListView(heard(22, 58, 60));
        imu.populateListView(heard(38, 51, 90));
        assertPosition(6, 23);

        step(225); // 125 degrees back: a U turn after two steps
        assertEquals("NO TURN", imu.getTurn());
        step(225);
        assertPosition(2, 19);
        assertEquals("U TURN", imu.getTurn());
        step(225); // (0, 17) is 25.1 from the last fix (10, 40): pulled halfway back
        assertPosition(5, 28);
        imu.onDestroy();
        MyLocationTest.destroy(controller);
    }

    @Test
    public void walkingBeforeAnyBeaconFixIsNotPulledBack() throws Exception {
        ActivityController<MBTilesMapActivity> controller = start();
        for (int i = 0; i < 11; i++) {
            step(30);
        }
        assertPosition(22, 11); // 25.9 from (-1, -1), where no beacon was heard
        imu.onDestroy();
        MyLocationTest.destroy(controller);
    }
}
