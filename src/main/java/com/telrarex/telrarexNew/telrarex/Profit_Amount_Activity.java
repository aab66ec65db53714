/*
 * Fetches the hourly Rx report for today only, for the store at index Dashboard.STOREID, and shows
 * four totals summed over its rows. onCreate binds the text views and the back arrow, then queues
 * one Volley GET. The response listener adds up RxCount, TotalPaid, InsPaid and GrossProfit and
 * writes them into the views.
 */
package com.telrarex.telrarexNew.telrarex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's profit figures of the chosen store: the sums of the rows of the hourly report.
 */
public class Profit_Amount_Activity extends AppCompatActivity {

    TextView txtRxCount, txtTotalPaid, txtInsPaid, txtGrossProfit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_amount);
        txtRxCount = (TextView) findViewById(R.id.profit_rxCount);
        txtTotalPaid = (TextView) findViewById(R.id.profit_totalPaid);
        txtInsPaid = (TextView) findViewById(R.id.profit_insPaid);
        txtGrossProfit = (TextView) findViewById(R.id.profit_grossProfit);
        ImageView back = (ImageView) findViewById(R.id.profit_back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Today's date serves as both the start and the end of the report range.
        String today = new SimpleDateFormat("MM-dd-yyyy").format(Calendar.getInstance().getTime());
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        // The path carries the store id, then the start and end dates in MM-dd-yyyy.
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET, "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/HourlyRxReport/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + today + "/" + today, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The sums start at zero, so an empty result array shows 0 and $ 0.00.
                int rxCount = 0;
                double totalPaid = 0, insPaid = 0, grossProfit = 0;
                try {
                    JSONArray array = response.getJSONArray("HourlyRxReportResult");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        rxCount += object.getInt("RxCount");
                        totalPaid += object.getDouble("TotalPaid");
                        insPaid += object.getDouble("InsPaid");
                        grossProfit += object.getDouble("GrossProfit");
                    }
                } catch (JSONException e) {
                    // A malformed row stops the loop, but the sums gathered before it are still
                    // displayed below.
                    e.printStackTrace();
                }
                txtRxCount.setText(String.valueOf(rxCount));
                // Formats to two decimals in the default locale, so 1234.5 becomes "$ 1234.50".
                txtTotalPaid.setText(String.format("$ %.2f", totalPaid));
                txtInsPaid.setText(String.format("$ %.2f", insPaid));
                txtGrossProfit.setText(String.format("$ %.2f", grossProfit));
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the text views showing whatever the layout set.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley delivers the listener on the main thread, so the listener can set the views
        // directly.
        requestQueue.add(jsonobject);
    }
}
