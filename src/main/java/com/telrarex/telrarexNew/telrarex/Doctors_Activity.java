/*
 * Shows a horizontal bar chart of the top doctors for one store over a chosen date range, ranked
 * by the selected metric, and opens a details dialog when a bar is tapped. Each range change,
 * whether from the action sheet, the back and forward arrows, the custom calendar or the metric
 * menu, ends in getDoctorsVolley. That method GETs the list and hands the values and names to
 * setData, which reverses them and fills the chart. The static count plus the four mode flags
 * (datebool, weekbool, month, yearlybool) decide how far back each arrow tap moves. reDateStart
 * and reDateEnd keep the last requested range so a retry or a metric change can fetch it again.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.actionsheet.ActionSheet;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the date label, back arrow, overlay and arrow buttons, and as
 * the ActionSheet listener whose button indexes map to Today, This Week, This Month, This Year and
 * Custom.
 */
public class Doctors_Activity extends AppCompatActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    protected HorizontalBarChart mChart;
    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    /**
     * getDetailId holds the doctor ids in response order and is never reversed, unlike the chart
     * entries, so bar taps must translate the chart index back to this order.
     */
    ArrayList<String> getDetailId, getDoctorName;
    PopupWindow popupWindow;
    /**
     * Offset back from the current period, in units that depend on the active mode: days for
     * daily, days in steps of 7 for weekly, months for monthly, years for yearly. It is static, so
     * it is shared by every instance and is reset in onCreate.
     */
    static int count = 0;
    /**
     * Exactly one of these flags is meant to be true at a time; the arrow handler checks each in
     * turn to pick the period arithmetic.
     */
    boolean weekbool = false, datebool = false, month = false, yearlybool = false;
    LinearLayout linearLayout;
    ImageView forward, backward, menuMore;
    TextView dateActionSheet, topTitle;
    AlertDialog alertDialog;
    /**
     * workflow is used both as the last URL segment and as the JSON key read for each bar value,
     * so it must match a field name in the response rows.
     */
    String volleyURL = "", workflow, TOP, reDateStart, reDateEnd;
    /**
     * progressBar, nonet and noValuesIm are overlay layouts toggled between VISIBLE and INVISIBLE
     * rather than removed, so their space in the layout stays reserved.
     */
    RelativeLayout progressBar, nonet, noValuesIm, paramParent;
    Button tryAgain;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topdoctors);
        paramParent = (RelativeLayout) findViewById(R.id.ParamParent);
        // The default metric and list size apply when the activity is started without extras.
        workflow = "RxCount";
        TOP = "5";

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            TOP = "5";
        }else {
            // The "top" extra is the number of doctors requested and is passed through unchanged
            // as a URL segment and in the title.
            TOP = extras.getString("top");
        }

        // The scroll container is sized from the requested list length, so larger lists get room
        // to scroll; for example "25" gives 2500 px, and any unlisted value falls back to 1000.
        ViewGroup.LayoutParams relativeParam = paramParent.getLayoutParams();
        switch (TOP){
            case "5":
                relativeParam.height = 500;
                break;
            case "10":
                relativeParam.height = 1000;
                break;
            case "25":
                relativeParam.height = 2500;
                break;
            case "50":
                relativeParam.height = 5000;
                break;
            case "100":
                relativeParam.height = 7000;
                break;
            default:
                relativeParam.height = 1000;
                break;
        }

        paramParent.setLayoutParams(relativeParam);
        nonet = (RelativeLayout) findViewById(R.id.noNetLayout);
        tryAgain = (Button) findViewById(R.id.tryAgain);
        // Retries the last range kept in reDateStart and reDateEnd, so a failed first load, or a
        // later one, repeats with the same dates.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()){
                    nonet.setVisibility(View.INVISIBLE);
                    getDoctorsVolley(reDateStart, reDateEnd);
                }else {
                    nonet.setVisibility(View.VISIBLE);
                }
            }
        });
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("Top " + TOP + " Doctors (Rx Count)");
        popupWindow = new PopupWindow(this);
        dateActionSheet = (TextView) findViewById(R.id.datetext_user);
        dateActionSheet.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.visibility);
        forward = (ImageView) findViewById(R.id.date_btn_forw1);
        backward = (ImageView) findViewById(R.id.date_btn_back1);

        progressBar = (RelativeLayout) findViewById(R.id.progrss);
        noValuesIm = (RelativeLayout) findViewById(R.id.noValuesImages);
        backward.setOnClickListener(this);
        forward.setOnClickListener(this);
        linearLayout.setOnClickListener(this);

        // Opens the metric picker with request code 2; onActivityResult only reacts to it when it
        // returns result code 44.
        menuMore = (ImageView) findViewById(R.id.menu_more);
        menuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Doctors_Activity.this, Menu_SelectType2.class);
                i.putExtra("title", "Top Doctors View");
                startActivityForResult(i, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // The screen always opens in daily mode on today, so forward is hidden because count 0
        // means there is no newer day to move to.
        count = 0;
        datebool = true;
        forward.setVisibility(View.INVISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView back_activity = (ImageView) findViewById(R.id.doctors_back_arrow);
        back_activity.setOnClickListener(this);
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        mChart = (HorizontalBarChart) findViewById(R.id.chartdoctors);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        // MPAndroidChart draws value labels only while the entry count stays below this limit, so
        // 101 keeps labels on all bars for the largest list size, 100.
        mChart.setMaxVisibleValueCount(101);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        // A white axis line is drawn while grid lines and both Y axes are turned off, leaving only
        // the bars, their value labels and the doctor-name labels.
        xl.setAxisLineColor(Color.parseColor("#ffffff"));

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);

        YAxis RAxis = mChart.getAxisRight();
        RAxis.setDrawGridLines(false);
        RAxis.setDrawAxisLine(false);
        RAxis.setDrawLabels(false);

        //disabling the LEGEND
        mChart.getLegend().setEnabled(false);
        mChart.setClickable(false);
        mChart.setDescription("");
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateY(2500);

        // This pattern, with its leading space, is used only for the label shown to the user; the
        // server gets the MM-dd-yyyy form built just below.
        DateFormat first_formate = new SimpleDateFormat(" MMMM d, yyyy");

        String dateOne = first_formate.format(Calendar.getInstance().getTime());
        dateActionSheet.setText(dateOne);
        SimpleDateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
        String firstDate = df1.format(Calendar.getInstance().getTime());

        // Seeding both ends with today lets the Try Again button work even when this first load is
        // skipped for lack of a network.
        reDateStart = reDateEnd = firstDate;
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(firstDate , firstDate);
        }else {
            nonet.setVisibility(View.VISIBLE);
        }

        // The popup has only just been created and has not been shown, so this hides the dim
        // overlay at start.
        if (!popupWindow.isShowing()) {
            linearLayout.setVisibility(View.INVISIBLE);
        }

        // A tap on a bar fetches that doctor's details. It is skipped while a details dialog is
        // still open, so repeated taps do not stack dialogs.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Entries are built from reversed lists, so index x maps to id position size - (x
                // + 1); with 5 doctors, a tap on x = 4 reads getDetailId.get(0), the first row of
                // the response.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    // chart entries are in reverse order of the ids
                    getDetailsVolley(getDetailId.get(getDetailId.size()-(e.getXIndex() + 1)), e.getXIndex());
                }
            }
            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Reverses count and label in place, which are the caller's own lists, then turns them into
     * BarEntry objects whose x index is the position after reversal. The first response row ends
     * up at the highest index, which a HorizontalBarChart draws at the top.
     */
    private void setData(ArrayList<Integer> count, ArrayList<String> label) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);

        Collections.reverse(count);
        Collections.reverse(label);

        int i;
        for (i = 0; i < count.size(); i++) {
            entries.add(new BarEntry(count.get(i), i));
        }
        for (i = 0; i < label.size(); i++) {
            labels.add(label.get(i));
        }

        BarDataSet dataset = new BarDataSet(entries, "");

        dataset.setColor(Color.parseColor("#FF3698D3"));
        // Values arrive as floats from the chart, so they are rounded for display; 12.6 shows as
        // "13", and money metrics lose their cents on the label.
        dataset.setValueFormatter(new ValueFormatter() {
                                      @Override
                                      public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                          return "" + Math.round(value);
                                      }
                                  }
        );

        // Labels and entries share indexes, so both lists must be the same length; the caller
        // fills them together, one pair per response row.
        BarData data = new BarData(labels, dataset);
        mChart.setData(data);
        // Re-running the animation makes each newly loaded range grow in rather than snapping into
        // place.
        mChart.animateY(2500);
        mChart.invalidate();
        mChart.getData().setValueTextSize(10f);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * The switch handles the date label, the back arrow and the overlay; the two arrow buttons are
     * handled by the separate id checks below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.datetext_user:
                // The style is applied before showing the sheet so the ActionSheet picks up the
                // iOS 7 look from the activity theme.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
                break;
            case R.id.doctors_back_arrow:
                onBackPressed();
                break;
            case R.id.visibility:
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                break;
        }

        // The back arrow moves one period further into the past. Each mode branch also fetches
        // data, because the date helper it calls issues the request.
        if (v.getId() == R.id.date_btn_back1) {
            if (datebool) {
                // Daily mode: count is the number of days back, so a value of 3 asks the server
                // for the single day three days ago.
                count = count + 1;
                dateActionSheet.setText(getYesterdayDateString(count));
                // After moving back, count is at least 1, so this branch shows forward; the zero
                // test matters in the forward handler below.
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            // Weekly mode steps 7 days at a time, and getPreweek subtracts count days from this
            // week's Sunday.
            if (weekbool) {
                count = count + 7;
                dateActionSheet.setText(getPreweek(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            // Monthly and yearly modes step by one month or one year, turned into ranges by
            // getMonth and getYears.
            if (month) {
                count = count + 1;
                dateActionSheet.setText(getMonth(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (yearlybool) {
                count = count + 1;
                dateActionSheet.setText(getYears(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
        }
        // The forward arrow undoes one back step. Once count returns to 0 the current period is
        // shown again, and the arrow is hidden and disabled so the range never moves past the
        // present.
        if (v.getId() == R.id.date_btn_forw1) {
            if (datebool) {
                count = count - 1;
                dateActionSheet.setText(getYesterdayDateString(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (weekbool) {
                count = count - 7;
                dateActionSheet.setText(getPreweek(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (month) {
                count = count - 1;
                dateActionSheet.setText(getMonth(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (yearlybool) {
                count = count - 1;
                dateActionSheet.setText(getYears(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
        }
    }

    /**
     * Every chart refresh goes through here. It records the range for retries and metric changes,
     * then GETs store id / start / end / TOP / workflow with dates in MM-dd-yyyy form. The
     * response is handled asynchronously on the Volley listener.
     */
    private void getDoctorsVolley(String startDate, String endDate) {
        noValuesIm.setVisibility(View.INVISIBLE);
        // These must be stored before the request, so a Try Again tap or a metric change repeats
        // this range even if the request fails.
        reDateStart = startDate;
        reDateEnd = endDate;
        volleyURL = "http://www.dashboard-server.example/DashboardMobile_Prod/Dashboard.svc/GetTopDoctorsByDate/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate;
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        final ArrayList<Integer> doctorValue = new ArrayList<>();
        final ArrayList<String> doctorName = new ArrayList<>();
        // doctorValue and doctorName are new lists for each call, so rows from a previous range
        // never mix into this chart.
        final JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.dashboard-server.example/DashboardMobile_Prod/Dashboard.svc/GetTopDoctorsByDate/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/" + TOP + "/" + workflow, null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;
            JSONObject json = null;
            @Override
            public void onResponse(JSONObject response) {
                try{
                    int k = 0;
                    // The response wraps its rows in an array under this key; each row is read for
                    // the metric named by workflow, plus DoctorName and DoctorID.
                    jsonArray = response.getJSONArray("GetTopDoctorsByDateResult");
                    getDetailId = new ArrayList<>();
                    getDoctorName = new ArrayList<>();
                    // An empty array clears the old chart and shows the no-values image instead of
                    // leaving the previous range's bars on screen.
                    if (jsonArray.length() == 0){
                        noValuesIm.setVisibility(View.VISIBLE);
                        mChart.clear();
                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                        json = jsonArray.getJSONObject(i);
                        doctorValue.add(json.getInt(workflow));
                        doctorName.add(json.getString("DoctorName"));
                        getDoctorName.add(json.getString("DoctorName"));
                        getDetailId.add(json.getString("DoctorID"));
                        // Each row adds 75 px of chart height, so 10 doctors give a 750 px chart
                        // inside the scroll container sized in onCreate.
                        k = k + 75;
                        }
                        ViewGroup.LayoutParams params = mChart.getLayoutParams();
                        params.height = k;
                        mChart.setLayoutParams(params);
                        System.out.println("heigth1  :" + mChart.getLayoutParams().height);
                        // setData reverses doctorValue and doctorName, while getDetailId keeps
                        // response order; the tap handler relies on exactly this difference.
                        setData(doctorValue, doctorName);
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                }finally {
                    // Runs on success, on an empty result and on a parse failure, so the spinner
                    // never stays up after a response.
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            // On a network or server error the old chart stays on screen and only the spinner is
            // hidden.
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("Getting Error at Service" + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        progressBar.setVisibility(View.INVISIBLE);
        requestQueue.add(jsonObject);
    }

    /**
     * Builds a dropdown chooser below the given view, offering the same range options as the
     * action sheet, each in its own button on the inflated layout.
     */
    private void displayActionSheet(View v) {

        View cal_view = getLayoutInflater().inflate(R.layout.custom_datapopup, null);
        popupWindow.setContentView(cal_view);
        // Outside touch and focus let a tap outside the popup close it; the cancel button and the
        // overlay click in onClick close it explicitly.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        Button cancel = (Button) cal_view.findViewById(R.id.date_btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                linearLayout.setVisibility(View.INVISIBLE);
            }
        });

        // getTodayDateString issues the fetch itself, so setting the label here also reloads
        // today's data.
        Button daily_btn = (Button) cal_view.findViewById(R.id.cus_date_btn);
        daily_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                dateActionSheet.setText(getTodayDateString());
                weekbool = false;
                datebool = true;
                month = false;
                yearlybool = false;
            }
        });

        Button week = (Button) cal_view.findViewById(R.id.cus_week_btn);
        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.INVISIBLE);

                dateActionSheet.setText(getWeeks());
                yearlybool = false;
                weekbool = true;
                datebool = false;
                month = false;
                count = 0;
                popupWindow.dismiss();
                // A skip count of 0 makes the chart draw every bar label instead of letting it
                // thin them out.
                mChart.getXAxis().setLabelsToSkip(0);

            }
        });

        Button year = (Button) cal_view.findViewById(R.id.cus_year_btn);
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.INVISIBLE);

                count = 0;
                weekbool = false;
                datebool = false;
                yearlybool = true;
                month = false;

                //=================calculations of year and getting start and end dates of given year=================//
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // The yearly range is sent as the first and last days of the calendar year in
                // MM-dd-yyyy form.
                String startDate = "01-01-" + year;
                String endDate = "12-31-" + year;
                getDoctorsVolley(startDate, endDate);

                dateActionSheet.setText("" + year);
                popupWindow.dismiss();
            }
        });
        Button monthbtn = (Button) cal_view.findViewById(R.id.cus_month_btn);
        monthbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                count = 0;
                Calendar cal = Calendar.getInstance();

                // Moving to day 1 of the current month and then adding one month and subtracting
                // one day gives the month's last day; for a 30-day month that is the 30th.
                Calendar gc = new GregorianCalendar();
                gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                gc.set(Calendar.DAY_OF_MONTH, 1);
                Date monthStart = gc.getTime();
                gc.add(Calendar.MONTH, 1);
                gc.add(Calendar.DAY_OF_MONTH, -1);
                Date monthEnd = gc.getTime();
                SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
                System.out.println("Calculated month start date : " + format.format(monthStart));
                System.out.println("Calculated month end date : " + format.format(monthEnd));
                getDoctorsVolley(format.format(monthStart), format.format(monthEnd));
                weekbool = false;
                datebool = false;
                month = true;
                yearlybool = false;

                SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");

                // gc now sits on the last day of the month, so formatting it as "MMMM yyyy" still
                // names the month that was fetched.
                dateActionSheet.setText("" + date2.format(gc.getTime()));
            }
        });

        // The custom range comes back through onActivityResult with request code 1.
        Button custome_btn = (Button) cal_view.findViewById(R.id.cus_custom_btn);
        custome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(Doctors_Activity.this, Cus_Cal.class);
                startActivityForResult(i, 1);
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns the label for the month count months back and fetches that month's first-to-last-day
     * range when online.
     */
    private String getMonth(int count) {
        Calendar cal = Calendar.getInstance();
        Calendar gc = new GregorianCalendar();
        // The lenient calendar accepts out-of-range months; in January with count 1 the month
        // becomes -1, which rolls to December of the previous year.
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date monthStart = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        gc.add(Calendar.DAY_OF_MONTH, -1);
        Date monthEnd = gc.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        System.out.println("Calculated month start date : " + format.format(monthStart));
        System.out.println("Calculated month end date : " + format.format(monthEnd));
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(format.format(monthStart), format.format(monthEnd));
        }else {
            nonet.setVisibility(View.VISIBLE);
        }

        // gc holds the last day of the target month here, so the label names that month.
        SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");
        return "" + date2.format(gc.getTime());
    }

    /**
     * Fetches today as a one-day range and returns the display label, so callers only need to set
     * the text.
     */
    private String getTodayDateString() {
        DateFormat df = new SimpleDateFormat(" MMMM dd, yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        SimpleDateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
        String datestart = df1.format(Calendar.getInstance().getTime());
        getDoctorsVolley(datestart, datestart);
        return date;
    }

    /**
     * The server gets the same date as both start and end, count days before today. The label uses
     * the long month-name format.
     */
    private String getYesterdayDateString(int count) {
        SimpleDateFormat df12 = new SimpleDateFormat("MM-dd-yyyy");
        String dateend;
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DATE, -count);
        dateend = df12.format(cal2.getTime());
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(dateend, dateend);
        }else {
            nonet.setVisibility(View.VISIBLE);
        }
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat(" MMMM dd, yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -count);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Finds this week's Sunday by stepping back DAY_OF_WEEK - SUNDAY days; on a Wednesday (4) that
     * is 3 days back, and adding 6 then reaches Saturday. The server gets dashed dates, while the
     * label uses slashes.
     */
    private String getWeeks() {
        String pattern = "MM-dd-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        c.getTime();
        String datestart = simpleDateFormat.format(c.getTime());
        String printStartDate = simpleDateFormat2.format(c.getTime());
        c.add(Calendar.DATE, 6);
        c.getTime();
        String dateend = simpleDateFormat.format(c.getTime());
        String printEndDate = simpleDateFormat2.format(c.getTime());
        // Weekly mode starts at count 0, the current week, so there is nothing newer to move
        // forward to.
        forward.setVisibility(View.INVISIBLE);
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(datestart, dateend);
        }else {
            nonet.setVisibility(View.VISIBLE);
        }
        return printStartDate + " - " + printEndDate;
    }

    private String getPreweek(int count) {
        Calendar c = GregorianCalendar.getInstance();
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        c.setFirstDayOfWeek(Calendar.SUNDAY); // weeks run Sunday to Saturday, whatever the locale
        // Moves to this week's Sunday before stepping back, so count 7 gives last week's Sunday
        // through Saturday.
        c.set(GregorianCalendar.DAY_OF_WEEK, Calendar.SUNDAY);
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        String startDate, endDate;
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
        c.add(Calendar.DATE, -count);
        startDate = df.format(c.getTime());
        String printStartDate = simpleDateFormat2.format(c.getTime());
        c.add(Calendar.DATE, 6);
        endDate = df.format(c.getTime());
        String printEndDate = simpleDateFormat2.format(c.getTime());
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(startDate, endDate);
        }else {
            nonet.setVisibility(View.VISIBLE);
        }
        return printStartDate + " - " + printEndDate;

    }

    /**
     * Returns the year count years back as the label and fetches its January 1 to December 31
     * range when online.
     */
    private String getYears(int count) {

        Calendar cal = Calendar.getInstance();
        int year = cal.get((Calendar.YEAR)) - count;

        System.out.println("" + year);
        String startDate = "01-01-" + year;
        String endDate = "12-31-" + year;

        System.out.println(startDate + " " + endDate);
        if (isOnline()){
            nonet.setVisibility(View.INVISIBLE);
            getDoctorsVolley(startDate, endDate);
        }else {
            nonet.setVisibility(View.VISIBLE);
        }

        return "" + year;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the custom calendar; its two dates are shown joined by a slash and,
        // once trimmed, sent to the server as start and end.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                dateActionSheet.setText(data.getStringExtra("first_date") + " / " + data.getStringExtra("second_date"));
                System.out.println("" + data.getIntExtra("s_day", 1));
                System.out.println("" + data.getIntExtra("e_day", 1));
                getDoctorsVolley(data.getStringExtra("first_date").trim(), data.getStringExtra("second_date").trim());
            }
        }

        // Request code 2 is the metric menu; result code 44 carries the choice in the "count"
        // extra.
        if (requestCode == 2){
            if (resultCode == 44) {
                workflow = data.getStringExtra("count");
                // "Paid" is renamed to "TotalPaid" before use, because workflow also serves as the
                // JSON key read for each bar value.
                if (workflow.equals("Paid")){
                    workflow = "TotalPaid";
                }
                // The title is updated only for the four known metrics; any other value leaves the
                // previous title in place.
                if (workflow.equals("RxCount")){
                    topTitle.setText("Top " + TOP + " Doctors (RxCount)");
                }
            if (workflow.equals("Billed")){
                    topTitle.setText("Top " + TOP + " Doctors (Billed $)");
                }
                if (workflow.equals("TotalPaid")){
                    topTitle.setText("Top " + TOP + " Doctors (Paid $)");
                }
                if (workflow.equals("Profit")){
                    topTitle.setText("Top " + TOP + " Doctors (Profit $)");
                }
                // Refetches the range last requested, so switching metric keeps the dates on
                // screen.
                getDoctorsVolley(reDateStart , reDateEnd);
            }
        }
    }

    /**
     * GETs one doctor's record by store id and doctor id, then shows name, address, phone, fax,
     * DEA, NPI and licence number in an OK-only dialog.
     */
    private void getDetailsVolley(String id, final int po) {
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET, "http://www.dashboard-server.example/DashboardMobile_Prod/Dashboard.svc/GetDoctorDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each getString throws JSONException when its field is missing; the catch
                    // below then skips the dialog entirely.
                    JSONObject js = response.getJSONObject("GetDoctorsDetailsResult");
                    if (js.length() == 0) {
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(Doctors_Activity.this);
                    View view = getLayoutInflater().inflate(R.layout.activity_details, null);
                    TextView one = (TextView) view.findViewById(R.id.one),
                            two = (TextView) view.findViewById(R.id.two),
                            three = (TextView) view.findViewById(R.id.three),
                            four = (TextView) view.findViewById(R.id.four),
                            five = (TextView) view.findViewById(R.id.five),
                            six = (TextView) view.findViewById(R.id.six),
                            seven = (TextView) view.findViewById(R.id.seven),
                            eight = (TextView) view.findViewById(R.id.eight),
                            nine = (TextView) view.findViewById(R.id.nine),
                            ten = (TextView) view.findViewById(R.id.ten);
                    one.setText(js.getString("DoctorName") + "");
                    two.setText("Street : " + js.getString("Street1"));
                    three.setText("City : " + js.getString("City"));
                    four.setText("State : " + js.getString("State"));
                    five.setText("Zip : " + js.getString("Zip"));
                    six.setText("Phone : " + js.getString("Phone"));
                    seven.setText("Fax : " + js.getString("Fax"));
                    eight.setText("DEA : " + js.getString("DEA"));
                    nine.setText("NPI : " + js.getString("NPI"));
                    ten.setText("License No : " + js.getString("LicenseNo"));

                    alert.setView(view);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is kept in a field so the chart's tap handler can test isShowing
                    // and refuse to open a second one.
                    alertDialog = alert.create();
                    alertDialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonobject);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * The order of these titles sets the indexes onOtherButtonClick receives: 0 Today, 1 This
     * Week, 2 This Month, 3 This Year, 4 Custom.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Today", "This Week", "This Month", "This Year", "Custom")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Each branch sets the mode flags and resets count to 0, so the arrows then step from the
     * current period, and hides forward since nothing newer exists.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        if (index == 0) {
            dateActionSheet.setText(getTodayDateString());
            weekbool = false;
            datebool = true;
            month = false;
            yearlybool = false;
            count = 0;
            forward.setVisibility(View.INVISIBLE);
        }
        if (index == 1) {
            dateActionSheet.setText(getWeeks());
            yearlybool = false;
            weekbool = true;
            datebool = false;
            month = false;
            count = 0;
            forward.setVisibility(View.INVISIBLE);
        }
        // Index 3 is "This Year" and index 2 "This Month"; the branches are checked by index
        // value, so their order here does not matter.
        if (index == 3) {
            count = 0;
            weekbool = false;
            datebool = false;
            yearlybool = true;
            month = false;

            //=================calculations of year and getting start and end dates of given year=================//
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            String startDate = "01-01-" + year;
            String endDate = "12-31-" + year;
            getDoctorsVolley(startDate, endDate);
            forward.setVisibility(View.INVISIBLE);
            dateActionSheet.setText("" + year);
        }
        // Uses the same first-day and last-day month arithmetic as the popup's month button.
        if (index == 2) {
            count = 0;
            Calendar cal = Calendar.getInstance();
            Calendar gc = new GregorianCalendar();
            gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            gc.set(Calendar.DAY_OF_MONTH, 1);
            Date monthStart = gc.getTime();
            gc.add(Calendar.MONTH, 1);
            gc.add(Calendar.DAY_OF_MONTH, -1);
            Date monthEnd = gc.getTime();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
            System.out.println("Calculated month start date : " + format.format(monthStart));
            System.out.println("Calculated month end date : " + format.format(monthEnd));
            getDoctorsVolley(format.format(monthStart), format.format(monthEnd));
            weekbool = false;
            datebool = false;
            month = true;
            yearlybool = false;
            SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");
            dateActionSheet.setText("" + date2.format(gc.getTime()));
            forward.setVisibility(View.INVISIBLE);
        }
        // The custom range is applied later, in onActivityResult, when the calendar returns
        // RESULT_OK.
        if (index == 4) {
            final Intent i = new Intent(Doctors_Activity.this, Cus_Cal.class);
            startActivityForResult(i, 1);
        }
    }
}
