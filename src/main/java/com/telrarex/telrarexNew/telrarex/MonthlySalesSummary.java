/*
 * Shows a one-time snapshot of a period's sales totals. Every figure is read from static fields on
 * MonthlyDashboard during onCreate, so those fields must be filled before this activity starts,
 * and later changes are not reflected. The only input taken from the intent is the "Date" text for
 * the header. Once the figures are shown, the screen clears the shared
 * TelrarexActivity.sales_list; the back icon simply runs the normal back navigation.
 */
package com.telrarex.telrarexNew.telrarex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MonthlySalesSummary extends AppCompatActivity {

    ImageView back_btn;
    TextView txtGrossSales;
    TextView txtRxCounts;
    TextView txtNetSales;
    TextView txtCash;
    TextView txtInsurance;
    TextView txtNetTotal;
    TextView txtGrossProfit;
    TextView txtBilled;
    TextView txtRejected;
    TextView txtReversed,txtRxCountTwo;
    TextView salesSummaryDate;
    TextView txtOther;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salessummary);

        salesSummaryDate = (TextView) findViewById(R.id.sales_summary_date);

        Bundle extra = getIntent().getExtras();
        // Without extras the date view keeps whatever text the layout gives it.
        if(extra != null){
            String date = extra.getString("Date");

            salesSummaryDate.setText(date);
        }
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

        // Gross sales adds billed, rejected and reversed amounts. For example, 100.00 + 20.50 +
        // 5.25 shows "$ 125.75". %.2f follows the default locale, so some devices show a comma as
        // the decimal separator.
        txtGrossSales.setText(String.format("$ %.2f", (MonthlyDashboard.summaryBilled + MonthlyDashboard.rejected_Billed + MonthlyDashboard.reversed_Billed)));
        // The top Rx count sums three counts and rounds to a whole number. For example, 10 + 2 + 1
        // shows "13".
        txtRxCounts.setText(Math.round((MonthlyDashboard.rxcount1 + MonthlyDashboard.rejected + MonthlyDashboard.reversed)) + "");
        // Net sales and net total further down both display totalpaid, so the two always match.
        txtNetSales.setText(String.format("$ %.2f", (MonthlyDashboard.totalpaid)));
        // The cash view is filled from inspaid.
        txtCash.setText(String.format("$ %.2f", MonthlyDashboard.inspaid));
        txtInsurance.setText(String.format("$ %.2f", MonthlyDashboard.InsurancePaid));
        txtNetTotal.setText(String.format("$ %.2f", (MonthlyDashboard.totalpaid)));
        txtGrossProfit.setText(String.format("$ %.2f", MonthlyDashboard.grossprofit));
        txtBilled.setText(String.format("$ %.2f", (MonthlyDashboard.summaryBilled)));
        txtReversed.setText(String.format("$ %.2f", MonthlyDashboard.reversed_Billed));
        txtRejected.setText(String.format("$ %.2f", MonthlyDashboard.rejected_Billed));
        // The second Rx count shows rxcount1 alone, without the rejected and reversed counts
        // included above.
        txtRxCountTwo.setText((Math.round(MonthlyDashboard.rxcount1)) + "");
        // Empties the list shared through TelrarexActivity after the figures above are set, so it
        // is empty for whatever screen reads it next.
        TelrarexActivity.sales_list.clear();
        back_btn = (ImageView) findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
