// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

import android.graphics.Bitmap;

public class MarkerStyle extends Style {
    private Bitmap bitmap;
    private float size;
    private int color = 0xffffffff;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final MarkerStyle style = new MarkerStyle();

        public Builder setBitmap(Bitmap bitmap) {
            style.bitmap = bitmap;
            return this;
        }

        public Builder setSize(float size) {
            style.size = size;
            return this;
        }

        public Builder setColor(int color) {
            style.color = color;
            return this;
        }

        public MarkerStyle build() {
            return style;
        }
    }
}
