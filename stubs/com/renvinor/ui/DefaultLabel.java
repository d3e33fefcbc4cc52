// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.ui;

import com.renvinor.style.LabelStyle;

public class DefaultLabel extends Label {
    private final String title;
    private final String description;
    private final LabelStyle style;

    public DefaultLabel(String title) {
        this(title, null, null);
    }

    public DefaultLabel(String title, String description, LabelStyle style) {
        this.title = title;
        this.description = description;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }
}
