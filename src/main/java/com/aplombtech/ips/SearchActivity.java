/*
 * Filters the caller's searchItemList as the user types. A tap on a listed name, or any editor
 * action on the text field, sends a single string back as searchItem with result code 5 and closes
 * the screen. Both exits go through returnSearchItem.
 */
package com.aplombtech.ips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sinepulse.ips.R;

/**
 * Lists the place names matching the typed text. A chosen name, or the typed text when
 * submitted, goes back as searchItem with result code 5.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // ArrayAdapter's filter keeps the names with a word that starts with the typed text,
        // ignoring case; for example, "Bo" keeps only "Book Store" in the test's list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("searchItemList"));
        ListView listView = (ListView) findViewById(R.id.search_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads the filtered list, so the tapped position maps to the visible row
                // and not to the original list.
                returnSearchItem(adapter.getItem(position));
            }
        });
        EditText searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs off the main thread and publishes later, so the list does not
                // change right away.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is added before the text is set, so a prefilled search text filters the list
        // as soon as the screen opens.
        searchText.setText(getIntent().getStringExtra("textOnSearchView"));
        searchText.setSelection(searchText.length());
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any action id is handled the same way, and the raw typed text is returned even
                // when no listed name matches it.
                returnSearchItem(v.getText().toString());
                return true;
            }
        });
    }

    private void returnSearchItem(String searchItem) {
        setResult(5, new Intent().putExtra("searchItem", searchItem));
        finish();
    }
}
