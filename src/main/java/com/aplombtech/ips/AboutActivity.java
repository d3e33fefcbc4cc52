/*
 * Shows the About page by loading the shared page layout and putting the about string both in the
 * window title and in the page_title view.
 */
package com.aplombtech.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sinepulse.ips.R;

/**
 * The About screen opened from the drawer.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        setTitle(R.string.about);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.about);
    }
}
