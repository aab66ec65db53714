/*
 * Shows two date pickers, and on Done hands both dates back to the caller as the activity result,
 * then closes. Each date goes out twice: as a zero-padded MM-dd-yyyy string and as its bare day of
 * the month. The two dates are returned as picked, in whichever order the user set them.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

/**
 * Custom range: returns RESULT_OK with "first_date" and "second_date" (MM-dd-yyyy) and "s_day",
 * "e_day" (their days of the month). Back returns nothing.
 */
public class Cus_Cal extends AppCompatActivity {

    DatePicker startPicker, endPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_cal);
        startPicker = (DatePicker) findViewById(R.id.cus_start);
        endPicker = (DatePicker) findViewById(R.id.cus_end);
        Button done = (Button) findViewById(R.id.cus_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("first_date", date(startPicker));
                intent.putExtra("second_date", date(endPicker));
                // Plain ints taken straight from the pickers, so they repeat the dd part of each
                // string.
                intent.putExtra("s_day", startPicker.getDayOfMonth());
                intent.putExtra("e_day", endPicker.getDayOfMonth());
                // setResult has to come before finish() for the data to reach the caller.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private String date(DatePicker picker) {
        // DatePicker months count from 0, hence the +1: month index 2 with day 5 formats as
        // "03-05-" followed by the four-digit year.
        return String.format("%02d-%02d-%04d", picker.getMonth() + 1, picker.getDayOfMonth(), picker.getYear());
    }
}
