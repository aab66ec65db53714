/*
 * A picker opened for a result: it shows the caller's "title" extra and eight tappable rows in two
 * groups, the nav_* rows and the nr_* rows. A tap on a row builds a result intent with "type" set
 * to "BR" (nav rows) or "NR" (nr rows), plus a metric name ("RxCount", "Billed", "Paid" or
 * "Profit"), returns it with result code 44 and finishes. The close icon finishes without a
 * result, so the caller gets the platform default of RESULT_CANCELED and no data.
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

public class Menu_SelectType extends AppCompatActivity implements View.OnClickListener {


    ImageView menuClose;
    /**
     * Rows of the BR group, whose taps report the metric under the "count" key.
     */
    RelativeLayout menuCount, menuBilled, menuProfit, menuPaid;
    /**
     * Rows of the NR group, whose taps report the metric under the "NR" key instead of "count".
     */
    RelativeLayout nrCount, nrBilled, nrProfit, nrPaid;
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        menuClose = (ImageView) findViewById(R.id.menu_close);
        menuCount = (RelativeLayout) findViewById(R.id.nav_count);
        menuBilled = (RelativeLayout) findViewById(R.id.nav_billed);
        menuProfit = (RelativeLayout) findViewById(R.id.nav_profit);
        menuPaid = (RelativeLayout) findViewById(R.id.nav_paid);
        title = (TextView) findViewById(R.id.type_title);

        // These four ids must exist in activity_select_type, or the setOnClickListener calls below
        // throw a NullPointerException.
        nrCount = (RelativeLayout) findViewById(R.id.nr_count);
        nrBilled = (RelativeLayout) findViewById(R.id.nr_billed);
        nrProfit = (RelativeLayout) findViewById(R.id.nr_profit);
        nrPaid = (RelativeLayout) findViewById(R.id.nr_paid);


        menuCount.setOnClickListener(this);
        menuBilled.setOnClickListener(this);
        menuProfit.setOnClickListener(this);
        menuPaid.setOnClickListener(this);

        nrCount.setOnClickListener(this);
        nrBilled.setOnClickListener(this);
        nrProfit.setOnClickListener(this);
        nrPaid.setOnClickListener(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Appending "" turns a missing "title" key into the text "null" rather than passing
            // null to setText.
            title.setText(extra.getString("title") + "");
        }

        menuClose.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Carries only result extras and has no target component. It is built on every click, and
        // the close case discards it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller can
            // tell a dismissal from a choice.
            case R.id.menu_close:

                finish();
                break;
            case R.id.nav_count:
                intent.putExtra("type", "BR");
                intent.putExtra("count", "RxCount");
                // setResult must run before finish() for the code and data to reach the caller's
                // onActivityResult.
                setResult(44, intent);
                finish();
                break;
            case R.id.nav_billed:
                intent.putExtra("type", "BR");
                intent.putExtra("count", "Billed");
                setResult(44, intent);
                finish();
                break;
            case R.id.nav_paid:
                intent.putExtra("type", "BR");
                intent.putExtra("count", "Paid");
                setResult(44, intent);

                finish();
                break;
            case R.id.nav_profit:
                intent.putExtra("type", "BR");
                intent.putExtra("count", "Profit");
                setResult(44, intent);

                finish();
                break;
            case R.id.nr_count:
                // For NR taps the metric is stored under "NR", so a caller has to check "type"
                // first to know which key to read. For example, nr_paid yields type=NR and
                // NR=Paid, and "count" stays unset.
                intent.putExtra("type", "NR");
                intent.putExtra("NR", "RxCount");
                setResult(44, intent);
                finish();
                break;
            case R.id.nr_billed:
                intent.putExtra("type", "NR");
                intent.putExtra("NR", "Billed");
                setResult(44, intent);

                finish();
                break;
            case R.id.nr_paid:
                intent.putExtra("type", "NR");
                intent.putExtra("NR", "Paid");
                setResult(44, intent);

                finish();
                break;
            case R.id.nr_profit:
                intent.putExtra("type", "NR");
                intent.putExtra("NR", "Profit");
                setResult(44, intent);

                finish();
                break;
        }

    }

}
