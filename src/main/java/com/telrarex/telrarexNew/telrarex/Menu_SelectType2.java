/*
 * A narrower picker than Menu_SelectType. It shows the "title" extra and four rows, each returning
 * one metric name under the "count" key with result code 44 before finishing. No "type" extra is
 * ever set, so callers reading "type" get null. The close icon finishes without a result, which
 * the caller sees as RESULT_CANCELED with no data.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Menu_SelectType2 extends AppCompatActivity implements View.OnClickListener {


    ImageView menuClose;
    RelativeLayout menuCount, menuBilled, menuProfit, menuPaid;
    RelativeLayout nrCount, nrBilled, nrProfit, nrPaid;
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which needs only the nav_*, type_title and menu_close ids bound
        // here.
        setContentView(R.layout.activity_select_type2);

        menuClose = (ImageView) findViewById(R.id.menu_close);
        menuCount = (RelativeLayout) findViewById(R.id.nav_count);
        menuBilled = (RelativeLayout) findViewById(R.id.nav_billed);
        menuProfit = (RelativeLayout) findViewById(R.id.nav_profit);
        menuPaid = (RelativeLayout) findViewById(R.id.nav_paid);
        title = (TextView) findViewById(R.id.type_title);


        menuCount.setOnClickListener(this);
        menuBilled.setOnClickListener(this);
        menuProfit.setOnClickListener(this);
        menuPaid.setOnClickListener(this);


        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // A missing "title" key shows as the text "null" because of the string concatenation.
            title.setText(extra.getString("title") + "");
        }

        menuClose.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Closing sets no result, so the caller receives RESULT_CANCELED and a null data
            // intent.
            case R.id.menu_close:

                finish();
                break;
            case R.id.nav_count:

                // Only "count" is put here. For example, a tap on nav_count returns count=RxCount
                // with code 44 and nothing else.
                intent.putExtra("count", "RxCount");
                setResult(44, intent);
                finish();
                break;
            case R.id.nav_billed:

                intent.putExtra("count", "Billed");
                setResult(44, intent);
                finish();
                break;
            case R.id.nav_paid:

                intent.putExtra("count", "Paid");
                setResult(44, intent);

                finish();
                break;
            case R.id.nav_profit:

                intent.putExtra("count", "Profit");
                setResult(44, intent);

                finish();
                break;
        }

    }

}
