/*
 * Lets the user type an address, searches for it through the repository and lists the matches.
 * Picking a row returns that address, its latitude and longitude to the caller as an OK result and
 * closes the screen. onPause hides the soft keyboard.
 */
package com.norrorex.medicaldirectory.activities;

import app.core.BackTitleBar2;
import app.core.BaseActivity2;
import app.core.DirectoryRepository;
import app.core.LayoutIds;
import app.core.LocationAdapter;
import app.core.StringIds;
import app.core.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.norrorex.medicaldirectory.domain.entities.Address;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerActivity extends BaseActivity2 {
    public LocationAdapter adapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarView = new BackTitleBar2(this, getString(StringIds.mediquomd_location_picker_title), null, null, null, 0, 60);
        setContentView(LayoutIds.mediquomd_activity_location_picker);

        adapter = new LocationAdapter(this);

        listView = ((ListView) findViewById(ViewIds.listview));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Callers read the picked row's address, latitude and longitude back under these
                // three keys.
                intent.putExtra("address", adapter.getItem(position).getAddress());
                intent.putExtra("latitude", adapter.getItem(position).getLatitude());
                intent.putExtra("longitude", adapter.getItem(position).getLongitude());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        this.findViewById(ViewIds.search_location_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText searchKeywords = (EditText) findViewById(ViewIds.search_keywords);
                String searchAddress = searchKeywords.getText().toString();
                // An empty field sends no search and keeps the current list.
                if (searchAddress.length() > 0) {
                    DirectoryRepository.instance.searchAddresses(null, searchAddress, new DirectoryRepository.AddressCallback() {
                        @Override
                        public void onResult(Throwable error, int responseCode, List<Address> addresses) {
                            if (error == null && responseCode == 200 && addresses != null) {
                                // A fresh list replaces the earlier results instead of adding to
                                // them.
                                adapter.items = new ArrayList<>();
                                adapter.items.addAll(addresses);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A failed or empty response clears the shown results by setting
                                // the list to null rather than to an empty list.
                                adapter.items = null;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard here keeps it from staying open after the picker finishes or goes to
        // the background.
        View view = LocationPickerActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
