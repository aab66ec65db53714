/*
 * Works out how many periods back the tapped day or month lies, passes that offset to Dashboard
 * through its inherited fields, and opens the sales summary for the same selection. firstPeriod
 * sets count and either month or datebool, then returns the header text, which the summary
 * listener later sends on as "Date".
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The dashboard of the day or month tapped in MonthlyCalendar (extras "year", "position" and, for a
 * month, "yearnum"). Its figures land in Dashboard's statics, which MonthlySalesSummary reads.
 */
public class MonthlyDashboard extends Dashboard {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salessummary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MonthlyDashboard.this, MonthlySalesSummary.class);
                // Copies every caller extra, so MonthlySalesSummary receives the same year,
                // position and yearnum.
                i.putExtras(getIntent());
                i.putExtra("Date", datetext.getText().toString());
                startActivity(i);
            }
        });
    }

    @Override
    String firstPeriod() {
        Bundle extras = getIntent().getExtras();
        Calendar today = Calendar.getInstance();
        String text;
        if (extras.getBoolean("year")) {
            month = true;
            // Counts the months between now and the tapped month: with today in month index 2 of
            // year Y, yearnum Y-1 and position 10, count is 12 + 2 - 10 = 4.
            count = (today.get(Calendar.YEAR) - extras.getInt("yearnum")) * 12 + today.get(Calendar.MONTH) - extras.getInt("position");
            text = getMonth(count);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
            try {
                Date day = format.parse(extras.getString("position"));
                // Formatting and reparsing drops today's time of day, so both dates are midnights.
                Date midnight = format.parse(format.format(today.getTime()));
                // Rounding absorbs days of 23 or 25 hours; if parsing fails, count keeps its
                // earlier value.
                count = Math.round((midnight.getTime() - day.getTime()) / 86400000f);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datebool = true;
            text = getYesterdayDateString(count);
        }
        // Offset 0 is the current period, which has no later period to step forward to.
        forward.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        return text;
    }
}
