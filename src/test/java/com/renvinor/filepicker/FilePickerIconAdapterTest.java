/*
 * Tests the file picker's list adapter and the file filter used by the map activity, both on real
 * files made in the app cache directory. The adapter test checks each row's label and its top
 * icon. The flag given to setFiles decides whether the first entry is shown as a "..". The filter
 * test checks which names pass: folders, .db, .sqlite and .mbtiles files, but only for entries
 * that exist.
 */
package com.renvinor.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.renvinor.advancedmap.turn.activity.MBTilesMapActivity;
import com.sinepulse.ips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FilePickerIconAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Index 1 of getCompoundDrawables is the top drawable. Its Robolectric shadow reports the
     * resource id it was loaded from, which is compared with the expected icon.
     */
    private static void assertShown(TextView view, String text, int icon) {
        assertEquals(text, view.getText().toString());
        assertEquals(icon, shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void listsParentFoldersAndFilesWithTheirIcons() throws IOException {
        File dir = new File(app.getCacheDir(), "picker");
        File maps = new File(dir, "maps");
        File floor = new File(dir, "floor2.mbtiles");
        // The folder and file are really created, so directory checks on them give true results.
        maps.mkdirs();
        floor.createNewFile();
        FilePickerIconAdapter adapter = new FilePickerIconAdapter(app);
        // With true, entry 0 (the cache directory itself) is shown as ".." with the back icon
        // instead of its own name.
        adapter.setFiles(new File[]{dir.getParentFile(), maps, floor}, true);

        assertEquals(3, adapter.getCount());
        assertShown((TextView) adapter.getView(0, null, null), "..", R.drawable.file_picker_back);
        TextView folder = (TextView) adapter.getView(1, null, null);
        assertShown(folder, "maps", R.drawable.file_picker_folder);
        // a recycled row is reused and gets the file's own icon
        assertSame(folder, adapter.getView(2, folder, null));
        assertShown(folder, "floor2.mbtiles", R.drawable.file_picker_file);

        // With false, entry 0 is treated as an ordinary folder, so it shows its name and the
        // folder icon.
        adapter.setFiles(new File[]{maps}, false);
        assertShown((TextView) adapter.getView(0, null, null), "maps", R.drawable.file_picker_folder);
    }

    @Test
    public void fileFilterKeepsFoldersAndMapFiles() throws IOException {
        File dir = new File(app.getCacheDir(), "filter");
        // "sub.txt" is made as a directory. It must pass despite its .txt ending, because folders
        // are kept whatever their name.
        new File(dir, "sub.txt").mkdirs();
        for (String name : new String[]{"a.db", "b.sqlite", "c.mbtiles", "d.txt", "e.mbtiles.bak", "f"}) {
            new File(dir, name).createNewFile();
        }
        // The activity is only built, not set up, so getFileFilter is called without onCreate
        // having run.
        FileFilter filter = Robolectric.buildActivity(MBTilesMapActivity.class).get().getFileFilter();
        for (String name : new String[]{"sub.txt", "a.db", "b.sqlite", "c.mbtiles"}) {
            assertTrue(name, filter.accept(new File(dir, name)));
        }
        // "e.mbtiles.bak" fails because only the final extension counts. "f" has no extension.
        // "missing.db" is never created, so a matching extension alone is not enough.
        for (String name : new String[]{"d.txt", "e.mbtiles.bak", "f", "missing.db"}) {
            assertFalse(name, filter.accept(new File(dir, name)));
        }
    }
}
