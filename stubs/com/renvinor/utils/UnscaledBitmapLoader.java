// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UnscaledBitmapLoader {
    /**
     * The drawable at its own pixel size, not scaled for the screen's density.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
