/*
 * Shows a store's prescription figures as a calendar, either a month grid of daily cells or a
 * twelve-cell year grid, with each cell splitting one metric into two groups: brand/generic or
 * new/refill. onCreate picks the year view when the launching intent carries extras and the
 * current month otherwise. One of four fetch methods then sends a Volley GET, and its response
 * handler fills per-cell arrays and sets a fresh adapter on the visible grid. The back and forward
 * arrows move a shared offset, count, away from the current period and refetch through getMonth or
 * getYears. A result from the options screen changes the metric (workflow) and grouping (TYPE) and
 * refetches the stored period, while startAndEndDate and YEAR, rewritten by the fetches, feed the
 * grid click handlers.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.actionsheet.ActionSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own back, forward and close arrows through onClick, and as
 * the action sheet listener so a Monthly or Yearly choice arrives in onOtherButtonClick.
 */
public class MonthlyCalendar extends AppCompatActivity implements View.OnClickListener,ActionSheet.ActionSheetListener {
    ImageView forward, backward, close, menuMore;
    GridView gridView;
    LinearLayout progress, weekDays;
    GridView yearlyGridView;
    /**
     * Name of the metric on screen. It is used directly as the JSON key read for each cell, and
     * the adapters print whole counts only when it is RxCount and dollar amounts for any other
     * value. Starts as RxCount.
     */
    String workflow;
    /**
     * Length and first weekday of the month last requested, stored by the monthly fetches so a
     * metric change can lay out the same month again without recomputing the calendar.
     */
    int lastDay;
    String startWeekDay;
    /**
     * Per-cell figure lists that the response handlers refill with one entry per grid cell. They
     * are static, so every instance of this screen shares them, and onCreate replaces them with
     * new empty lists.
     */
    static ArrayList<Double> grossProfit;
    static ArrayList<Double> totalPaid;
    static ArrayList<Double> patientPay;
    static ArrayList<Double> insurancePay;
    static ArrayList<Double> rxCount;
    static ArrayList<Double> cost;
    static ArrayList<Double> grossProfitPercent;
    static ArrayList<Double> avgPerRx;
    /**
     * Holds the RxDate text of each month-grid cell in MM/dd/yyyy form, or an empty string for
     * cells without a record. The month grid click parses the entry at the tapped position.
     */
    static ArrayList<String> startAndEndDate;
    Bundle extras;
    /**
     * BR routes getMonth and getYears to the brand/generic requests; any other value routes them
     * to the new/refill ones. Starts as BR.
     */
    String TYPE;
    TextView monthText;
    /**
     * Start and end dates of the last request in MM-dd-yyyy form, reused by onActivityResult when
     * only the metric changes.
     */
    String startDP;
    String endDP;

    /**
     * Number of months or years back from the current one. 0 means the current period, and the
     * forward arrow is hidden there so paging cannot go past it.
     */
    static int count;
    /**
     * Tells onClick which view the arrows page through; onCreate and the action sheet set one of
     * the two to true and the other to false.
     */
    boolean monthbool = false;
    boolean yearlybool = false;
    /**
     * Year of the last yearly request made from onCreate or getYears, passed as yearnum when a
     * cell of the year grid is tapped.
     */
    static int YEAR;
    TextView monthHead;

