// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.ui;

import android.os.Handler;
import android.view.View;

/**
 * A label showing a view, updated through the handler.
 */
public class ViewLabel extends Label {
    private final String title;
    private final View view;
    private final Handler handler;

    public ViewLabel(String title, View view, Handler handler) {
        this.title = title;
        this.view = view;
        this.handler = handler;
    }
}
