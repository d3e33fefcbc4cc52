package com.renvinor.advancedmap.turn.activity;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the floor map files shipped in the assets (samplevenue2ndfloor_<floor>.mbtiles) into
 * the folder setMbTiles reads, each only when it is not there yet. The folder must exist.
 */
public class CopyMbTiles {

    public CopyMbTiles(AssetManager assetManager) {
        String folder = Environment.getExternalStorageDirectory() + "/Example Vendor/IPS/";
        try {
            for (String name : assetManager.list("")) {
                File file = new File(folder + name);
                if (name.startsWith("samplevenue2ndfloor_") && name.endsWith(".mbtiles") && !file.exists()) {
                    copy(assetManager, name, file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copy(AssetManager assetManager, String name, File file) throws IOException {
        try (InputStream in = assetManager.open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
