/*
 * Lists each entry of TelrarexActivity.store_detailses as its name and city on two lines, in list
 * order, so a row's position is also that entry's index. Tapping a row puts the position in the
 * static Dashboard.STOREID and then starts Dashboard; the index travels only through that field,
 * not through the intent. The list screen is not finished, so back from the dashboard returns
 * here.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The signed-in user's stores; the one tapped becomes Dashboard.STOREID and opens the dashboard.
 */
public class Activity_StoreLocation extends AppCompatActivity {

    ListView storeList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storelocation);

        ArrayList<String> stores = new ArrayList<>();
        // Copied into a local list once in onCreate, so stores added to the shared list later show
        // only when the screen is created again.
        for (Store_Details store : TelrarexActivity.store_detailses) {
            stores.add(store.getStoreName() + "\n" + store.getStoreCity());
        }
        storeList = (ListView) findViewById(R.id.store_list);
        storeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stores));
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid as an index because rows were added in store_detailses order, with no
                // sorting or filtering.
                Dashboard.STOREID = position;
                startActivity(new Intent(Activity_StoreLocation.this, Dashboard.class));
            }
        });
    }
}
