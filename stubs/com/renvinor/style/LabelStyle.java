// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

import android.graphics.Typeface;

/**
 * Paddings and font sizes in pixels.
 */
public class LabelStyle {
    private int edgePadding, linePadding;
    private Typeface titleFont, descriptionFont;
    private float titleSize, descriptionSize;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LabelStyle style = new LabelStyle();

        public Builder setEdgePadding(int edgePadding) {
            style.edgePadding = edgePadding;
            return this;
        }

        public Builder setLinePadding(int linePadding) {
            style.linePadding = linePadding;
            return this;
        }

        public Builder setTitleFont(Typeface font, float size) {
            style.titleFont = font;
            style.titleSize = size;
            return this;
        }

        public Builder setDescriptionFont(Typeface font, float size) {
            style.descriptionFont = font;
            style.descriptionSize = size;
            return this;
        }

        public LabelStyle build() {
            return style;
        }
    }
}
