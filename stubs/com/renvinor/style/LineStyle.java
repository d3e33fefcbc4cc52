// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

import android.graphics.Bitmap;

public class LineStyle extends Style {
    private Bitmap bitmap;
    private float width;
    private PointStyle pointStyle;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LineStyle style = new LineStyle();

        public Builder setBitmap(Bitmap bitmap) {
            style.bitmap = bitmap;
            return this;
        }

        public Builder setWidth(float width) {
            style.width = width;
            return this;
        }

        /**
         * The style of the line's joints.
         */
        public Builder setPointStyle(PointStyle pointStyle) {
            style.pointStyle = pointStyle;
            return this;
        }

        public LineStyle build() {
            return style;
        }
    }
}
