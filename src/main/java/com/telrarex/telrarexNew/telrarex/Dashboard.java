/*
 * Shows one store's prescription sales for a chosen day, week, month, year or custom range. The
 * figures appear as a bar chart, three headline numbers and two sets of percentage bars. The date
 * popup, the back and forward arrows and the custom-range screen each work out a start and end
 * date in MM-dd-yyyy form. Each then calls one chart loader plus volleyRxFinancial, which together
 * send four GET requests for the store picked by STOREID. Responses fill the views and copy their
 * totals into class-level static fields. The period flags, count, startDP and endDP record what is
 * on screen so that periodIntent can hand it to the summary and count screens.
 */
package com.telrarex.telrarexNew.telrarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the date text, the back arrow and the forward arrow, telling them apart by
 * view id. The other tappable views get their own anonymous listeners in onCreate.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Headline figures for the period: the summed RxCount, the summed TotalPaid, and TotalPaid
     * divided by that count, each rounded to a whole number by the chart loaders.
     */
    TextView grossSale,rxCount,averageSales;

    /**
     * Bar heights for the weekly chart. Its length, seven, caps how many weekly rows vollyMethod
     * can chart, and it is zero-filled before each weekly response is written in.
     */
    float[] chartValues;
    protected BarChart mChart;
    protected Typeface mTfRegular;
    protected Typeface mTfLight;


    /**
     * Built with theme 0 in onCreate; the yearly and monthly loaders call hide on it as soon as
     * their request is built.
     */
    ProgressDialog progressDialog;

    ImageView forward,backward;
    TextView datetext;
    LinearLayout linearLayout;
    /**
     * Which kind of period is on screen; the back and forward arrows and periodIntent branch on
     * these. Each preset in the date popup sets one of them and clears the other three, and
     * getTodayDateString does the same for datebool.
     */
    boolean weekbool=false,datebool=false,month=false,yearlybool=false;
     /**
      * How far the shown period sits before the current one: days for the day and week views (the
      * week view steps by 7), months or years otherwise. It is static, so one value is shared by
      * every instance of this class. Zero means the current period, and at zero the forward arrow
      * is hidden.
      */
     static int count=0;
    // index of the chosen store in TelrarexActivity.store_detailses
    static int STOREID=0;

    /**
     * Percentage bars, one per financial or workflow bucket; volleyRxFinancial sets each to its
     * bucket's share of the bucket total, truncated to a whole percent.
     */
    ProgressBar cashProgressBar,paperBilledProgress,billedProgress,rejectedProgress,reversedProgress,notBilledProgress;
    ProgressBar typedProgress,fileOnlyProgress,futureBillProgress,discontinuedProgress,transferredProgress,othersProgress,reNewedProgress;
    ImageView status_count_back,financial_count_back;
    /**
     * The last loaded figures, held at class level so they keep whichever response arrived last
     * whatever instance made it. The chart loaders write the totals, and volleyRxFinancial writes
     * the bucket counts and the billed sums by status.
     */
    static double cash,paperBilled,billed,rejected,reversed,notBilled,rxcount1,totalpaid,inspaid,grossprofit,
            typed,fileOnly,future_bill,others,transfered,discontinued,renewed,
            summaryBilled,rejected_Billed,reversed_Billed,InsurancePaid;

    /**
     * Raw bucket counts shown beside the percentage bars, cast to int so any fraction is dropped.
     */
    TextView cashText,paperBillText,billedText,rejectedTExt,reversedText,notBilledText,typedText,fillOnlyText,
            futureBillText,reNewedText,discontinuedText,transferredText,othersText;
   RelativeLayout salessummary_layout;
    String[] labelNames ;

    /**
     * Both get the same period text as datetext from each period method (getMonth,
     * getTodayDateString, getYesterdayDateString, getWeeks, getPreweek, getYears); the custom
     * range and the year and month buttons leave them as they were.
     */
    String statDateText;
    String finDateText;
    // the range on screen, handed on to the count screens
    String startDP, endDP;


    /**
     * Binds the views and listeners first and only then sets the date text. firstPeriod starts the
     * first loads, and their response handlers write into the views and the chart bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telrarex);

        progressDialog = new ProgressDialog(this, 0);
////////////////////////Action Bar Titile///////////////////////////////////////////////////////////////
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home icon stands in for the up arrow; the tap is handled by onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tapping the sales summary block opens SalesSummary with the extras for the period on
        // screen.
        salessummary_layout=(RelativeLayout) findViewById(R.id.topdash);
        salessummary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=periodIntent(SalesSummary.class);
                startActivity(i);

            }
        });
        // The title is the name of the store at index STOREID; the same index supplies the store
        // id in every request URL below.
        getSupportActionBar().setTitle(""+TelrarexActivity.store_detailses.get(STOREID).getStoreName());
/////////////////////////////////PROGRESS_BAR////////////////////////////////////////
        //FINANCIAL_COUNT
        cashProgressBar=(ProgressBar)findViewById(R.id.cash_progress);
        paperBilledProgress=(ProgressBar)findViewById(R.id.paper_progress);
        billedProgress=(ProgressBar)findViewById(R.id.billed_progress);
        rejectedProgress=(ProgressBar)findViewById(R.id.rejected_progress);
        reversedProgress=(ProgressBar)findViewById(R.id.reversed_progress);
        notBilledProgress=(ProgressBar)findViewById(R.id.notBilled_progress);
        //STATUS_COUNT
        typedProgress=(ProgressBar)findViewById(R.id.typed_progress);
        fileOnlyProgress=(ProgressBar)findViewById(R.id.fileOnly_progress);
        futureBillProgress=(ProgressBar)findViewById(R.id.futureBill_progress);
        discontinuedProgress=(ProgressBar)findViewById(R.id.discontinued_progress);
        transferredProgress=(ProgressBar)findViewById(R.id.transferred_progress);
        othersProgress=(ProgressBar)findViewById(R.id.otheres_progress);
        reNewedProgress=(ProgressBar)findViewById(R.id.reNewed_progress);
///////////////////////////////////////////////////////////////////////////////////////////
        //FINANCIAL_TEXT
        cashText=(TextView)findViewById(R.id.financial_cash_value);
        paperBillText=(TextView)findViewById(R.id.financial_paperBill);
        billedText=(TextView)findViewById(R.id.financial_billed);
        rejectedTExt=(TextView)findViewById(R.id.financial_rejected);
        reversedText=(TextView)findViewById(R.id.financial_reversed);
        notBilledText=(TextView)findViewById(R.id.financial_notBilled);
        //STATUS_TEXT
    typedText=(TextView)findViewById(R.id.status_typed);
        fillOnlyText=(TextView)findViewById(R.id.status_fillOnly);
        futureBillText=(TextView)findViewById(R.id.status_futureBill);
        reNewedText=(TextView)findViewById(R.id.status_reNewed);
        discontinuedText=(TextView)findViewById(R.id.status_discontinued);
        transferredText=(TextView)findViewById(R.id.status_transferred);
        othersText=(TextView)findViewById(R.id.status_others);

  /////Status and FinancialCount Layout////////////////////////////////////////////////////////
  status_count_back=(ImageView)findViewById(R.id.dash_status_count_back);
        // The status and financial detail screens get the same period extras as the summary, built
        // by periodIntent at tap time, so they follow whatever period is on screen then.
        status_count_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent in=periodIntent(Activity_StatusCount.class);
                startActivity(in);
            }
        });
       ///financial
        financial_count_back=(ImageView) findViewById(R.id.dash_financial_count_back);
        financial_count_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=periodIntent(Activity_FinancialCount.class);
                startActivity(in);
            }
        });       ///////////////////////////////////////////////////////////////////////////////////////////////////



        grossSale=(TextView) findViewById(R.id.txtgrosales);
        rxCount=(TextView) findViewById(R.id.txtrxcount);
        averageSales=(TextView) findViewById(R.id.txtaveragesales);
        linearLayout=(LinearLayout)findViewById(R.id.visibility);

        forward=(ImageView)findViewById(R.id.date_btn_forw);
        backward=(ImageView)findViewById(R.id.date_btn_back);
        datetext=(TextView)findViewById(R.id.datetext);
        // All three go to this class's onClick, which tells them apart by id.
        datetext.setOnClickListener(this);
        backward.setOnClickListener(this);
        forward.setOnClickListener(this);
        // The screen opens on the current period with count 0, so there is nothing later to step
        // forward to.
        forward.setVisibility(View.INVISIBLE);


////////////CHART//////////////////////////////////////////////////////////////////////////////////


        mChart = (BarChart) findViewById(R.id.chart1);
        // Chart styling set once; the loaders later replace the data and change how many x labels
        // are skipped.
        mChart.setDrawBarShadow(false);
        // The library draws value labels only while fewer than 60 entries are visible, and the
        // loaders' charts stay under that with 24 hourly bars or about a month of daily ones.
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        mTfRegular = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // Zero skips no x labels, so all seven weekday names show. The yearly, monthly, daily and
        // custom loaders raise this to 1 or 2 to thin out longer label rows, which is why the week
        // button sets it back to 0.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawAxisLine(false);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar and 1 percent below the lowest.
        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(1f);
        leftAxis.setTextSize(10f);
        // getAxisLeft hands back the same axis object again, so this only adds the grid line
        // setting to the axis configured above.
        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(3, false);
        rightAxis.setDrawAxisLine(false);
        // Appends K to the raw axis value without dividing it, so a float value of 500 is
        // formatted as 500.0K.
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return  value + "K";
            }
        });
        // getAxisRight returns the chart's one right axis, so these calls go on configuring the
        // same object as rightAxis.
        YAxis rightAxis1 = mChart.getAxisRight();
        rightAxis1.setDrawAxisLine(false);
        rightAxis1.setDrawLabels(false);
        rightAxis1.setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);

        Legend l = mChart.getLegend();
        // The legend is off; the chart only ever holds one data set, and its label is empty.
        l.setEnabled(false);
        // Placeholder heights: vollyMethod zero-fills and overwrites them before charting, so only
        // the length of seven carries over.
        chartValues=new float[]{ 34,7,90,56,34,90,5};
         // In this class firstPeriod goes through getTodayDateString. That call returns the label
         // and, on the way, starts today's hourly chart and count requests and sets datebool with
         // count 0.
         datetext.setText(firstPeriod());

       // Bars rise over three seconds; each loader runs the same animation again after it sets new
       // data.
       mChart.animateY(3000);
            mChart.invalidate();
               // An empty description means the chart draws no description text.
               mChart.setDescription("");
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    }


    // a period whose figures fail to load says so, as the sign-in does, instead of leaving the last period's figures under its date
    void loadFailed() {
        // Skipped once the activity is finishing, because there is no screen left to attach the
        // dialog to. The chart loaders route their Volley errors here; the count requests in
        // volleyRxFinancial do not.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle("Alert")
                    .setMessage("please check your internet connection").setPositiveButton("OK", null).show();
        }
    }

    // the period the screen opens on; MonthlyDashboard opens on the day or month tapped in its calendar
    String firstPeriod() {
        // getTodayDateString also starts today's loads and resets the period flags and count, so
        // calling this has those side effects as well as returning the label.
        return getTodayDateString();
    }

    // an intent to a screen that shows the period on screen: its text, range, bool and count
    Intent periodIntent(Class<?> screen) {
        // Extras carry the label text, the start and end dates last passed to volleyRxFinancial,
        // the shared count and the period kind as a string.
        Intent in=new Intent(this,screen);
        in.putExtra("Date",datetext.getText().toString());
        in.putExtra("start",startDP);
        in.putExtra("end",endDP);
        in.putExtra("count",count);
        // Flags are tested in the order week, month, year, so the string names the first one set.
        // With none of those three set it falls back to datebool.
        in.putExtra("bool",weekbool?"weekbool":month?"month":yearlybool?"yearlybool":"datebool");
        return in;
    }

    @Override
    public void onClick(View v) {


        // Tapping the date text opens a dropdown of period choices. Every choice except cancel
        // also dismisses the popup and hides linearLayout.
        if (v.getId() == R.id.datetext) {
            final PopupWindow popupWindow = new PopupWindow(Dashboard.this);


           // linearLayout is made visible while the popup is up; cancel and each period choice set
           // it back to invisible.
           linearLayout.setVisibility(View.VISIBLE);
            View cal_view = getLayoutInflater().inflate(R.layout.custom_datapopup, null);


            popupWindow.setContentView(cal_view);
            // Focusable and outside-touchable, so touches outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(null);
            // Anchored as a dropdown below the tapped date text.
            popupWindow.showAsDropDown(v);

            Button cancel = (Button) cal_view.findViewById(R.id.date_btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    linearLayout.setVisibility(View.INVISIBLE);
                }
            });


            // This week, Sunday to Saturday: getWeeks starts its loads and returns the start - end
            // label.
            Button week = (Button) cal_view.findViewById(R.id.cus_week_btn);
            week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linearLayout.setVisibility(View.INVISIBLE);
                    datetext.setText(getWeeks());
                    yearlybool = false;
                    weekbool = true;
                    datebool = false;
                    month = false;
                    // Back to the current period. The label skip is reset to 0 because an earlier
                    // loader may have raised it, and vollyMethod leaves it alone while charting
                    // seven weekday bars.
                    count = 0;
                    popupWindow.dismiss();
                    mChart.getXAxis().setLabelsToSkip(0);
                    forward.setVisibility(View.INVISIBLE);
                }
            });



            // Today: getTodayDateString starts the loads and already sets these flags and count,
            // which the lines below set again to the same values.
            Button this_gate = (Button) cal_view.findViewById(R.id.cus_date_btn);
            this_gate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linearLayout.setVisibility(View.INVISIBLE);
                    datetext.setText(getTodayDateString());
                    weekbool = false;
                    datebool = true;
                    month = false;
                    yearlybool = false;
                    count = 0;
                    popupWindow.dismiss();
                    forward.setVisibility(View.INVISIBLE);


                }
            });


            // Current calendar year. The yearly loader and the counts are started directly here
            // rather than through getYears, with count reset to 0.
            Button year = (Button) cal_view.findViewById(R.id.cus_year_btn);
            year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    linearLayout.setVisibility(View.INVISIBLE);
                    count = 0;
                    weekbool = false;
                    datebool = false;
                    yearlybool=true;
                    month = false;

                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(cal.YEAR);
                    String method="YearlyRxReport";
                    String name = "YearlyRxReportResult";

                    // The whole year in MM-dd-yyyy, the form every request URL takes: 01-01
                    // through 12-31 of the year read above.
                    String startDate = "01-01-" + year;
                    String endDate = "12-31-" + year;

                   // The chart and headline figures come from the yearly report, and the three
                   // count requests cover the same range.
                   setDataYearVolley(method,name,startDate,endDate);
                    volleyRxFinancial(startDate,endDate);
                    datetext.setText(""+year);
                    popupWindow.dismiss();
                    forward.setVisibility(View.INVISIBLE);

                }
            });


            // Current month: the same calendar steps as getMonth with an offset of 0, written out
            // here.
            Button monthbtn = (Button) cal_view.findViewById(R.id.cus_month_btn);
            monthbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linearLayout.setVisibility(View.INVISIBLE);
                    forward.setVisibility(View.INVISIBLE);
                    popupWindow.dismiss();

                    count = 0;
                    Calendar cal = Calendar.getInstance();
                    // gc starts at now. Setting the month and then the day to 1 before any read
                    // makes the first read land on the first of the month, whatever today's day
                    // number is.
                    Calendar gc = new GregorianCalendar();
                    gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) );
                    gc.set(Calendar.DATE, 1);
                    Date monthStart = gc.getTime();
                    // One month on from the first, less a day, is the month's last day. From the
                    // first of a 30-day month this lands on the 30th, and February gets 28 or 29.
                    gc.add(Calendar.MONTH, 1);
                    gc.add(Calendar.DATE, -1);
                    Date monthEnd = gc.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
                    String method="WeeklyRxReport";
                    String name = "WeeklyRxReportResult";
                    System.out.println("Calculated month start date : " + format.format(monthStart));
                    System.out.println("Calculated month end date : " + format.format(monthEnd));

                    // Month bars come from the WeeklyRxReport method over the month range;
                    // setDataMonthlyVolley labels them 1 to 31.
                    setDataMonthlyVolley(method,name,format.format(monthStart),format.format(monthEnd));
                    volleyRxFinancial( format.format(monthStart),format.format(monthEnd));
                    weekbool=false;
                    datebool=false;
                    month=true;
                    yearlybool=false;
                    SimpleDateFormat date2= new SimpleDateFormat("MMMM yyyy");

                    // gc now holds the month's last day, which still formats to this month's name
                    // and year.
                    datetext.setText(""+date2.format(gc.getTime()));
                }
            });

            // Custom range: Cus_Cal picks the two dates, and onActivityResult starts the loads
            // when it returns.
            Button custome_btn = (Button) cal_view.findViewById(R.id.cus_custom_btn);
            custome_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Dashboard.this, Cus_Cal.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(i, 1);


                   linearLayout.setVisibility(View.INVISIBLE);

                    popupWindow.dismiss();


                }
            });


        }

       /////////////bACK kEY////////////////////////////////////////////


        if (v.getId() == R.id.date_btn_back) {

////////////////////DAILY_RX_HOURLY_REPORT//////////////////////////////////////////
            if (datebool) {
                // Day view steps one day further back, and getYesterdayDateString loads that day.
                // After a back step count is at least 1, so the forward arrow becomes visible and
                // enabled. At most one of the four period blocks runs, since the flags are set one
                // at a time.
                count++;
                datetext.setText(getYesterdayDateString(count));
                if(count==0){
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                }
                else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }



            }
////////////////////WEEKLY_RX_HOURLY_REPORT////////////////////////////
            if (weekbool) {
                // The week view steps seven days at a time, so count 7 shows the
                // Sunday-to-Saturday week before this one, and count 14 the one before that.
                count = count + 7;
                datetext.setText(getPreweek(count));




                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
/////////////////////MONTHLY_RX_DATE_REPORT////////////////////////
            if(month){
                // Month view: count is in months, and getMonth handles the rollover into earlier
                // years.
                count++;

                datetext.setText(getMonth(count));

                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
//////////////////YEARLY_RX_REPORT//////////////////////////////
            if(yearlybool){
                // Year view: count is the number of years subtracted from the current year.
                count++;
                datetext.setText(getYears(count));

                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }

            }
        }


         /////////////fORWARD kEY////////////////////////////////////////////

        if (v.getId() == R.id.date_btn_forw) {

/////////////////DAILY_RX_HOURLY_REPORT/////////////////////////////////
            if (datebool) {
                // Forward undoes one back step. Reaching 0 means the current period again, so the
                // arrow hides and cannot lead past it.
                count--;
                datetext.setText(getYesterdayDateString(count));
                if (count == 0) {
                    forward.setEnabled(false);
                    forward.setVisibility(View.INVISIBLE);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }

            }

/////////////WEEKLY_RX_HOURLY_REPORT/////////////(FORWARD)///////////
            if (weekbool) {
                // Seven days forward; count 0 brings back the current week.
                count = count - 7;
                datetext.setText(getPreweek(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);

                }
            }
///////////MONTHLY_RX_DATE_REPORT///////////
            if(month){
                // One month forward; at 0 the current month shows and the arrow hides.
                count--;
                datetext.setText(getMonth(count));

                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);

                }
            }
//////////////YEARLY_RX_REPORT//////////////////
            if(yearlybool){
                // One year forward; at 0 the current year shows and the arrow hides.
                count--;
                datetext.setText(getYears(count));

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




    /////////////////////////MONTHLY_RX_DATE_REPORT//////////////////////////////////////////////////////////////////
    String getMonth(int count) {
        // Builds the month count months before the current one, starts its chart and count loads,
        // and returns its name and year for the date text. Calendar is lenient, so a negative
        // month rolls into the year before. From January, month 0, a count of 1 sets month -1,
        // which resolves to December of the previous year.
        Calendar cal = Calendar.getInstance();
        Calendar gc = new GregorianCalendar();
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        // Day 1 is set before the first read, so the month set above is resolved from the first of
        // the month rather than from today's day number.
        gc.set(Calendar.DATE, 1);
        Date monthStart = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        gc.add(Calendar.DATE, -1);
        Date monthEnd = gc.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

        String method="WeeklyRxReport";
        String name = "WeeklyRxReportResult";
        System.out.println("Calculated month start date : " + format.format(monthStart));
        System.out.println("Calculated month end date : " + format.format(monthEnd));
        setDataMonthlyVolley(method,name,format.format(monthStart),format.format(monthEnd));
        volleyRxFinancial(format.format(monthStart),format.format(monthEnd));

        SimpleDateFormat date2= new SimpleDateFormat("MMMM yyyy");
        // statDateText and finDateText get the same label that is returned.
        statDateText=""+date2.format(gc.getTime());
         finDateText=""+date2.format(gc.getTime());
        System.out.println(finDateText);
        return ""+date2.format(gc.getTime());
    }


    //////////////////DAILY_RX_HOURLY_REPORT///////////////////////////////////
 private String getTodayDateString() {
     // Loads today: the hourly chart and the counts both cover the single day, with start and end
     // equal. It also makes today the shown period by setting datebool alone and count to 0, so
     // callers need not set them.
     String method="HourlyRxReport";
     String name = "HourlyRxReportResult";
   // The label form is month name, day and year with a leading space from the pattern; the request
   // dates use MM-dd-yyyy instead.
   DateFormat df = new SimpleDateFormat(" MMMM d, yyyy");
  String date = df.format(Calendar.getInstance().getTime());
     DateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
     String datestart= df1.format(Calendar.getInstance().getTime());
  vollyMethodDaily(method,name,datestart, datestart);
   volleyRxFinancial(datestart, datestart);
     weekbool=false;
     datebool=true;
     month=false;
     yearlybool = false;
     count=0;
     statDateText=date;
     finDateText=date;
     System.out.println(finDateText);
  return date;
}

    /**
     * Loads the day count days before today, both hourly chart and counts, and returns it in the
     * label form: count 1 is yesterday and count 0 is today. The date is worked out twice, once
     * for each format, from two separate Calendar reads.
     */
    String getYesterdayDateString(int count) {
        DateFormat df12 = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DATE, - count);
        String dateend=df12.format(cal2.getTime());
        String method="HourlyRxReport";
        String name = "HourlyRxReportResult";
        vollyMethodDaily(method,name,dateend,dateend);
        volleyRxFinancial(dateend,dateend);

        DateFormat dateFormat = new SimpleDateFormat(" MMMM d, yyyy");
        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.DATE, - count);
        statDateText=dateFormat.format(cal.getTime());
        finDateText=dateFormat.format(cal.getTime());
        System.out.println(finDateText);
        return dateFormat.format(cal.getTime());
    }

    ///////////////////WEEKLY_RX_HOURLY_REPORT//////////////////////////////////////////////////////////////////
    private String getWeeks() {


        // Loads the current Sunday-to-Saturday week and returns its label as start - end in
        // MM-dd-yyyy.
        String pattern = "MM-dd-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        String datestart,dateend;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the number of days
        // since Sunday. A Wednesday gives 4 - 1 = 3 and steps back to Sunday; adding 6 then
        // reaches Saturday.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DATE, -dayOfWeek);

        Date time = c.getTime();
        datestart = simpleDateFormat.format(c.getTime());
        c.add(Calendar.DATE, 6);
        time = c.getTime();
        dateend = simpleDateFormat.format(c.getTime());
        String method="WeeklyRxReport";
        String name = "WeeklyRxReportResult";
        vollyMethod(method,name,datestart,dateend);
        volleyRxFinancial(datestart,dateend);
         finDateText = datestart+" - "+dateend;
         statDateText = datestart + " - " + dateend;
         System.out.println(finDateText);
         return datestart + " - " + dateend;
    }

    /**
     * Loads the Sunday-to-Saturday week that starts count days before this week's Sunday and
     * returns it as start - end. With count 7 on a Wednesday, the calendar moves back to this
     * week's Sunday, then seven more days to the previous Sunday, and the end is six days after
     * that.
     */
    private String getPreweek(int count) {
        Calendar c = GregorianCalendar.getInstance();

// Set the calendar to sunday of the current week
        System.out.println("Current week = 7");
        c.setFirstDayOfWeek(Calendar.SUNDAY); // weeks run Sunday to Saturday, whatever the locale
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        System.out.println("Current week = 7");
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", java.util.Locale.getDefault());
        String datestart = "";
        String dateend="";
        c.add(Calendar.DATE, -count);

            datestart=df.format(c.getTime());


            c.add(Calendar.DATE, 6);
            dateend=df.format(c.getTime());


        String method="WeeklyRxReport";
        String name = "WeeklyRxReportResult";
        vollyMethod(method,name,datestart,dateend);
        volleyRxFinancial(datestart,dateend);
         finDateText = datestart+" - "+dateend;
         statDateText = datestart + " - " + dateend;
        return datestart+" - "+dateend;
    }



    ///////////////YEARLY_RX_REPORT///////////////////////////
    private String getYears(int count) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(cal.YEAR);
        year=year-count;
        String method="YearlyRxReport";
        String name = "YearlyRxReportResult";

        String startDate = "01-01-" + year;
        String endDate = "12-31-" + year;

        setDataYearVolley(method,name,startDate,endDate);
        volleyRxFinancial(startDate,endDate);
         finDateText = ""+year;
         statDateText = ""+year;
        return ""+year;
    }


    /**
     * Weekly chart loader. It asks the named report for the range and reads the array under the
     * result key, one row per day in order. Rows go into chartValues by position under Sun to Sat,
     * and their totals go into the headline views and the shared statics. Volley delivers the
     * listener on the main thread, so views are set there directly.
     */
    private void vollyMethod(String method, String name, String startdate, String enddate) {
        RequestQueue requestQueue= TelrarexActivity.requestQueue(this);
        // The shared hours list is emptied before each load.
        TelrarexActivity.hours_details.clear();

        System.out.println("url :http://192.168.0.105:8085/TelraRexApp.svc/"+method+"/10150/"+startdate+"/"+enddate);
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET,  "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/"+method+"/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startdate+"/"+enddate, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {



                try {
                    int rxcount=0;
                    double totalPaidAdd=0;
                    double insadd=0;
                double insPaidAdd=0;
                    double grossProfitAdd=0;
                    // A missing key throws here, and the catch leaves the chart, the views and the
                    // statics as they were.
                    JSONArray array = response.getJSONArray(name);

                    java.util.Arrays.fill(chartValues, 0); // days without a row show no sales
                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        // Only the first seven rows become bars; later rows still add to the
                        // totals.
                        if (i < chartValues.length) {
                            // getInt truncates a fractional TotalPaid, so 123.75 makes a bar of
                            // 123 while the sums below keep the cents.
                            chartValues[i] = object.getInt("TotalPaid");
                        }
                        rxcount+=object.getInt("RxCount");
                        totalPaidAdd+=object.getDouble("TotalPaid");
                        insadd+=object.getDouble("PatPay");
                        insPaidAdd+=object.getDouble("InsPaid");
                        grossProfitAdd+=object.getDouble("GrossProfit");

                    }
                    rxCount.setText("" + Math.round(rxcount));
                    grossSale.setText("$" + Math.round(totalPaidAdd));
                    // The double total divided by the int count gives a floating-point average
                    // before rounding. An empty array gives 0.0 / 0, which is NaN, and
                    // Math.round(NaN) is 0, so the field shows $0.
                    averageSales.setText("$" + Math.round(totalPaidAdd / rxcount));
                    setData(chartValues);
                    // Each load builds a new data set, so this flips the library's default for a
                    // fresh set rather than alternating between loads.
                    for (IDataSet<?> set : mChart.getData().getDataSets())
                        set.setDrawValues(!set.isDrawValuesEnabled());
                    mChart.animateY(3000);
                    mChart.invalidate();



                 // Totals reach the statics only after the views are set, and an exception above
                 // skips both.
                 rxcount1=rxcount;
                 totalpaid=totalPaidAdd;
                 inspaid=insadd;
                InsurancePaid=insPaidAdd;
                 grossprofit=grossProfitAdd;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { loadFailed(); }});

        requestQueue.add(jsonobject);
    }

    //set values to graph
    private void setData( float[] values) {
        // Turns the values into one bar per index, labels them Sun to Sat and hands them to the
        // chart; the caller animates and invalidates. It is called only with chartValues, seven
        // long, so each bar lines up with one weekday label.
        ArrayList<BarEntry> entries=new ArrayList<>();
        System.out.println("count----------------------------" + values.length);
        for (int i=0;i<values.length;i++){
            entries.add(new BarEntry(values[i], i));
        }

        BarDataSet dataset = new BarDataSet(entries, "");
        // The same ARGB bar color is used in every loader.
        dataset.setColor(Color.parseColor("#FF3698D3"));
        ArrayList<String> labels = new ArrayList<>();
            labels.add("Sun");
            labels.add("Mon");
            labels.add("Tue");
            labels.add("Wed");
        labels.add("Thu");
        labels.add("Fri");
            labels.add("Sat");
            BarData data = new BarData(labels, dataset);

        mChart.setData(data);

    }

    /**
     * Yearly chart loader: one bar per returned row in order, labelled Jan to Dec, with every
     * other label skipped. The entry and label lists are made per call and captured by the
     * listener, so successive loads don't pile onto each other.
     */
    private void setDataYearVolley(final String method, final String name, String startdate,String enddate) {
        RequestQueue requestQueue= TelrarexActivity.requestQueue(this);
        ArrayList<BarEntry> entries=new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        TelrarexActivity.hours_details.clear();

        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET,  "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/"+method+"/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startdate+"/"+enddate, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                int rxcount=0;
                double totalPaidAdd=0;
                double insadd=0;
                double insPaidAdd=0;
                double grossProfitAdd=0;

                try {
                    JSONArray array = response.getJSONArray(name);

                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);

                        rxcount+=object.getInt("RxCount");
                        totalPaidAdd+=object.getDouble("TotalPaid");
                        insadd+=object.getDouble("PatPay");
                        insPaidAdd+=object.getDouble("InsPaid");
                        grossProfitAdd+=object.getDouble("GrossProfit");
                        // The bar keeps the fractional TotalPaid as a float, unlike the weekly and
                        // custom loaders.
                        entries.add(new BarEntry((float) object.getDouble("TotalPaid"), i));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

                 // Runs even after a parse error, so the chart shows the rows read before the
                 // failure and the totals built from them.
                 BarDataSet dataset = new BarDataSet(entries, "");
                dataset.setColor(Color.parseColor("#FF3698D3"));
                labels.add("Jan");
                labels.add("Feb");
                labels.add("Mar");
                labels.add("Apr");
                labels.add("May");
                labels.add("Jun");
                labels.add("Jul");
                labels.add("Aug");
                labels.add("Sep");
                labels.add("Oct");
                labels.add("Nov");
                labels.add("Dec");


                BarData data = new BarData(labels, dataset);

                mChart.setData(data);


                rxCount.setText("" + Math.round(rxcount));
                grossSale.setText("$" + Math.round(totalPaidAdd));
                averageSales.setText("$" + Math.round(totalPaidAdd / rxcount));
                // A skip of 1 shows every other month label: Jan, Mar, May and so on.
                mChart.getXAxis().setLabelsToSkip(1);


                for (IDataSet<?> set : mChart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());
                mChart.animateY(3000);
                mChart.invalidate();

                rxcount1=rxcount;
                totalpaid=totalPaidAdd;
                inspaid=insadd;
                InsurancePaid=insPaidAdd;
                grossprofit=grossProfitAdd;
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { loadFailed(); }});
        // Runs when the request is queued, before any response comes back.
        progressDialog.hide();
        requestQueue.add(jsonobject);
    }

    /**
     * Monthly chart loader: the same flow as the yearly one, with rows charted by position against
     * day labels 1 to 31.
     */
    private void setDataMonthlyVolley(final String method, final String name, String startdate, String enddate) {
        RequestQueue requestQueue= TelrarexActivity.requestQueue(this);
        ArrayList<BarEntry> entries=new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        TelrarexActivity.hours_details.clear();

        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET,  "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/"+method+"/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startdate+"/"+enddate, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                int rxcount=0;
                double totalPaidAdd=0;
                double insadd=0;
                double insPaidAdd=0;
                double grossProfitAdd=0;

                try {
                    JSONArray array = response.getJSONArray(name);

                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);

                        rxcount+=object.getInt("RxCount");
                        totalPaidAdd+=object.getDouble("TotalPaid");
                        insadd+=object.getDouble("PatPay");
                        insPaidAdd+=object.getDouble("InsPaid");
                        grossProfitAdd+=object.getDouble("GrossProfit");
                        entries.add(new BarEntry((float) object.getDouble("TotalPaid"), i));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

                BarDataSet dataset = new BarDataSet(entries, "");
                dataset.setColor(Color.parseColor("#FF3698D3"));
                // Labels run 1 to 31 whatever the month's length, so in a shorter month the last
                // labels have no bars.
                for (int i = 1; i <= 31; i++) {
                    labels.add(""+i);
                }

                BarData data = new BarData(labels, dataset);

                mChart.setData(data);


                rxCount.setText("" + Math.round(rxcount));
                grossSale.setText("$" + Math.round(totalPaidAdd));
                averageSales.setText("$" + Math.round(totalPaidAdd / rxcount));
                // A skip of 2 shows every third day label: 1, 4, 7 and so on.
                mChart.getXAxis().setLabelsToSkip(2);


                for (IDataSet<?> set : mChart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());
                mChart.animateY(3000);
                mChart.invalidate();

                rxcount1=rxcount;
                totalpaid=totalPaidAdd;
                inspaid=insadd;
                InsurancePaid=insPaidAdd;
                grossprofit=grossProfitAdd;
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { loadFailed(); }});
        progressDialog.hide();

        requestQueue.add(jsonobject);
    }



    /**
     * Daily chart loader: puts each row's TotalPaid into its RxHour slot and charts all 24 hours
     * from 12Am to 11Pm.
     */
    private void vollyMethodDaily(String method, String name, final String datestart, final String dateend) {
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        ArrayList<BarEntry> entries=new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        TelrarexActivity.hours_details.clear();
        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET,  "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/"+method+"/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+datestart+"/"+ dateend, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                int rxcount=0;
                double totalPaidAdd=0;
                double insadd=0;
                double insPaidAdd=0;
                double grossProfitAdd=0;

                // sales per hour of the day, hours without data stay at zero
                float[] hour = new float[24];
                for (int i = 0; i <= 23; i++) {
                    hour[i] = 0;
                }

                try {
                    JSONArray array = response.getJSONArray(name);

                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);


                        rxcount+=object.getInt("RxCount");
                        totalPaidAdd+=object.getDouble("TotalPaid");
                        insadd+=object.getDouble("PatPay");
                        insPaidAdd+=object.getDouble("InsPaid");
                        grossProfitAdd+=object.getDouble("GrossProfit");

                        // Rows with an hour outside 0 to 23 still count in the totals but get no
                        // bar.
                        int hour1 = object.getInt("RxHour");

                        float value = (float) object.getDouble("TotalPaid");

                        if (hour1 >= 0 && hour1 < hour.length) {
                            // Assigned, not added, so when two rows share an hour the later row's
                            // value is the bar.
                            hour[hour1] =value;
                        }

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // All 24 slots are charted, so hours without rows show as zero-height bars.
                for (int i = 0; i <= 23; i++) {
                    entries.add(new BarEntry(hour[i], i));
                }
                BarDataSet dataset = new BarDataSet(entries, "");
                dataset.setColor(Color.parseColor("#FF3698D3"));
                labels.add("12Am");
                labels.add("1Am");
                labels.add("2Am");
                labels.add("3Am");
                labels.add("4Am");
                labels.add("5Am");
                labels.add("6Am");
                labels.add("7Am");
                labels.add("8Am");
                labels.add("9Am");
                labels.add("10Am");
                labels.add("11Am");
                labels.add("12Pm");
                labels.add("1Pm");
                labels.add("2Pm");
                labels.add("3Pm");
                labels.add("4Pm");
                labels.add("5Pm");
                labels.add("6Pm");
                labels.add("7Pm");
                labels.add("8Pm");
                labels.add("9Pm");
                labels.add("10Pm");
                labels.add("11Pm");


                BarData data = new BarData(labels, dataset);

                mChart.setData(data);

                rxCount.setText("" + Math.round(rxcount));
                grossSale.setText("$" + Math.round(totalPaidAdd));
                averageSales.setText("$" + Math.round(totalPaidAdd / rxcount));
                // Every third hour label shows: 12Am, 3Am, 6Am and so on.
                mChart.getXAxis().setLabelsToSkip(2);


                for (IDataSet<?> set : mChart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());
                mChart.animateY(3000);
                mChart.invalidate();

                rxcount1=rxcount;
                totalpaid=totalPaidAdd;
                inspaid=insadd;
                InsurancePaid=insPaidAdd;
                grossprofit=grossProfitAdd;


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { loadFailed(); }});

        requestQueue.add(jsonobject);

    }

    /**
     * Result of the custom range picker: loads the chart and counts for the first_date and
     * second_date extras. These go straight into the URLs and are parsed as MM-dd-yyyy, so they
     * must come back in that form. The period flags and count are left as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
          if(resultCode==RESULT_OK) {

            // The label joins the two dates with a slash, unlike the dash in the week label.
            datetext.setText(data.getStringExtra("first_date") + " / " + data.getStringExtra("second_date"));
              System.out.println(""+data.getIntExtra("s_day",1));
              System.out.println(""+data.getIntExtra("e_day",1));

              getCustomWeeksVolley(data.getStringExtra("first_date"), data.getStringExtra("second_date"));
              volleyRxFinancial(data.getStringExtra("first_date"), data.getStringExtra("second_date"));


          }
        }
    }
    /**
     * Custom range loader: one bar per returned row, labelled with the day of the month counting
     * up from the start date.
     */
    private void getCustomWeeksVolley(String startDate, String endDate) {
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        String method = "WeeklyRxReport";

        JsonObjectRequest jsonobject = new JsonObjectRequest(Request.Method.GET,  "http://203.0.113.10/TelraRexApp/TelraRexApp.svc/"+method+"/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startDate+"/"+endDate, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int rxcount=0;
                double totalPaidAdd=0;
                double insadd=0;
                double insPaidAdd=0;
                double grossProfitAdd=0;
                ArrayList<BarEntry>    entries=new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                 ArrayList<Integer> paidValues=new ArrayList<Integer>();



                try {
                    // The result key is fixed to the weekly report's, matching the method in the
                    // URL.
                    JSONArray array = response.getJSONArray("WeeklyRxReportResult");

                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        // getInt truncates each TotalPaid for the bar, while the totals below use
                        // the full double.
                        paidValues.add(object.getInt("TotalPaid"));
                        rxcount+=object.getInt("RxCount");
                        totalPaidAdd+=object.getDouble("TotalPaid");
                        insadd+=object.getDouble("PatPay");
                        insPaidAdd+=object.getDouble("InsPaid");
                        grossProfitAdd+=object.getDouble("GrossProfit");


                    }


                    // The headline views are set before the labels are built, so a start date that
                    // fails to parse still updates them while the chart keeps its old data.
                    rxCount.setText("" + Math.round(rxcount));
                    grossSale.setText("$" + Math.round(totalPaidAdd));
                    averageSales.setText("$" + Math.round(totalPaidAdd/rxcount));

                    for (int i = 0; i < paidValues.size(); i++) {
                        entries.add(new BarEntry(paidValues.get(i), i));
                    }

                    BarDataSet dataset = new BarDataSet(entries, "");
                    dataset.setColor(Color.parseColor("#FF3698D3"));

                    // one row a day from the start date, so the labels carry on into the next month
                    Calendar day = Calendar.getInstance();
                    // Parsed with the same pattern the URLs use. A start on the 30th of a 31-day
                    // month gives labels 30, 31, 1, 2.
                    day.setTime(new SimpleDateFormat("MM-dd-yyyy").parse(startDate));
                    for (int i = 0; i < paidValues.size(); i++) {
                       labels.add(""+day.get(Calendar.DATE));
                       day.add(Calendar.DATE, 1);
                    }

                    BarData data = new BarData(labels, dataset);

                    mChart.setData(data);

                    for (IDataSet<?> set : mChart.getData().getDataSets())
                        set.setDrawValues(!set.isDrawValuesEnabled());
                    mChart.animateY(3000);
                    // Every other day label shows.
                    mChart.getXAxis().setLabelsToSkip(1);
                    mChart.invalidate();




                    rxcount1=rxcount;
                    totalpaid=totalPaidAdd;
                    inspaid=insadd;
                InsurancePaid=insPaidAdd;
                    grossprofit=grossProfitAdd;

                } catch (JSONException | java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { loadFailed(); }});

        requestQueue.add(jsonobject);
    }
    /**
     * Starts the three count requests for the range. It first records the range in startDP and
     * endDP, so periodIntent hands on the range last asked for even before any reply. Each request
     * fills only its own views and statics, and a failed one leaves them as they were.
     */
    private void volleyRxFinancial(String startDate, String endDate) {
        startDP=startDate;
        endDP=endDate;
        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);
        // The path segments are store id, start and end, the same layout as the chart reports.
        String url = "http://203.0.113.10/DashboardMobile_Dev/Dashboard.svc/RxFinancialCount/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startDate+"/"+endDate;
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,url,null,new Response.Listener<JSONObject>() {
            JSONArray jsonArray=null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    jsonArray=response.getJSONArray("RxFinancialCountResult");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(0);

                        cash=jsonObject.getDouble("CASH");
                        paperBilled=jsonObject.getDouble("PAPER_BILLED");
                        billed=jsonObject.getDouble("BILLED");
                        rejected=jsonObject.getDouble("REJECTED");
                        reversed=jsonObject.getDouble("REVERSED");
                        notBilled=jsonObject.getDouble("NOT_BILLED");
                        // Shares are taken out of the sum of the six buckets: cash of 30 in a
                        // total of 120 gives 25, and a share of 33.9 shows as 33 after the int
                        // cast. If all six are 0, 0.0/0 is NaN and (int) NaN is 0, so every bar
                        // shows empty.
                        double total=cash+paperBilled+billed+rejected+reversed+notBilled;
                        // A maximum of 100 makes each progress value a whole percent.
                        cashProgressBar.setMax(100);
                        paperBilledProgress.setMax(100);
                        billedProgress.setMax(100);
                        rejectedProgress.setMax(100);
                        notBilledProgress.setMax(100);
                        reversedProgress.setMax(100);
                        double one=(cash/total)*100;
                        double two=(paperBilled/total)*100;
                        double three=(billed/total)*100;
                        double four=(rejected/total)*100;
                        double five=(reversed/total)*100;
                        double six=(notBilled/total)*100;

                        cashProgressBar.setProgress((int) one);
                        paperBilledProgress.setProgress((int) two);
                        billedProgress.setProgress((int) three);
                        rejectedProgress.setProgress((int) four);
                        reversedProgress.setProgress((int) five);
                        notBilledProgress.setProgress((int) six);
                        // The counts are shown with their fractions dropped by the int cast.
                        cashText.setText(""+(int)cash);
                        paperBillText.setText(""+(int)paperBilled);
                        billedText.setText(""+(int)billed);
                        rejectedTExt.setText(""+(int)rejected);
                        notBilledText.setText(""+(int)notBilled);
                        reversedText.setText(""+(int)reversed);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Workflow bucket counts for the same range, drawn as the second set of bars.
        String url1 = "http://203.0.113.10/DashboardMobile_Dev/Dashboard.svc/RxWorkFlowCount/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startDate+"/"+endDate;

        JsonObjectRequest jsonObjectRequestStatus=new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray=null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    jsonArray=response.getJSONArray("RxWorkFlowCountResult");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(0);
                       discontinued=jsonObject.getDouble("DISCONTINUED");
                        fileOnly=jsonObject.getDouble("FILEONLY");
                       future_bill=jsonObject.getDouble("FUTURE_BILL");
                        others=jsonObject.getDouble("OTHERS");
                        renewed=jsonObject.getDouble("RENEWED");
                       transfered=jsonObject.getDouble("TRANSFERED");
                     typed=jsonObject.getDouble("TYPED");
                        // The same percentage rule over the seven workflow buckets, truncated to
                        // whole percents.
                        double total=discontinued+fileOnly+future_bill+others+renewed+transfered+typed;

                        double one=(typed/total)*100;
                        double two=(future_bill/total)*100;
                        double three=(fileOnly/total)*100;
                        double four=(others/total)*100;
                        double five=(transfered/total)*100;
                        double six=(discontinued/total)*100;
                        double seven=(renewed/total)*100;

                        typedProgress.setProgress((int) one);
                        futureBillProgress.setProgress((int) two);
                        fileOnlyProgress.setProgress((int) three);
                        othersProgress.setProgress((int) four);
                        transferredProgress.setProgress((int) five);
                        discontinuedProgress.setProgress((int) six);
                        reNewedProgress.setProgress((int) seven);

                        typedText.setText(""+(int)typed);
                        futureBillText.setText(""+(int)future_bill);
                        fillOnlyText.setText(""+(int)fileOnly);
                        othersText.setText(""+(int)others);
                        transferredText.setText(""+(int)transfered);
                        discontinuedText.setText(""+(int)discontinued);
                        reNewedText.setText(""+(int)renewed);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // billed amounts of the billed, rejected and reversed prescriptions, for the sales summary
        String url2 = "http://203.0.113.10/DashboardMobile_Dev/Dashboard.svc/GetRxSummaryDetails/"+TelrarexActivity.store_detailses.get(STOREID).getStoreId()+"/"+startDate+"/"+endDate+"/FINANCIAL";
        JsonObjectRequest jsonObjectRequestSummary=new JsonObjectRequest(Request.Method.GET, url2, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                double billedAdd=0,rejectedAdd=0,reversedAdd=0;
                try {
                    JSONArray jsonArray=response.getJSONArray("SummaryDetailsResult");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // The status is trimmed before comparing, so padded values still match;
                        // statuses other than these three add nothing.
                        String status=jsonObject.getString("RxStatusFin").trim();
                        if (status.equals("BILLED")) {
                            billedAdd+=jsonObject.getDouble("Billed");
                        }
                        if (status.equals("REJECTED")) {
                            rejectedAdd+=jsonObject.getDouble("Billed");
                        }
                        if (status.equals("REVERSED")) {
                            reversedAdd+=jsonObject.getDouble("Billed");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Written even when parsing fails part way, holding the sums of the rows read so
                // far.
                summaryBilled=billedAdd;
                rejected_Billed=rejectedAdd;
                reversed_Billed=reversedAdd;
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // All three go on the shared queue together. Their replies arrive in whatever order the
        // server answers, and each one touches only its own views and fields.
        requestQueue.add(jsonObjectRequest);

        requestQueue.add(jsonObjectRequestStatus);

        requestQueue.add(jsonObjectRequestSummary);

    }

    /**
     * The home icon opens Navigation_window with a slide-up transition. This activity is not
     * finished, so it stays on the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent in=new Intent(Dashboard.this,Navigation_window.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
