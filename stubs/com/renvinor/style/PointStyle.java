// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

import android.graphics.Bitmap;

public class PointStyle extends Style {
    private Bitmap bitmap;
    private float size;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PointStyle style = new PointStyle();

        public Builder setBitmap(Bitmap bitmap) {
            style.bitmap = bitmap;
            return this;
        }

        public Builder setSize(float size) {
            style.size = size;
            return this;
        }

        public PointStyle build() {
            return style;
        }
    }
}