    /**
     * Sizes the month grid, wires the buttons and the options menu, then opens either the current
     * year or the current month and fetches its figures before attaching the two grid click
     * handlers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthlycal);
        // The screen height in pixels is read only to size the month grid below.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        totalPaid = new ArrayList<Double>();
        patientPay = new ArrayList<Double>();
        insurancePay = new ArrayList<Double>();
        rxCount = new ArrayList<Double>();
        cost = new ArrayList<Double>();
        grossProfit = new ArrayList<Double>();
        grossProfitPercent = new ArrayList<Double>();
        avgPerRx = new ArrayList<Double>();
        startAndEndDate = new ArrayList<String>();
        workflow = "RxCount";
        TYPE = "BR";
        weekDays = (LinearLayout) findViewById(R.id.days);
        gridView = (GridView) findViewById(R.id.grid_list);
        yearlyGridView = (GridView) findViewById(R.id.grid_year_list);
        monthText = (TextView) findViewById(R.id.monthtext_user);
        forward = (ImageView) findViewById(R.id.date_btn_forw1);
        backward = (ImageView) findViewById(R.id.date_btn_back1);
        close = (ImageView) findViewById(R.id.users_back_arrow);
        menuMore = (ImageView) findViewById(R.id.menu_more);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // The month grid is set to the screen height less 200 pixels, so a 1920-pixel-tall screen
        // gives a 1720-pixel grid.
        layoutParams.height = height - 200;
        gridView.setLayoutParams(layoutParams);
        monthHead = (TextView) findViewById(R.id.monthly_head);
        progress = (LinearLayout) findViewById(R.id.calProgress);
        forward.setOnClickListener(this);
        backward.setOnClickListener(this);
        close.setOnClickListener(this);
        menuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MonthlyCalendar.this, Menu_SelectType.class);
                i.putExtra("title", "");
                // Request code 2 is the value onActivityResult checks before it reads the chosen
                // metric and type.
                startActivityForResult(i,2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // The screen opens on the current period, where there is nothing later to move forward to.
        forward.setVisibility(View.INVISIBLE);

        count = 0;
        extras = getIntent().getExtras();

        // Any extras at all select the yearly view; their contents are not read here.
        if (extras != null) {
            count = 0;
            forward.setVisibility(View.INVISIBLE);
            // The year grid replaces the month grid and its weekday header, and onClick will page
            // by years.
            yearlybool = true;
            monthbool = false;
            weekDays.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            yearlyGridView.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            YEAR = cal.get(Calendar.YEAR);
            // The range runs from January 1 to December 31 of the current year, written as
            // MM-dd-yyyy text because that is the form placed in the request path.
            String startDate = "01-01-" + YEAR;
            String endDate = "12-31-" + YEAR;
            getYearlyVolley(startDate, endDate);
            monthHead.setText("YEARLY RX COUNT B/G");
            monthText.setText(""+YEAR);
        } else {
            Calendar cal = Calendar.getInstance();

            monthHead.setText("MONTHLY RX COUNT B/G");

            // A new GregorianCalendar starts at the present moment. Setting the month to the
            // current one and the date to 1 gives the first of this month; adding one month and
            // taking away one day then lands on its last day, such as the 30th for a 30-day month
            // or the 29th for February in a leap year.
            Calendar gc = new GregorianCalendar();
            gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            gc.set(Calendar.DATE, 1);
            Date monthStart = gc.getTime();
            gc.add(Calendar.MONTH, 1);
            gc.add(Calendar.DATE, -1);
            Date monthEnd = gc.getTime();
            SimpleDateFormat writeFormat = new SimpleDateFormat("MM-dd-yyyy");
            // EEE yields the short weekday name of the first day, which the response handler turns
            // into the number of leading blank cells.
            SimpleDateFormat weekFromat = new SimpleDateFormat("EEE");
            SimpleDateFormat dayFormat=new SimpleDateFormat("dd");
            System.out.println("Week Days :" + weekFromat.format(monthStart));
            System.out.println(" Days number :" +dayFormat.format(monthStart));
            // The day number of the last day equals the number of days in the month, such as 31
            // for a 31-day month.
            int dayNumber =Integer.parseInt(dayFormat.format(monthEnd));

            System.out.println("Calculated month start date : " + writeFormat.format(monthStart));
            System.out.println("Calculated month end date : " + writeFormat.format(monthEnd));


            // The same request is always the brand/generic one on opening, since TYPE has just
            // been set to BR.
            getMonthlyVolley(writeFormat.format(monthStart), writeFormat.format(monthEnd), weekFromat.format(monthStart),dayNumber);
            monthbool = true;
            SimpleDateFormat dateformat2 = new SimpleDateFormat("MMMM yyyy");
            // gc now holds the last day of the month, which still formats to this month's name and
            // year for the header.
            monthText.setText("" + dateformat2.format(gc.getTime()));
        }

        // The adapter disables cells whose total is zero, so only days with figures open the
        // detail screen. The stored MM/dd/yyyy date is rewritten as MM-dd-yyyy and sent as the
        // position extra, with year set to false.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(MonthlyCalendar.this, MonthlyDashboard.class);
                SimpleDateFormat dateformat1 = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat dateformat12 = new SimpleDateFormat("MM-dd-yyyy");
                Date date = null;
                if (view.isEnabled()) {
                    try {
                        // position indexes startAndEndDate directly because the response handler
                        // gives that list one entry per grid cell, leading blanks included.
                        date = dateformat1.parse(startAndEndDate.get(position));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("year", false);
                    intent.putExtra("position", dateformat12.format(date));
                    startActivity(intent);
                }
            }
        });

        // Opens the detail screen for a month of the year grid. position runs 0 for January
        // through 11 for December, year is set to true, and yearnum carries YEAR; disabled months,
        // those with a zero total, do nothing.
        yearlyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(MonthlyCalendar.this, MonthlyDashboard.class);
                intent.putExtra("year", true);
                intent.putExtra("position", position);
                intent.putExtra("yearnum", YEAR);
                System.out.println(view.isEnabled());
                if (view.isEnabled()) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Works out the month count steps back from the current one, starts the fetch that matches
     * TYPE, and returns the month label for the header. Calendar's lenient default lets the month
     * field go negative: in March (month 2) with count 5 the field is set to -3, which resolves to
     * October of the previous year.
     */
    private String getMonth(int count) {
        Calendar cal = Calendar.getInstance();
        Calendar gc = new GregorianCalendar();
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        gc.set(Calendar.DATE, 1);
        Date monthStart = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        gc.add(Calendar.DATE, -1);
        Date monthEnd = gc.getTime();
        SimpleDateFormat writeFormat = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE");
        SimpleDateFormat dayFormat=new SimpleDateFormat("dd");
        // The last day's number is the month's length, passed on so the handler knows how many day
        // cells to build.
        int dayNumber=Integer.parseInt(dayFormat.format(monthEnd));
        System.out.println("Calculated month start date : " + writeFormat.format(monthStart));
        System.out.println("Calculated month end date : " + writeFormat.format(monthEnd));

        // TYPE keeps the paged month in the grouping the user last chose from the options screen.
        if(TYPE.equals("BR"))
        {
            getMonthlyVolley(writeFormat.format(monthStart), writeFormat.format(monthEnd), weekFormat.format(monthStart), dayNumber);
        }
        else {
            getMonthlyVolleyNR(writeFormat.format(monthStart), writeFormat.format(monthEnd), weekFormat.format(monthStart), dayNumber);
        }
        SimpleDateFormat dateformat2 = new SimpleDateFormat("MMMM yyyy");
        // gc sits on the month's last day here, which formats to the same month and year as its
        // first.
        return "" + dateformat2.format(gc.getTime());
    }

