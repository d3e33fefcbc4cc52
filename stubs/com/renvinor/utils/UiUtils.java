// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.utils;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class UiUtils {
    /**
     * Adds to the layout a WebView of the given size in dp showing the HTML.
     */
    public static void addWebView(RelativeLayout layout, Context context, String html, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        WebView webView = new WebView(context);
        webView.loadData(html, "text/html", "UTF-8");
        layout.addView(webView, new RelativeLayout.LayoutParams((int) (width * density), (int) (height * density)));
    }
}
