/*
 * Lets the user edit a route's two ends, with suggestions from the caller's searchItemList plus
 * "Your Location" when myLocationStatus is true. The route button sends both texts back unchecked
 * with result code 10, and the caller matches on that code.
 */
package com.aplombtech.ips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.sinepulse.ips.R;

import java.util.ArrayList;

/**
 * Asks for a starting point and a destination; the route button returns both, as typed, with
 * result code 10.
 */
public class RoutingActivity extends AppCompatActivity {
    private AutoCompleteTextView startingPoint;
    private AutoCompleteTextView destinationPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routing);
        Intent intent = getIntent();
        // Copies the extra so that appending "Your Location" never changes the caller's list;
        // searchItemList must be present, since copying a null list throws.
        ArrayList<String> places = new ArrayList<String>(intent.getStringArrayListExtra("searchItemList"));
        if (intent.getBooleanExtra("myLocationStatus", false)) {
            places.add("Your Location");
        }
        // Each field filters its own adapter.
        startingPoint = (AutoCompleteTextView) findViewById(R.id.starting_point);
        startingPoint.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, places));
        // Passing false fills the field without filtering, so the prefilled text does not open the
        // suggestion dropdown when the screen starts.
        startingPoint.setText(intent.getStringExtra("startingString"), false);
        destinationPoint = (AutoCompleteTextView) findViewById(R.id.destination_point);
        destinationPoint.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, places));
        destinationPoint.setText(intent.getStringExtra("destinationString"), false);
    }

    public void routeOnClick(View view) {
        Intent data = new Intent();
        // The text is sent as typed, so it may name no listed place.
        data.putExtra("startingString", startingPoint.getText().toString());
        data.putExtra("destinationString", destinationPoint.getText().toString());
        setResult(10, data);
        finish();
    }
}