    /**
     * Sets YEAR to the current year minus count, fetches January 1 to December 31 of that year
     * with the request that matches TYPE, and returns the year as text for the header; with count
     * 2 it is the year two before the current one.
     */
    private String getYears(int count) {
        Calendar cal = Calendar.getInstance();
        YEAR = cal.get(Calendar.YEAR) - count;
        String startDate = "01-01-" + YEAR;
        String endDate = "12-31-" + YEAR;
        if(TYPE.equals("BR")) {
            getYearlyVolley(startDate, endDate);
        }
        else
        {
            getYearlyVolleyNR(startDate, endDate);
        }
            return "" + YEAR;
    }

    // each answer fills the figure lists anew
    private void clearFigures() {
        totalPaid.clear();
        rxCount.clear();
        insurancePay.clear();
        patientPay.clear();
        grossProfit.clear();
    }

    /**
     * Stores the month's range, first weekday and length so a metric change can repeat the
     * request, shows the progress bar, and queues a GET for the daily brand/generic rows of the
     * selected store. The response handler lays the month out as a grid that starts on Sunday and
     * installs a new adapter. The progress bar is hidden on both the success and the error path.
     */
    private void getMonthlyVolley(String startDate, String endDate, String weekDay, int daysInMonth) {
        startDP = startDate;
        endDP = endDate;
        startWeekDay = weekDay;
        lastDay = daysInMonth;
        progress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        // The request path carries the store id, both dates and the DAILY grouping. The listener
        // below runs once the JSON object arrives.
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetDrugTypeRxCount/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/DAILY", null, new Response.Listener<JSONObject>() {
            // Fields of the anonymous listener, overwritten for each record in the loop.
            JSONArray jsonArray = null;
            JSONObject json = null;

            @Override
            public void onResponse(JSONObject response) {
                try {
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat parseDate = new SimpleDateFormat("dd");
                    // A missing result array throws JSONException, which skips the grid update;
                    // the finally block still hides the progress bar.
                    jsonArray = response.getJSONArray("GetDrugTypeRxCountResult");
                    // number of blank cells before the first day of the month
                    int dummy=0;
                    // A month that starts on a Wednesday gets 3 blank cells. The match is on the
                    // short English names from EEE; any other text leaves dummy at 0.
                    switch (weekDay){
                        case "Sun": dummy=0; break;
                        case "Mon": dummy=1; break;
                        case "Tue": dummy=2; break;
                        case "Wed": dummy=3; break;
                        case "Thu": dummy=4; break;
                        case "Fri": dummy=5; break;
                        case "Sat": dummy=6; break;
                    }
                    // One cell per blank plus one per day, so a 30-day month that starts on a
                    // Wednesday gets 33 cells.
                    int[] month = new int[daysInMonth + dummy];

                    // The lists are emptied and then given one zero or empty entry per cell, so
                    // the set calls below, which index by cell, stay within range.
                    clearFigures();
                    startAndEndDate.clear();
                    for (int i = 0; i < month.length; i++) {
                        totalPaid.add(0.00);
                        rxCount.add(0.00);
                        insurancePay.add(0.00);
                        patientPay.add(0.00);
                        grossProfit.add(0.00);
                        startAndEndDate.add("");
                    }
                    System.out.println("length of Colums : " + month.length);
                    for (int i = 0; i < dummy; i++) {
                        month[i] = 0;
                    }
                    int j = 1;
                    // Day numbers fill the cells after the blanks, so month holds 0 for a blank
                    // and 1 to daysInMonth otherwise; the adapter hides the cells that hold 0.
                    for (int i = dummy; i < month.length; i++) {
                        month[i] = j;
                        j++;
                    }

                    // Generic and brand values per cell, left at zero for any day without a
                    // matching record.
                    double[] generic = new double[daysInMonth + dummy];
                    double[] brand = new double[daysInMonth + dummy];
                    for (int i = 0; i < generic.length; i++) {
                        generic[i] = 0.00;
                        brand[i] = 0.00;
                    }

                    // Each record's RxDate (MM/dd/yyyy) is parsed to its day of the month, which
                    // maps to cell day-1+dummy, so with 3 blanks day 15 lands in cell 17. GENERIC
                    // rows fill generic and BRAND rows fill brand with the value under the
                    // workflow key; rows with any other GNI value fill only the lists below.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            json = jsonArray.getJSONObject(i);
                            Date date = dateformat1.parse(json.getString("RxDate"));
                            int day = Integer.parseInt(parseDate.format(date));
                            if (json.getString("GNI").equals("GENERIC")) {
                                generic[day - 1+dummy] = (json.getDouble(workflow));
                            }
                            if (json.getString("GNI").equals("BRAND")) {
                                brand[(day - 1)+dummy] = (json.getDouble(workflow));
                            }
                            // These lists keep whichever record for the day comes last, so when a
                            // day has both a GENERIC and a BRAND row only the later one remains
                            // here.
                            totalPaid.set((day - 1)+dummy, json.getDouble("TotalPaid"));
                            rxCount.set((day - 1)+dummy, json.getDouble(workflow));
                            grossProfit.set((day - 1)+dummy, json.getDouble("Profit"));
                            startAndEndDate.set((day - 1)+dummy, json.getString("RxDate"));
                        }
                    }
                    // A new adapter for each response replaces whatever the grid showed before.
                    CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(MonthlyCalendar.this, month, generic, brand);
                    gridView.setAdapter(adapterViewAndroid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } finally {
                    progress.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // On a failed request the previous grid stays on screen; only the progress bar is
            // hidden and the message printed.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.INVISIBLE);
                System.out.println("Getting Error at Service" + error.getMessage());
            }
        });
        // Adding request to request queue
        requestQueue.add(jsonObject);
    }

    /**
     * Same layout and bookkeeping as getMonthlyVolley, but it requests the NR-DAILY grouping and
     * splits rows by NEW_REFIL: REFIL values go into the generic array and NEW values into the
     * brand array, so the adapter's two columns show refills and new prescriptions.
     */
    private void getMonthlyVolleyNR(String startDate, String endDate, String weekDay, int daysInMonth) {
        startDP = startDate;
        endDP = endDate;
        startWeekDay = weekDay;
        lastDay = daysInMonth;
        progress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        // Differs from the brand/generic request only in the NR-DAILY grouping at the end of the
        // path.
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetDrugTypeRxCount/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/NR-DAILY", null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;
            JSONObject json = null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat parseDate = new SimpleDateFormat("dd");
                    jsonArray = response.getJSONArray("GetDrugTypeRxCountResult");
                    // number of blank cells before the first day of the month
                    int dummy=0;
                    switch (weekDay){
                        case "Sun": dummy=0; break;
                        case "Mon": dummy=1; break;
                        case "Tue": dummy=2; break;
                        case "Wed": dummy=3; break;
                        case "Thu": dummy=4; break;
                        case "Fri": dummy=5; break;
                        case "Sat": dummy=6; break;
                    }
                    // A 31-day month that starts on a Saturday gives 6 blanks plus 31 days, 37
                    // cells.
                    int[] month = new int[daysInMonth + dummy];

                    clearFigures();
                    startAndEndDate.clear();
                    for (int i = 0; i < month.length; i++) {
                        totalPaid.add(0.00);
                        rxCount.add(0.00);
                        insurancePay.add(0.00);
                        patientPay.add(0.00);
                        grossProfit.add(0.00);
                        startAndEndDate.add("");
                    }
                    System.out.println("length of Colums : " + month.length);
                    for (int i = 0; i < dummy; i++) {
                        month[i] = 0;
                    }
                    int j = 1;
                    for (int i = dummy; i < month.length; i++) {
                        month[i] = j;
                        j++;
                    }

                    double[] generic = new double[daysInMonth + dummy];
                    double[] brand = new double[daysInMonth + dummy];
                    for (int i = 0; i < generic.length; i++) {
                        generic[i] = 0.00;
                        brand[i] = 0.00;
                    }

                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            json = jsonArray.getJSONObject(i);
                            Date date = dateformat1.parse(json.getString("RxDate"));
                            int day = Integer.parseInt(parseDate.format(date));
                            // The adapter reads the first array as generic and the second as
                            // brand; here they carry REFIL and NEW values.
                            if (json.getString("NEW_REFIL").equals("REFIL")) {
                                generic[day - 1+dummy] = (json.getDouble(workflow));
                            }
                            if (json.getString("NEW_REFIL").equals("NEW")) {
                                brand[(day - 1)+dummy] = (json.getDouble(workflow));
                            }
                            totalPaid.set((day - 1)+dummy, json.getDouble("TotalPaid"));
                            rxCount.set((day - 1)+dummy, json.getDouble(workflow));
                            grossProfit.set((day - 1)+dummy, json.getDouble("Profit"));
                            // The list keeps the raw RxDate text so the grid click can parse it
                            // back into a date.
                            startAndEndDate.set((day - 1)+dummy, json.getString("RxDate"));
                        }
                    }
                    CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(MonthlyCalendar.this, month, generic, brand);
                    gridView.setAdapter(adapterViewAndroid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } finally {
                    progress.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.INVISIBLE);
                System.out.println("Getting Error at Service" + error.getMessage());
            }
        });
        // Adding request to request queue
        requestQueue.add(jsonObject);
    }

    /**
     * Queues an NR-MONTHLY request for the given range and builds the twelve-cell year grid. REFIL
     * figures go into generic and NEW figures into brand, placed by the month name in RxMonth. A
     * long timeout and no retries are set before queueing.
     */
    private void getYearlyVolleyNR(String startDate, String endDate) {
        startDP = startDate;
        endDP = endDate;
        progress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetDrugTypeRxCount/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/NR-MONTHLY", null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;
            JSONObject json = null;

            @Override
            public void onResponse(JSONObject response) {
                try {
                    jsonArray = response.getJSONArray("GetDrugTypeRxCountResult");


                    // Twelve slots, one per calendar month; each figure list also receives twelve
                    // zeros to match.
                    double[] brand = new double[12];
                    double[] generic = new double[12];
                    clearFigures();
                    for (int i = 0; i < brand.length; i++) {
                        brand[i] = 0.00;
                        generic[i] = 0.00;
                        totalPaid.add(0.00);
                        rxCount.add(0.00);
                        insurancePay.add(0.00);
                        patientPay.add(0.00);
                        grossProfit.add(0.00);
                    }


                    // Short labels for the year grid cells, index 0 being January, in the same
                    // order as the slots.
                    String[] month = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

                    // With no rows the grid is still built, showing the month names over blank,
                    // disabled cells.
                    if (jsonArray.length() == 0) {
                        for (int i = 0; i < 11; i++) {
                            generic[i] = 0.00;
                            brand[i] = 0.00;
                            System.out.println("generic brand null");
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);

                            // The full English month name in RxMonth picks the slot, January 0
                            // through December 11, and an unlisted name is ignored. A later row
                            // for the same month and group overwrites an earlier one.
                            switch (json.getString("RxMonth")) {
                                case "January":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[0] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[0] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "February":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[1] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[1] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "March":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[2] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[2] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "April":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[3] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[3] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "May":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[4] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[4] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "June":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[5] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[5] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "July":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[6] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[6] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "August":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[7] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[7] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "September":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[8] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[8] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "October":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[9] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[9] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "November":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[10] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[10] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "December":
                                    if (json.getString("NEW_REFIL").equals("REFIL")) {
                                        generic[11] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("NEW_REFIL").equals("NEW")) {
                                        brand[11] = (json.getDouble(workflow));
                                    }
                                    break;
                               }

                        }
                    }
                    // A new adapter replaces the year grid's previous contents.
                    CustomYearlyGridViewActivity adapterViewAndroid = new CustomYearlyGridViewActivity(MonthlyCalendar.this, month, generic, brand);
                    yearlyGridView.setAdapter(adapterViewAndroid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progress.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            // Prints the message and stack trace; the grid keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.INVISIBLE);
                System.out.println("Getting Error at Service : " + error.getMessage());
                error.printStackTrace();
            }
        });
        // Each attempt may wait up to 50000 ms, and retry() rethrows the error, so Volley gives up
        // after the first failure instead of trying again, and the error listener runs.
        jsonObject.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Adding request to request queue
        requestQueue.add(jsonObject);
    }

    /**
     * Brand/generic counterpart of getYearlyVolleyNR. It requests the MONTHLY grouping and sorts
     * rows by GNI, GENERIC into generic and BRAND into brand, using the same month-name slots,
     * empty-response handling and retry policy.
     */
    private void getYearlyVolley(String startDate, String endDate) {
        startDP = startDate;
        endDP = endDate;
        progress.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetDrugTypeRxCount/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + startDate + "/" + endDate + "/MONTHLY", null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;
            JSONObject json = null;

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing result array ends the handler through the JSONException catch, and
                    // the finally block still hides the progress bar.
                    jsonArray = response.getJSONArray("GetDrugTypeRxCountResult");


                    double[] brand = new double[12];
                    double[] generic = new double[12];
                    clearFigures();
                    for (int i = 0; i < brand.length; i++) {
                        brand[i] = 0.00;
                        generic[i] = 0.00;
                        totalPaid.add(0.00);
                        rxCount.add(0.00);
                        insurancePay.add(0.00);
                        patientPay.add(0.00);
                        grossProfit.add(0.00);
                    }


                    String[] month = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

                    if (jsonArray.length() == 0) {
                        for (int i = 0; i < 11; i++) {
                            generic[i] = 0.00;
                            brand[i] = 0.00;
                            System.out.println("generic brand null");
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);

                            // A row with RxMonth March and GNI BRAND sets brand[2] to its workflow
                            // value, for example.
                            switch (json.getString("RxMonth")) {
                                case "January":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[0] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[0] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "February":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[1] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[1] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "March":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[2] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[2] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "April":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[3] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[3] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "May":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[4] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[4] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "June":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[5] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[5] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "July":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[6] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[6] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "August":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[7] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[7] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "September":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[8] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[8] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "October":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[9] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[9] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "November":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[10] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[10] = (json.getDouble(workflow));
                                    }
                                    break;
                                case "December":
                                    if (json.getString("GNI").equals("GENERIC")) {
                                        generic[11] = (json.getDouble(workflow));
                                    }
                                    if (json.getString("GNI").equals("BRAND")) {
                                        brand[11] = (json.getDouble(workflow));
                                    }
                                    break;
                            }

                        }
                    }
                    CustomYearlyGridViewActivity adapterViewAndroid = new CustomYearlyGridViewActivity(MonthlyCalendar.this, month, generic, brand);
                    yearlyGridView.setAdapter(adapterViewAndroid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    progress.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.INVISIBLE);
                System.out.println("Getting Error at Service : " + error.getMessage());
                error.printStackTrace();
            }
        });
        // Same policy as the new/refill yearly request: a 50000 ms wait per attempt and no second
        // attempt.
        jsonObject.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Adding request to request queue
        requestQueue.add(jsonObject);
    }

    /**
     * Back adds one to count and forward takes one away, then the active view refetches that
     * period and shows its label. The forward arrow is hidden and disabled whenever count is back
     * at 0, which keeps paging from going past the current month or year.
     */
    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.date_btn_back1:
                // Because only one of monthbool and yearlybool is true, only one of the two blocks
                // runs per tap.
                if (monthbool) {
                    count++;
                    // getMonth starts the request itself and returns only the label.
                    monthText.setText(getMonth(count));
                    if (count == 0) {
                        forward.setEnabled(false);
                        forward.setVisibility(View.INVISIBLE);
                    } else {
                        forward.setVisibility(View.VISIBLE);
                        forward.setEnabled(true);
                    }
                }
                if (yearlybool) {
                    count++;
                    // getYears also updates YEAR, which the year grid click passes on.
                    monthText.setText(getYears(count));
                    if (count == 0) {
                        forward.setEnabled(false);
                        forward.setVisibility(View.INVISIBLE);
                    } else {
                        forward.setVisibility(View.VISIBLE);
                        forward.setEnabled(true);
                    }
                }
                break;
            case R.id.date_btn_forw1:
                if (monthbool) {
                    // Forward is visible only while count is above 0, so count steps back down
                    // toward 0.
                    count--;
                    monthText.setText(getMonth(count));
                    if (count == 0) {
                        forward.setEnabled(false);
                        forward.setVisibility(View.INVISIBLE);
                    } else {
                        forward.setEnabled(true);
                        forward.setVisibility(View.VISIBLE);
                    }
                }
                if (yearlybool) {
                    count--;
                    monthText.setText(getYears(count));
                    if (count == 0) {
                        forward.setEnabled(false);
                        forward.setVisibility(View.INVISIBLE);
                    } else {
                        forward.setEnabled(true);
                        forward.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Leaves the screen; any request still in flight is not cancelled here.
            case R.id.users_back_arrow:
                finish();
                break;
        }
    }

    /**
     * Adapter for the month grid. month, generic and brand are parallel arrays of equal length,
     * with one slot per cell, leading blanks included.
     */
    private class CustomGridViewActivity extends BaseAdapter {
        Context context;
        int month[];
        double[] generic;
        double[] brand;

        /**
         * Keeps the arrays it is handed; a new adapter is built for each response rather than
         * updating these.
         */
        CustomGridViewActivity(Context context, int[] month, double[] generic, double[] brand) {
            this.context = context;
            this.month = month;
            this.generic = generic;
            this.brand = brand;
        }

        /**
         * One grid cell per slot, blanks included.
         */
        @Override
        public int getCount() {
            return month.length;
        }

        /**
         * The grid click handlers work from the position alone, so no item or id is exposed.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new cell layout for each position, hides its texts when the slot is a leading
         * blank, and shows the generic, brand and total values in the metric's format. It then
         * enables the cell only when the total is positive.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = new View(context);
            gridView = inflater.inflate(R.layout.custome_monthly, null);
            TextView mDate = (TextView) gridView.findViewById(R.id.monthly_date);
            TextView mCount = (TextView) gridView.findViewById(R.id.monthly_count);
            TextView mBrand = (TextView) gridView.findViewById(R.id.monthly_brand);
            TextView mGeneric = (TextView) gridView.findViewById(R.id.monthly_generic);
            // A 0 in month marks a leading blank, so all four texts are hidden and the cell shows
            // nothing.
            if (month[i] == 0) {
                mDate.setVisibility(View.INVISIBLE);
                mCount.setVisibility(View.INVISIBLE);
                mBrand.setVisibility(View.INVISIBLE);
                mGeneric.setVisibility(View.INVISIBLE);

            }
            mDate.setText("" + month[i]);
            // RxCount shows whole numbers, so brand 12 and generic 30 give a total of 42. Any
            // other metric is shown as dollars with two decimals, such as $1250.50.
            if (workflow.equals("RxCount")) {
                mGeneric.setText(String.format("%.0f", generic[i]));
                mBrand.setText(String.format("%.0f", brand[i]));
                mCount.setText(String.format("%.0f", (brand[i] + generic[i])));
            }
            else
            {
                mGeneric.setText(String.format("$%.2f", generic[i]));
                mBrand.setText(String.format("$%.2f", brand[i]));
                mCount.setText(String.format("$%.2f", (brand[i] + generic[i])));

            }
            // A zero total blanks the texts and disables the cell, which the click handler checks
            // before opening details; a positive total enables it.
            if ((brand[i] + generic[i]) == 0.00) {
                gridView.setEnabled(false);
                mCount.setText("");
                mGeneric.setText("");
                mBrand.setText("");
            }
            if ((brand[i] + generic[i]) > 0.00) {
                gridView.setEnabled(true);
            }
            return gridView;
        }
    }

    /**
     * Adapter for the year grid. It works like the month one, but its twelve labels are short
     * month names and every slot is shown, since there are no blanks.
     */
    private class CustomYearlyGridViewActivity extends BaseAdapter {
        Context context;
        String month[];
        double[] generic;
        double[] brand;

        CustomYearlyGridViewActivity(Context context, String[] month, double[] generic, double[] brand) {
            this.context = context;
            this.month = month;
            this.generic = generic;
            this.brand = brand;
        }

        @Override
        public int getCount() {
            return month.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Shows the month name plus total, brand and generic values in the metric's format. It
         * also enables or disables the cell by its total for the year grid click handler.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.custome_yearly, null);
            TextView yview = (TextView) gridView.findViewById(R.id.month_name);
            TextView yCount = (TextView) gridView.findViewById(R.id.yearly_rxCount);
            TextView yBrand = (TextView) gridView.findViewById(R.id.yearly_brand);
            TextView yGeneric = (TextView) gridView.findViewById(R.id.yearly_generic);
            // The month name is set on both paths, so it stays visible even when the figures are
            // blanked below.
            if (workflow.equals("RxCount")) {
                yview.setText(month[i]);
                yCount.setText(String.format("%.0f", brand[i] + generic[i]));
                yBrand.setText(String.format("%.0f", brand[i]));
                yGeneric.setText(String.format("%.0f", generic[i]));
            } else {
                yview.setText(month[i]);
                yCount.setText(String.format("$%.2f", brand[i] + generic[i]));
                yBrand.setText(String.format("$%.2f", brand[i]));
                yGeneric.setText(String.format("$%.2f", generic[i]));

            }
            // A month with no figures shows only its name and cannot be tapped.
            if ((brand[i] + generic[i]) == 0.00) {
                gridView.setEnabled(false);
                yCount.setText("");
                yBrand.setText("");
                yGeneric.setText("");
            }
            if ((brand[i] + generic[i]) > 0.00) {
                gridView.setEnabled(true);
            }
            return gridView;
        }
    }

    /**
     * Offers Monthly and Yearly choices, which arrive in onOtherButtonClick as index 0 or 1;
     * Cancel or a touch outside closes the sheet without a choice.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Monthly", "Yearly")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Switches between the views from the action sheet and resets to the current period. Each
     * choice fetches with the brand/generic request and sets the header to a plain monthly or
     * yearly title.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Monthly resets count to 0, shows the month grid and its weekday header, hides the year
        // grid, and fetches the current month with the same first-day and last-day arithmetic that
        // onCreate uses.
        if(index==0){
            count = 0;
            yearlybool = false;
            monthbool = true;
            weekDays.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            yearlyGridView.setVisibility(View.INVISIBLE);
            forward.setVisibility(View.INVISIBLE);
            Calendar cal = Calendar.getInstance();
            Calendar gc = new GregorianCalendar();
            gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            gc.set(Calendar.DATE, 1);
            Date monthStart = gc.getTime();
            gc.add(Calendar.MONTH, 1);
            gc.add(Calendar.DATE, -1);
            Date monthEnd = gc.getTime();
            SimpleDateFormat writeFormat = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat weekFromat = new SimpleDateFormat("EEE");
            SimpleDateFormat dayFormat=new SimpleDateFormat("dd");
            System.out.println("Week Days :" + weekFromat.format(monthStart));
            System.out.println(" Days number :" +dayFormat.format(monthStart));
            int dayNumber =Integer.parseInt(dayFormat.format(monthEnd));
            System.out.println("Calculated month start date : " + writeFormat.format(monthStart));
            System.out.println("Calculated month end date : " + writeFormat.format(monthEnd));
            monthHead.setText("Monthly Rx View");
            getMonthlyVolley(writeFormat.format(monthStart), writeFormat.format(monthEnd), weekFromat.format(monthStart),dayNumber);
            SimpleDateFormat dateformat2 = new SimpleDateFormat("MMMM yyyy");
            monthText.setText("" + dateformat2.format(gc.getTime()));
        }
        // Yearly resets count to 0 and shows the year grid. The year is held in a local variable
        // here, since YEAR is set only by onCreate and getYears.
        if (index == 1) {
            count = 0;
            forward.setVisibility(View.INVISIBLE);
            yearlybool = true;
            monthbool = false;
            weekDays.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            yearlyGridView.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();

            int year=cal.get(Calendar.YEAR);
            String startDate = "01-01-" + year;
            String endDate = "12-31-" + year;
            getYearlyVolley(startDate, endDate);
            monthHead.setText("Yearly Rx View");
            monthText.setText(""+year);
        }
    }

    /**
     * Nothing happens when the sheet closes, whether cancelled or not.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the options screen's answer (request 2, result 44). The type extra picks
        // brand/generic (BR, with the metric under count) or new/refill (NR, with the metric under
        // NR). Paid is renamed TotalPaid to match the JSON key, the header is set, and the last
        // requested period is fetched again. The yearly or monthly branch is chosen by extras, the
        // same test onCreate uses to pick the view.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 44) {
                if (extras != null) {
                    if(data.getStringExtra("type").equals("BR"))
                    {
                        // A metric name other than the four listed leaves the header unchanged but
                        // is still used as the JSON key for every cell.
                        workflow = data.getStringExtra("count");
                        TYPE = data.getStringExtra("type");
                        if (workflow.equals("Paid")) {
                            // Paid becomes TotalPaid because the response handlers read the value
                            // under the workflow name, and TotalPaid is that key.
                            workflow = "TotalPaid";
                        }
                        if (workflow.equals("RxCount")) {
                            monthHead.setText("YEARLY RX COUNT B/G");
                        }
                        if (workflow.equals("Billed")) {
                            monthHead.setText("YEARLY RX BILLED B/G ");
                        }
                        if (workflow.equals("TotalPaid")) {
                            monthHead.setText("YEARLY RX PAID B/G ");
                        }
                        if (workflow.equals("Profit")) {
                            monthHead.setText("YEARLY RX PROFIT B/G ");
                        }
                        // startDP and endDP still hold the range of the last request, so the same
                        // period is drawn again with the new metric.
                        getYearlyVolley(startDP, endDP);
                    }
                    if(data.getStringExtra("type").equals("NR"))
                    {
                        // For NR the metric name arrives under the NR extra instead of count.
                        workflow = data.getStringExtra("NR");
                        TYPE = data.getStringExtra("type");
                        if (workflow.equals("Paid")) {
                            workflow = "TotalPaid";
                        }
                        if (workflow.equals("RxCount")) {
                            monthHead.setText("YEARLY RX COUNT N/R");
                        }
                        if (workflow.equals("Billed")) {
                            monthHead.setText("YEARLY RX BILLED N/R");
                        }
                        if (workflow.equals("TotalPaid")) {
                            monthHead.setText("YEARLY RX PAID N/R");
                        }
                        if (workflow.equals("Profit")) {
                            monthHead.setText("YEARLY RX PROFIT N/R");
                        }
                        // The new/refill request repeats the stored range, and TYPE now routes
                        // later paging to the NR requests too.
                        getYearlyVolleyNR(startDP, endDP);
                    }

                } else {
                    if(data.getStringExtra("type").equals("BR"))
                    {
                        workflow = data.getStringExtra("count");
                        TYPE = data.getStringExtra("type");
                        if (workflow.equals("Paid")) {
                            workflow = "TotalPaid";
                        }
                        if (workflow.equals("RxCount")) {
                            monthHead.setText("MONTHLY RX COUNT B/G ");
                        }
                        if (workflow.equals("Billed")) {
                            monthHead.setText("MONTHLY RX BILLED B/G");
                        }
                        if (workflow.equals("TotalPaid")) {
                            monthHead.setText("MONTHLY RX PAID B/G");
                        }
                        if (workflow.equals("Profit")) {
                            monthHead.setText("MONTHLY RX PROFIT B/G");
                        }
                        // startWeekDay and lastDay let the month grid be rebuilt with the same
                        // blanks and length as before.
                        getMonthlyVolley(startDP, endDP, startWeekDay, lastDay);
                    }
                    if(data.getStringExtra("type").equals("NR"))
                    {
                        workflow = data.getStringExtra("NR");
                        TYPE = data.getStringExtra("type");
                        if (workflow.equals("Paid")) {
                            workflow = "TotalPaid";
                        }
                        if (workflow.equals("RxCount")) {
                            monthHead.setText("MONTHLY RX COUNT N/R");
                        }
                        if (workflow.equals("Billed")) {
                            monthHead.setText("MONTHLY RX BILLED N/R");
                        }
                        if (workflow.equals("TotalPaid")) {
                            monthHead.setText("MONTHLY RX PAID N/R ");
                        }
                        if (workflow.equals("Profit")) {
                            monthHead.setText("MONTHLY RX PROFIT N/R");
                        }
                        // The stored month is fetched again with the new/refill grouping, and
                        // later arrow taps stay with it because TYPE is no longer BR.
                        getMonthlyVolleyNR(startDP, endDP, startWeekDay, lastDay);
                    }

                }
            }
        }
    }

}
