/*
 * Opens the activity from the package's launch intent, which creates, starts and resumes it. It
 * then grants every permission the activity requested and sends the result back to it. Next it
 * drains the main looper so that work posted in response is done before anything is read. It
 * prints the toolbar and search bar, the four buttons' visibility, the floor list rows, the map
 * file, the base layer, and the focus and zoom. Last, it taps the search field and prints the
 * place-name list carried by the intent that starts.
 */
package com.sinepulse.ips;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renvinor.MapView;
import com.renvinor.advancedmap.turn.activity.MBTilesMapActivity;
import com.renvinor.components.MapPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start (not part of the test run): opens the main screen as the launcher does, grants the storage
 * permission as a user would, and prints what the screen shows. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; the class printed later comes from this
        // intent's component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MBTilesMapActivity activity = Robolectric.buildActivity(MBTilesMapActivity.class, launch).setup().get();
        // The permissions the activity asked for during setup. The same array is granted and then
        // passed to the callback.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // The results array has one entry, so it reports only asked[0] as granted, the permission
        // printed below.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        TextView search = activity.findViewById(R.id.searchview);
        System.out.println("Launched: " + launch.getComponent().getClassName() + ", permission asked: " + asked[0]);
        System.out.println("Toolbar title: " + toolbar.getTitle());
        System.out.println("Search bar: \"" + search.getText() + "\" (hint \"" + search.getHint() + "\")");
        // getResourceEntryName prints each id's resource name rather than its number.
        int[] buttons = {R.id.button_routing, R.id.button_myLocation, R.id.clear, R.id.button_directions};
        for (int id : buttons) {
            View button = activity.findViewById(id);
            System.out.println("Button " + app.getResources().getResourceEntryName(id) + ": "
                    + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        RecyclerView floors = activity.findViewById(R.id.drawer_list_floor);
        // A RecyclerView creates no row views until it is measured and laid out. Zero specs are
        // UNSPECIFIED, and the 1000 by 200 pixel area limits which rows get created and printed.
        floors.measure(0, 0);
        floors.layout(0, 0, 1000, 200);
        for (int i = 0; i < floors.getChildCount(); i++) {
            System.out.println("Floor list: " + ((TextView) floors.getChildAt(i)).getText());
        }
        File map = new File(Environment.getExternalStorageDirectory(), "Example Vendor/IPS/samplevenue2ndfloor_2.mbtiles");
        MapView mapView = activity.getMapView();
        MapPos focus = mapView.getFocusPoint();
        // Reports whether the map file exists at the path above and, if it does, its length in
        // bytes.
        System.out.println("Map file: " + map + (map.exists() ? " (copied, " + map.length() + " bytes)" : " (missing)"));
        System.out.println("Base layer: " + mapView.getLayers().getBaseLayer().getClass().getSimpleName());
        System.out.println("Focus: " + focus.x + ", " + focus.y + " zoom " + mapView.getZoom());
        // Calls the click handler directly. getNextStartedActivity returns the intent it started,
        // whose "searchItemList" extra is printed.
        activity.textViewOnClick(search);
        Intent searchScreen = shadowOf(activity).getNextStartedActivity();
        System.out.println("Place names loaded: " + searchScreen.getStringArrayListExtra("searchItemList"));
    }
}
