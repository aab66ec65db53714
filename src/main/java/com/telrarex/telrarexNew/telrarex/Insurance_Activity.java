/*
 * Shows a store's top insurance plans for a chosen date range as a horizontal bar chart, with the
 * data fetched from a dashboard web service through Volley. The plan count comes from the "top"
 * intent extra and the measured metric from a menu activity. Both, along with the start and end
 * dates, go into the request path. Date ranges come from an action sheet (today, this week, month
 * or year, or a custom range from another activity), and the back and forward arrows step the
 * shared count offset in the unit of whichever mode flag is set. Each date helper builds the label
 * text and also starts a new fetch, and tapping a bar fetches that plan's details into a dialog.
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
import com.github.mikephil.charting.components.Legend;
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
 * Serves as the single click listener for the date label, the two arrows, the back arrow and the
 * overlay layout, and as the listener for the date action sheet.
 */
public class Insurance_Activity extends AppCompatActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    protected HorizontalBarChart mChart;
    /**
     * Holds the most recent plan-details dialog so the chart's tap handler can skip new detail
     * requests while one is on screen.
     */
    AlertDialog alertDialog;
    RelativeLayout paramParent;
    RelativeLayout progressBar;
    /**
     * Overlay layout that is shown only while the date popup is open; a click on it hides it and
     * dismisses the popup.
     */
    LinearLayout linearLayout;
    ImageView menuMore;
    TextView dateActionSheet;
    ImageView backward, forward;
    /**
     * Plan ids in the order the server returned them, rebuilt on each successful plans response
     * and never reversed, unlike the chart's values and labels.
     */
    ArrayList<String> getDetailId;
    RelativeLayout noValuesIm;
    /**
     * Mode flags for the arrow buttons: datebool steps by days, weekbool by 7 days, month by
     * months and yearlybool by years. Every selection handler that changes them sets exactly one
     * to true, and the activity starts in daily mode.
     */
    boolean weekbool = false, datebool = false;
    boolean month = false;
    boolean yearlybool = false;
    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    PopupWindow popupWindow;
    /**
     * Offset of the shown period back from the current one, in the unit of the active mode. It is
     * 0 for the current period and never goes below 0 through the arrows, because forward is
     * hidden at 0. Being static, it is shared by every instance of this activity.
     */
    static int count;
    /**
     * Metric key used both as the last segment of the request path and as the JSON field read for
     * each bar's value, so it must match the server's field names exactly.
     */
    String workflow;
    /**
     * TOP is the plan count sent to the server; reDateStart and reDateEnd remember the last
     * requested range so a retry or a metric change can repeat it.
     */
    String TOP, reDateEnd, reDateStart;
    Button tryAgain;
    RelativeLayout nonet;
    TextView topTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topinsurance);
        // Container whose height is set from TOP below; the chart inside it gets its own height
        // from the response.
        paramParent = (RelativeLayout) findViewById(R.id.ParamParent);
        nonet = (RelativeLayout) findViewById(R.id.noNetLayout);
        tryAgain = (Button) findViewById(R.id.tryAgain);
        // The retry button repeats the last requested range only when a connection is back;
        // otherwise the no-network layout stays visible.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOnline()) {
                    nonet.setVisibility(View.INVISIBLE);

                    getPlansVolley(reDateStart, reDateEnd);
                } else {
                    nonet.setVisibility(View.VISIBLE);
                }
            }
        });
        // Defaults to the Rx count metric and five plans until the menu or the intent says
        // otherwise.
        workflow = "RxCount";
        TOP = "5";
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            TOP = "5";
        } else {
            TOP = bundle.getString("top");
        }
        ViewGroup.LayoutParams relativeParam = paramParent.getLayoutParams();
        // Maps the plan count to a container height in pixels, for example "25" gives 2500 and
        // "100" gives 7000. Any other value falls back to 1000.
        switch (TOP) {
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
        topTitle = (TextView) findViewById(R.id.top_title);
        // The title repeats TOP, so a request for 10 plans reads "Top 10 Insurance (Rx Count)".
        topTitle.setText("Top " + TOP + " Insurance (Rx Count)");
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
        menuMore = (ImageView) findViewById(R.id.menu_more);
        // Opens the metric menu with request code 2, and onActivityResult reads the chosen metric
        // only when it returns result code 44.
        menuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Insurance_Activity.this, Menu_SelectType2.class);
                i.putExtra("title", "Top Insurance View");
                startActivityForResult(i, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        // Starts at today with no offset, so the forward arrow is hidden because there is no later
        // period to step to.
        count = 0;
        forward.setVisibility(View.INVISIBLE);
        datebool = true;
        // Runs the activity full screen, hiding the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView back_activity = (ImageView) findViewById(R.id.insurance_back_arrow);
        back_activity.setOnClickListener(this);
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        mChart = (HorizontalBarChart) findViewById(R.id.chartinsurance);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        // Value labels are drawn only while the entry count is below this limit; 101 sits above
        // the largest TOP of 100, so every bar keeps its number.
        mChart.setMaxVisibleValueCount(101);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setAxisLineColor(Color.parseColor("#ffffff"));
        // Both value axes are kept but fully hidden, so each bar shows only its own rounded value
        // label.
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
        YAxis RAxis = mChart.getAxisRight();
        RAxis.setDrawGridLines(false);
        RAxis.setDrawAxisLine(false);
        RAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setDescription("");
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateY(2500);
        // The display format has a leading space and differs from the "MM-dd-yyyy" format the
        // service path uses, so each date is formatted twice.
        DateFormat first_formate = new SimpleDateFormat(" MMMM dd, yyyy");
        String dateOne = first_formate.format(Calendar.getInstance().getTime());
        dateActionSheet.setText(dateOne);

        DateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
        String firstDate = df1.format(Calendar.getInstance().getTime());
        // Seeds the remembered range with today before any request, so the retry button has a
        // range even if the first fetch is skipped for lack of a connection.
        reDateStart = reDateEnd = firstDate;
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(firstDate, firstDate);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        // The popup was just created and is not showing, so the overlay always starts hidden.
        if (!popupWindow.isShowing()) {
            linearLayout.setVisibility(View.INVISIBLE);
        }

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Bars are drawn in reverse order, so map the index back to the original plan id
                if (alertDialog == null || !alertDialog.isShowing()) {
                    // Example: with five plans, a tap on the bar at x index 0 reads getDetailId at
                    // index 5 - (0 + 1) = 4, the last plan the server returned.
                    getDetailsVolley(getDetailId.get(getDetailId.size() - (e.getXIndex() + 1)), e.getXIndex());

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });


    }

    /**
     * Reports online only when there is an active network and it is connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Turns parallel lists of values and names into one bar data set. It reverses both lists in
     * place, so the caller's lists end up reversed too, and the server's first plan lands at the
     * highest x index.
     */
    private void setData(ArrayList<Integer> count, ArrayList<String> label) {
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        progressBar.setVisibility(View.VISIBLE);

        Collections.reverse(count);
        Collections.reverse(label);

        // Bar i takes the i-th reversed value as its height and i as its x index. That index is
        // what the tap handler maps back into getDetailId.
        for (int i = 0; i < count.size(); i++) {
            entries.add(new BarEntry(count.get(i), i));
        }
        for (int i = 0; i < label.size(); i++) {
            labels.add(label.get(i));
        }
        BarDataSet dataset = new BarDataSet(entries, "");
        dataset.setColor(Color.parseColor("#FF3698D3"));
        // Rounds each value to a whole number for the bar label, so 12.6 shows as "13".
        dataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + Math.round(value);
            }
        });
        BarData data = new BarData(labels, dataset);
        mChart.setData(data);

        if (count.size() < 3) {

        }
        // Replays the grow-in animation each time new data arrives and redraws the chart.
        mChart.animateY(2500);
        mChart.invalidate();
        mChart.getData().setValueTextSize(10);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The switch handles the date label, the back arrow and the overlay. The two checks after it
     * handle the arrows, which share this listener but have no case in the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.datetext_user:
                // Applies the style the action sheet reads from the activity theme before the
                // sheet is built.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
                break;
            case R.id.insurance_back_arrow:
                onBackPressed();
                break;
            case R.id.visibility:
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        // The back arrow moves the offset further into the past by one unit of the active mode,
        // redraws the label and fetches that period through the matching helper. Because the
        // offset only grows here, the forward arrow becomes visible.
        if (view.getId() == R.id.date_btn_back1) {
            if (datebool) {
                count++;
                dateActionSheet.setText(getYesterdayDateString(count));

                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            // In week mode the offset counts days in steps of 7, so after two presses count is 14
            // and getPreweek starts two Sundays earlier.
            if (weekbool) {
                count += 7;
                dateActionSheet.setText(getPreweek(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (month) {
                count += 1;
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
                count += 1;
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
        // The forward arrow moves back toward the current period. Reaching count 0 hides and
        // disables it again, which keeps the offset from going negative.
        if (view.getId() == R.id.date_btn_forw1) {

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
                count -= 7;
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
                count -= 1;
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
                count -= 1;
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
     * Fetches the top plans for a date range and rebuilds the chart. It stores the range first, so
     * retries and metric changes can repeat it, then shows the progress view and queues a GET
     * request on the shared queue.
     */
    private void getPlansVolley(String startDate, String endDate) {
        noValuesIm.setVisibility(View.INVISIBLE);
        reDateStart = startDate;
        reDateEnd = endDate;
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        // The value and name lists are new for each call, so the results of overlapping requests
        // never mix in one list.
        final ArrayList<Integer> planValue = new ArrayList<Integer>();
        final ArrayList<String> planName = new ArrayList<String>();
        System.out.println(startDate + " " + endDate);
        // The request path carries, in order, the selected store's id, the start and end dates in
        // "MM-dd-yyyy", the plan count and the metric key.
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.pharmacy-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetTopPlansByDate/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/" + TOP + "/" + workflow, null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;
            JSONObject json = null;

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int k = 0;

                    // The response holds an array under GetTopPlansByDateResult. Each element
                    // supplies its value under the current metric key, plus PlanName and PlanID.
                    jsonArray = response.getJSONArray("GetTopPlansByDateResult");
                    getDetailId = new ArrayList<String>();
                    // An empty result shows the no-values image and clears the chart, and
                    // getDetailId stays empty.
                    if (jsonArray.length() == 0) {
                        noValuesIm.setVisibility(View.VISIBLE);
                        mChart.clear();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);
                            planValue.add(json.getInt(workflow));
                            planName.add(json.getString("PlanName"));
                            getDetailId.add(json.getString("PlanID"));
                            // k adds 100 pixels per plan, so 7 plans give a chart 700 pixels high.
                            k += 100;
                        }
                        // Chart grows by 100px per plan
                        ViewGroup.LayoutParams params = mChart.getLayoutParams();
                        params.height = k;
                        mChart.setLayoutParams(params);
                        System.out.println("heigth1  :" + mChart.getLayoutParams().height);
                        setData(planValue, planName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("Getting Error at Service" + volleyError.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        requestQueue.add(jsonObject);
    }

    private void displayActionSheet(View v) {
        View cal_view = getLayoutInflater().inflate(R.layout.custom_datapopup, null);
        popupWindow.setContentView(cal_view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        Button cancel = (Button) cal_view.findViewById(R.id.date_btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                linearLayout.setVisibility(View.INVISIBLE);
            }
        });
        Button daily_btn = (Button) cal_view.findViewById(R.id.cus_date_btn);
        daily_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                linearLayout.setVisibility(View.INVISIBLE);
                dateActionSheet.setText(getWeeks());
                yearlybool = false;

                weekbool = true;
                datebool = false;
                month = false;
                count = 0;
                popupWindow.dismiss();
                mChart.getXAxis().setLabelsToSkip(0);
            }
        });
        Button year = (Button) cal_view.findViewById(R.id.cus_year_btn);
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.INVISIBLE);
                count = 0;

                weekbool = false;
                datebool = false;
                yearlybool = true;
                month = false;
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                String startDate = "01-01-" + year;
                String endDate = "12-31-" + year;
                getPlansVolley(startDate, endDate);
                dateActionSheet.setText(year + "");
                popupWindow.dismiss();
            }
        });
        Button monthbtn = (Button) cal_view.findViewById(R.id.cus_month_btn);
        monthbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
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
                getPlansVolley(format.format(monthStart), format.format(monthEnd));
                weekbool = false;
                datebool = false;
                month = true;
                yearlybool = false;
                SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");
                dateActionSheet.setText("" + date2.format(gc.getTime()));

            }
        });
        Button custome_btn = (Button) cal_view.findViewById(R.id.cus_custom_btn);
        custome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Insurance_Activity.this, Cus_Cal.class);
                startActivityForResult(i, 1);
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();


            }
        });
    }

    /**
     * Builds the month that lies count months before the current one, fetches it when online, and
     * returns its "MMMM yyyy" label. The calendar is lenient, so a negative month rolls into the
     * year before: three months back from February sets the month to -2, which becomes November of
     * the previous year.
     */
    private String getMonth(int count) {
        Calendar cal = Calendar.getInstance();
        Calendar gc = new GregorianCalendar();
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        // Pins the first of the month before adding one month and taking away one day. This gives
        // the month's last day, for example the 30th in a 30-day month.
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date monthStart = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        gc.add(Calendar.DAY_OF_MONTH, -1);
        Date monthEnd = gc.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        System.out.println("Calculated month start date : " + format.format(monthStart));
        System.out.println("Calculated month end date : " + format.format(monthEnd));
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(format.format(monthStart), format.format(monthEnd));
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");
        // gc now holds the last day of the same month, so the label names the month that was
        // requested.
        return "" + date2.format(gc.getTime());
    }

    /**
     * Returns today's label and, when online, fetches a single-day range of today; when offline it
     * only shows the no-network layout.
     */
    private String getTodayDateString() {
        DateFormat df = new SimpleDateFormat(" MMMM dd, yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        DateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
        String datestart = df1.format(Calendar.getInstance().getTime());
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(datestart, datestart);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return date;
    }

    /**
     * Moves count days back from today, fetches that single day when online, and returns its
     * label. With count 1 both dates are yesterday's.
     */
    private String getYesterdayDateString(int count) {
        DateFormat df12 = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DATE, -count);
        String dateend = df12.format(cal2.getTime());
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(dateend, dateend);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        DateFormat dateFormat = new SimpleDateFormat(" MMMM dd, yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -count);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Returns the label for the week from Sunday to Saturday that holds today. When online it also
     * fetches that range, and it hides the forward arrow because the week is current.
     */
    private String getWeeks() {
        final String pattern = "MM-dd-yyyy";
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
        final Date date = new Date();
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Move back to the first day of the current week
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        final String datestart = simpleDateFormat.format(c.getTime());
        final String printStartDate = simpleDateFormat2.format(c.getTime());
        // Six days after the Sunday is the Saturday that ends the range.
        c.add(Calendar.DATE, 6);
        final String dateend = simpleDateFormat.format(c.getTime());
        final String printEndDate = simpleDateFormat2.format(c.getTime());
        forward.setVisibility(View.INVISIBLE);
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(datestart, dateend);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return printStartDate + " - " + printEndDate;
    }

    /**
     * Returns a "MM/dd/yyyy - MM/dd/yyyy" label for a Sunday-to-Saturday range and fetches the
     * same range in "MM-dd-yyyy" when online. Callers pass count in days and keep it to multiples
     * of 7.
     */
    private String getPreweek(int count) {
        final Calendar c = GregorianCalendar.getInstance();
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        // Start from Sunday of the current week, then go back count days
        c.setFirstDayOfWeek(Calendar.SUNDAY); // weeks run Sunday to Saturday, whatever the locale
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        final DateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // With count 7 the range runs from the Sunday a week before this week's Sunday to the
        // Saturday six days after it.
        c.add(Calendar.DATE, -count);
        final String startDate = df.format(c.getTime());
        final String printStartDate = simpleDateFormat.format(c.getTime());
        c.add(Calendar.DATE, 6);
        final String endDate = df.format(c.getTime());
        final String printEndDate = simpleDateFormat.format(c.getTime());
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(startDate, endDate);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return printStartDate + " - " + printEndDate;
    }

    /**
     * Steps the current year back by count and requests January 1 to December 31 of that year, so
     * count 2 gives the year two before the current one. The returned label is just the year
     * number.
     */
    private String getYears(int count) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        year -= count;
        String startDate = "01-01-" + year;
        String endDate = "12-31-" + year;
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            getPlansVolley(startDate, endDate);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return year + "";
    }

    /**
     * Request code 1 is the custom-range calendar, which returns two date strings; they are shown
     * as the label and then trimmed before the request. Request code 2 with result 44 is the
     * metric menu.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Custom ranges leave the mode flags and count as they were, so a later arrow press
            // steps from the previous mode rather than from the custom range.
            dateActionSheet.setText(data.getStringExtra("first_date") + " / " + data.getStringExtra("second_date"));
            System.out.println("" + data.getIntExtra("s_day", 1));
            System.out.println("" + data.getIntExtra("e_day", 1));
            getPlansVolley(data.getStringExtra("first_date").trim(), data.getStringExtra("second_date").trim());
        }

        if (requestCode == 2 && resultCode == 44) {
            // The menu's "Paid" choice is renamed to TotalPaid, the key used in the request path
            // and in each plan's JSON. Other choices pass through unchanged.
            workflow = data.getStringExtra("count");
            if (workflow.equals("Paid"))
                workflow = "TotalPaid";
            if (workflow.equals("RxCount"))
                topTitle.setText("Top " + TOP + " Insurance (RxCount)");
            if (workflow.equals("Billed"))
                topTitle.setText("Top " + TOP + " Insurance (Billed $)");
            if (workflow.equals("TotalPaid"))
                topTitle.setText("Top " + TOP + " Insurance (Paid $)");
            if (workflow.equals("Profit"))
                topTitle.setText("Top " + TOP + " Insurance (Profit $)");

            // Repeats the last requested range with the new metric, so the date shown stays the
            // same.
            getPlansVolley(reDateStart, reDateEnd);
        }
    }

    /**
     * Fetches one plan's details by id and shows them in a dialog with an OK button. The dialog is
     * stored in alertDialog so further bar taps are ignored while it is open.
     */
    private void getDetailsVolley(String id, final int position) {
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET, "http://www.pharmacy-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetPlanDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The details come as one object under GetPlanDetailsResult. If PlanName,
                    // PlanBIN, PlanPCN, PlanPhone or PlanFax is missing, the JSONException skips
                    // the dialog entirely.
                    JSONObject js = response.getJSONObject("GetPlanDetailsResult");
                    if (js.length() == 0) {

                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(Insurance_Activity.this);
                    View view = getLayoutInflater().inflate(R.layout.activity_details_insurance, null);
                    TextView one = (TextView) view.findViewById(R.id.one);
                    TextView two = (TextView) view.findViewById(R.id.two);
                    TextView three = (TextView) view.findViewById(R.id.three);
                    TextView four = (TextView) view.findViewById(R.id.four);
                    TextView five = (TextView) view.findViewById(R.id.five);
                    one.setText(" " + js.getString("PlanName"));
                    two.setText("BIN : " + js.getString("PlanBIN"));
                    three.setText("PCN : " + js.getString("PlanPCN"));
                    four.setText("Phone : " + js.getString("PlanPhone"));
                    five.setText("Fax : " + js.getString("PlanFax"));

                    alert.setView(view);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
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

    /**
     * Offers the five preset range choices. Their order sets the indexes onOtherButtonClick
     * receives: 0 today, 1 week, 2 month, 3 year, 4 custom.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Today", "This Week", "This Month", "This Year", "Custom")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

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
        if (index == 3) {
            count = 0;
            weekbool = false;
            datebool = false;
            yearlybool = true;
            month = false;
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Year ranges are built as fixed strings in the same "MM-dd-yyyy" form the service
            // expects.
            String startDate = "01-01-" + year;
            String endDate = "12-31-" + year;
            getPlansVolley(startDate, endDate);
            dateActionSheet.setText(year + "");
            forward.setVisibility(View.INVISIBLE);
        }
        if (index == 2) {
            count = 0;
            Calendar cal = Calendar.getInstance();
            // Same month computation as getMonth with no offset: the first of the current month up
            // to its last day.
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
            getPlansVolley(format.format(monthStart), format.format(monthEnd));
            weekbool = false;
            datebool = false;
            month = true;
            yearlybool = false;
            SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");
            dateActionSheet.setText("" + date2.format(gc.getTime()));
            forward.setVisibility(View.INVISIBLE);
        }
        // The custom choice only opens the calendar activity; the range is applied in
        // onActivityResult under request code 1.
        if (index == 4) {
            Intent i = new Intent(this, Cus_Cal.class);
            startActivityForResult(i, 1);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }



}
