/*
 * Shows a sales summary screen. It binds twelve text views and, when the launching intent carries
 * extras, fills them from static totals held on Dashboard and from a "Date" string in the extras.
 * Money values are shown as dollars with two decimals, and counts are shown as rounded whole
 * numbers. Once the values are set, it empties the shared sales list on TelrarexActivity.
 */
package com.telrarex.telrarexNew.telrarex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SalesSummary extends AppCompatActivity {
    ImageView back_btn;
    TextView salesSummaryDate, txtNetSales, txtGrossProfit, txtBilled, txtRejected, txtReversed, txtInsurance, txtCash, txtGrossSales, txtRxCounts, txtNetTotal, txtRxCountTwo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salessummary);
        salesSummaryDate = (TextView) findViewById(R.id.sales_summary_date);
        txtGrossSales = (TextView) findViewById(R.id.sales_grossSales);
        txtRxCounts = (TextView) findViewById(R.id.sales_rxCount);
        txtNetSales = (TextView) findViewById(R.id.sales_netSales);
        txtCash = (TextView) findViewById(R.id.sales_cash);
        txtInsurance = (TextView) findViewById(R.id.sales_insurance);
        txtNetTotal = (TextView) findViewById(R.id.sales_netTotal);
        txtGrossProfit = (TextView) findViewById(R.id.sales_grossProfit);
        txtBilled = (TextView) findViewById(R.id.sales_Billed);
        txtRejected = (TextView) findViewById(R.id.sales_Rejected);
        txtReversed = (TextView) findViewById(R.id.sales_Reversed);
        txtRxCountTwo = (TextView) findViewById(R.id.sales_RxcountTwo);

        Bundle extras = getIntent().getExtras();
        // Every value and the back button are set only inside this check, so with no extras the
        // views keep their layout text and tapping the back image does nothing.
        if (extras != null) {
            String value1 = extras.getString("Date");

            salesSummaryDate.setText(value1);
            // Gross sales adds the billed, rejected and reversed amounts, so 100.0 + 20.0 + 5.5 is
            // shown as "$ 125.50".
            txtGrossSales.setText(String.format("$ %.2f", (Dashboard.summaryBilled + Dashboard.rejected_Billed + Dashboard.reversed_Billed)));
            // Counts prescriptions across the same three groups and rounds the total to a whole
            // number; the second count, further down, shows only rxcount1.
            txtRxCounts.setText(String.valueOf(Math.round(Dashboard.rxcount1 + Dashboard.rejected + Dashboard.reversed)));
            txtNetSales.setText(String.format("$ %.2f", (Dashboard.totalpaid)));
            txtCash.setText(String.format("$ %.2f", (Dashboard.inspaid)));
            txtInsurance.setText(String.format("$ %.2f", (Dashboard.InsurancePaid)));
            txtNetTotal.setText(String.format("$ %.2f", (Dashboard.totalpaid)));
            txtGrossProfit.setText(String.format("$ %.2f", (Dashboard.grossprofit)));
            txtBilled.setText(String.format("$ %.2f", (Dashboard.summaryBilled)));
            txtReversed.setText(String.format("$ %.2f", (Dashboard.reversed_Billed)));
            txtRejected.setText(String.format("$ %.2f", (Dashboard.rejected_Billed)));
            txtRxCountTwo.setText(String.valueOf(Math.round(Dashboard.rxcount1)));

            // Leaves TelrarexActivity.sales_list empty for whichever screen reads it next.
            TelrarexActivity.sales_list.clear();

            back_btn = (ImageView) findViewById(R.id.back_btn);
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image acts like the system Back key.
                    onBackPressed();
                }
            });
        }


    }
}
