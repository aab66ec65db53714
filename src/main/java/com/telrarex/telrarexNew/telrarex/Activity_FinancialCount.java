/*
 * Shows one store's prescription financial summary for a single period: a day, a week, a month, a
 * year or a custom range. The summary has six status categories: cash, paper bill, billed,
 * rejected, reversed and not billed. Each category is split into two half boxes and also drawn as
 * a percentage arc. The user picks a period from an action sheet or a calendar screen, or steps
 * through periods with the back and forward arrows. Each stepping helper builds the on-screen
 * label and also starts the load. volleyRxFinancial and volleyRxFinancialNR fetch the rows, sum
 * them per status into shared fields, and pass each status's share of the total to its arc method.
 * The workflow field picks which row value is read, nr picks a brand/generic or new/refill split,
 * the period flags and the static count describe the period shown, and startDP/endDP keep its
 * range so a menu change can reload it.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the arrows, the date label, the menu icon, the back
 * icon and the overlay, and its own ActionSheet listener for the period picker. User input
 * therefore enters only through onClick, onOtherButtonClick and onActivityResult.
 */
public class Activity_FinancialCount extends AppCompatActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * dateActionSheet shows the label of the period currently loaded and opens the period picker
     * when tapped. finTitle names the current workflow and row split, for example RX COUNT with
     * B/G or N/R.
     */
    TextView dateActionSheet, finTitle;
    /**
     * Created once in onCreate and reused. displayActionSheet gives it fresh content each time it
     * opens, and the overlay tap and the popup's own buttons dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Overlay that hides itself and dismisses popupWindow when tapped; every popup button also
     * sets it invisible.
     */
    LinearLayout linearLayout;
    /**
     * backward moves one period into the past and forward moves one period back towards now.
     * forward is hidden and disabled whenever count is 0, so the current period is the newest one
     * that can be reached.
     */
    ImageView forward, backward, menuMore;
    /**
     * progressBar is shown while a request is in flight and is hidden by the response's finally
     * block and by the error listener. norxfound is shown by the brand/generic loader only when
     * the response array is empty.
     */
    RelativeLayout progressBar, norxfound;
    /**
     * These are the value boxes for the two halves of each status. With nr false the Brand view
     * holds the BRAND row and the Generic view the GENERIC row; with nr true they hold the NEW and
     * REFIL rows. Each load resets all twelve boxes to 0 first, so a half with no row in the
     * response shows 0.
     */
    TextView cashBrand, cashGeneric;
    TextView paperBrand, paperGeneric;
    TextView billedBrand, billedGeneric;
    TextView rejectedBrand, rejectedGeneric;
    TextView reversedBrand, reversedGeneric;
    TextView notbilledBrand, notbilledGeneric;
    /**
     * Captions over each half box. onActivityResult rewrites them as BRAND/GENERIC or NEW/REFILL,
     * with a trailing $ for every workflow except RxCount.
     */
    TextView txtCashBrand, txtCashGeneric;
    TextView txtPaperBrand, txtPaperGeneric;
    TextView txtBilledBrand, txtBilledGeneric;
    TextView txtRejectedBrand, txtRejectedGeneric;
    TextView txtReversedBrand, txtReversedGeneric;
    TextView txtNotBilledBrand, txtNotBilledGeneric;
    /**
     * Captions over each status total, switched between the plain form and the $ form together
     * with the workflow.
     */
    TextView txtCash, txtPaper, txtBilled, txtRejected, txtReversed, txtNotBilled;
    /**
     * Status totals: the sum of the workflow value over every row of that status. They are printed
     * as a whole number for RxCount and with two decimals for the other workflows.
     */
    TextView fin_cash, fin_paperBill, fin_billed, fin_rejected, fin_reversed, fin_notBilled;

    /**
     * Period type flags. Every handler that sets one clears the other three, and onCreate sets at
     * most one, so only one block runs in each arrow handler. When none is true, the arrows change
     * nothing.
     */
    boolean weekbool = false;
    boolean datebool = false;
    boolean month = false;
    boolean yearlybool = false;
    /**
     * Name of the JSON field read from every row: RxCount, Billed, TotalPaid (the menu's Paid is
     * renamed to it) or Profit. Any value other than RxCount is read as a double and shown with
     * two decimals.
     */
    String workflow;
    // How many periods (days, months, years; days for weeks) the shown range lies before the current one
    static int count;

    /**
     * Running sums per status for the response being processed. Both loaders zero them before
     * sending a request, add each matching row's workflow value in onResponse, and then derive the
     * totals and arc percentages from them.
     */
    double cash, paperBilled, billed, rejected, reversed, notBilled;
    // the new/refill view is shown, so every period loads new/refill counts
    boolean nr;

    /**
     * Start and end strings of the last range given to a loader. They are kept so that a workflow
     * or row-split change from the menu reloads the same period rather than a new one.
     */
    String startDP;
    String endDP;

    /**
     * Shown instead of loading when isOnline reports no connection. Each helper that checks
     * isOnline hides it again once a connection is back.
     */
    RelativeLayout nonet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout having been set first; calling them
        // earlier would return null.
        setContentView(R.layout.financial_layout);

        finTitle = (TextView) findViewById(R.id.fin_title);

        // Built once here. displayActionSheet sets its content view every time it is shown, so
        // nothing else needs to be configured now.
        popupWindow = new PopupWindow(this);
        dateActionSheet = (TextView) findViewById(R.id.datedrugs);
        dateActionSheet.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.visibility);

        forward = (ImageView) findViewById(R.id.drug_btn_forw1);
        backward = (ImageView) findViewById(R.id.drug_btn_back1);
        menuMore = (ImageView) findViewById(R.id.menu_more);

        progressBar = (RelativeLayout) findViewById(R.id.progrss);
        norxfound = (RelativeLayout) findViewById(R.id.norxfound);
        cashBrand = (TextView) findViewById(R.id.box_cash_brand);
        cashGeneric = (TextView) findViewById(R.id.box_cash_generic);
        paperBrand = (TextView) findViewById(R.id.box_paper_brand);
        paperGeneric = (TextView) findViewById(R.id.box_paper_generic);
        billedBrand = (TextView) findViewById(R.id.box_billed_brand);
        billedGeneric = (TextView) findViewById(R.id.box_billed_generic);
        rejectedBrand = (TextView) findViewById(R.id.box_rejected_brand);
        rejectedGeneric = (TextView) findViewById(R.id.box_rejected_generic);
        reversedBrand = (TextView) findViewById(R.id.box_reversed_brand);
        reversedGeneric = (TextView) findViewById(R.id.box_reversed_generic);
        notbilledBrand = (TextView) findViewById(R.id.box_notbilled_brand);
        notbilledGeneric = (TextView) findViewById(R.id.box_notbilled_generic);
        txtCashBrand = (TextView) findViewById(R.id.cash_brand);
        txtCashGeneric = (TextView) findViewById(R.id.cash_generic);
        txtPaperBrand = (TextView) findViewById(R.id.paper_brand);
        txtPaperGeneric = (TextView) findViewById(R.id.paper_generic);
        txtBilledBrand = (TextView) findViewById(R.id.billed_brand);
        txtBilledGeneric = (TextView) findViewById(R.id.billed_generic);
        txtRejectedBrand = (TextView) findViewById(R.id.rejected_brand);
        txtRejectedGeneric = (TextView) findViewById(R.id.rejected_generic);
        txtReversedBrand = (TextView) findViewById(R.id.reversed_brand);
        txtReversedGeneric = (TextView) findViewById(R.id.reversed_generic);
        txtNotBilledBrand = (TextView) findViewById(R.id.notbilled_brand);
        txtNotBilledGeneric = (TextView) findViewById(R.id.notbilled_generic);
        txtCash = (TextView) findViewById(R.id.cash);
        txtPaper = (TextView) findViewById(R.id.paper);
        txtBilled = (TextView) findViewById(R.id.billed);
        txtRejected = (TextView) findViewById(R.id.rejected);
        txtReversed = (TextView) findViewById(R.id.reversed);
        txtNotBilled = (TextView) findViewById(R.id.notbilled);

        // Default workflow: until the menu screen answers, the first load reads each row's RxCount
        // field and shows whole numbers.
        workflow = "RxCount";

        finTitle.setText("FINANCIAL RX COUNT B/G");

        backward.setOnClickListener(this);
        forward.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        // The arrows stay hidden until the extras describe a period. Without extras, or without a
        // connection, no period is loaded and the arrows remain hidden.
        forward.setVisibility(View.INVISIBLE);
        backward.setVisibility(View.INVISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView back_activity = (ImageView) findViewById(R.id.drugs_back_arrow);
        back_activity.setOnClickListener(this);

        fin_cash = (TextView) findViewById(R.id.box_cash);
        fin_paperBill = (TextView) findViewById(R.id.box_paperBilled);
        fin_billed = (TextView) findViewById(R.id.box_billed);
        fin_rejected = (TextView) findViewById(R.id.box_rejected);
        fin_reversed = (TextView) findViewById(R.id.box_reversed);
        fin_notBilled = (TextView) findViewById(R.id.box_notBilled);

        nonet = (RelativeLayout) findViewById(R.id.noNetLayout);

        // The launching screen passes the period to open: its label (Date), its range (start,
        // end), its offset (count) and its type (bool). The bool extra is one of weekbool,
        // datebool, month or yearlybool.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When offline, only nonet is shown. The extras are not read, so the static count
            // keeps whatever value it already held.
            if (isOnline()) {
                nonet.setVisibility(View.INVISIBLE);
                String value1 = extras.getString("Date");
                String stD = extras.getString("start");
                String enD = extras.getString("end");
                // count is static, so every instance of this screen shares it, and each launch
                // that carries extras overwrites it.
                count = extras.getInt("count");

                // Each comparison tests a different string, so at most one flag becomes true. An
                // unknown value leaves all four false, and the arrows then do nothing.
                if (extras.getString("bool").equals("weekbool")) {
                    weekbool = true;
                }

                if (extras.getString("bool").equals("datebool")) {
                    datebool = true;
                }
                if (extras.getString("bool").equals("month")) {
                    month = true;
                }
                if (extras.getString("bool").equals("yearlybool")) {
                    yearlybool = true;
                }
                // Offset 0 is the current period, so there is nothing newer to step forward to.
                // Any positive offset means a newer period exists.
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }

                // Backward is always available once a period is loaded, because nothing puts a
                // lower bound on how far into the past count may grow.
                backward.setVisibility(View.VISIBLE);
                backward.setEnabled(true);

                dateActionSheet.setText(value1);

                System.out.println("month " + stD + " " + enD);
                // The first load goes through volleyRxFinancial while nr is still false, so it is
                // always a brand/generic load in the RxCount workflow.
                volleyRxFinancial(stD, enD);

            } else {
                nonet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, such as with every radio off, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Redraws the paper-bill arc for a share between 0 and 100. It builds a full-range background
     * track and a donut series animated up to percent, and sets the label to the share with two
     * decimals. percent is captured by the listener below, so it must stay effectively final and
     * must not be reassigned in this method.
     */
    private void decoViewPaperBilled(float percent) {
        System.out.println("------------paperbill " + percent);
        DecoView decoview_2;
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView2);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        // Background series over the range 0 to 100, starting empty. The first event below fills
        // it to 100 so that it shows as a complete track behind the donut.
        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        // The index returned by addSeries is how the events below target each series. Swapping
        // backIndex2 and series2Index would animate the track to percent and the fill to 100.
        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        // The donut uses the same 0 to 100 range, so the percent passed in maps straight onto arc
        // length; for example, 25 fills a quarter of the circle.
        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage2);

        // The label is set from the background series' animation callback, and always to the final
        // percent rather than the animated position. For example, a share of 12.5 shows as 12.50%
        // for the whole animation.
        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // String.format with %.2f%% rounds to two decimals and appends a literal percent
                // sign, so 33.3333 is shown as 33.33%.
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Draws the billed arc in the same steps as decoViewPaperBilled, against the billed arc view
     * and its own label. Both loaders call it with billed divided by the total, times 100.
     */
    private void decoViewBilled(float percent) {
        System.out.println("Billed -------------------percent  " + percent);
        DecoView decoview_2;
        // Each status has its own DecoView and label pair, so redrawing one arc never touches the
        // other five.
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView3);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        // This label shows the billed share. Pointing it at another status's label id would
        // overwrite that status's percentage.
        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage3);

        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // Shows the value passed in, so the text matches the share the loader computed and
                // not the animation's current position.
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Draws the cash arc for cash's share of the total. The track, donut, animation delay and
     * label format match the other five arc methods.
     */
    private void decoViewCash(float percent) {
        DecoView decoview_2;
        // deleteAll runs before the series are added, so this view holds exactly two series after
        // every load.
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView1);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        // Label for the cash share, written with two decimals by the listener below.
        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage1);

        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Draws the rejected arc for rejected's share of the total, following the same track, donut
     * and label steps as the other arc methods.
     */
    private void decoViewRejected(float percent) {
        DecoView decoview_2;
        // Rejected has its own arc view id, so its drawing is independent of the other statuses.
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView_rejected);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        // Label for the rejected share. It is updated from the track's animation callback, not
        // from the donut's.
        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage_rejected);

        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Draws the reversed arc for reversed's share of the total, following the same steps as the
     * other arc methods.
     */
    private void decoViewReversed(float percent) {
        DecoView decoview_2;
        // Reversed arc view; it is cleared first so that repeated loads do not stack their arcs.
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView22);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        // Label for the reversed share, formatted to two decimals with a percent sign.
        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage22);

        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Draws the not-billed arc for not billed's share of the total, following the same steps as
     * the other arc methods.
     */
    private void decoViewNotBilled(float percent) {
        DecoView decoview_2;
        // Not-billed arc view; it gets its own track and donut on every load.
        decoview_2 = (DecoView) findViewById(R.id.dynamicArcView33);
        decoview_2.deleteAll(); // a reload draws its arcs anew

        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        final SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);

        // Label for the not-billed share. With an all-zero response it shows 0.00%, because the
        // total is forced to 1 before dividing.
        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage33);

        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                final float percentFilled = (percent);
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            // Empty by design; only the progress callback writes the label.
            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // Add an arc that shows a percentage background of a data series
        decoview_2.addEvent(new DecoEvent.Builder(100.00F).setIndex(backIndex2).build());


        // Add the arc filled to the given percentage
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90")
                .setEffectRotations(1).setDelay(300).build());

    }

    /**
     * Dispatches taps. The switch handles the date label, the back icon, the menu and the overlay,
     * and the two ifs after it step the period. Stepping changes count first and then calls the
     * helper for the active period type, which starts the load and returns the new label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.datedrugs:
                // Backward becomes visible here because any period picked from the sheet leaves an
                // older period to step back to.
                backward.setVisibility(View.VISIBLE);
                // The ActionSheet style theme is set just before showActionSheet builds the sheet.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
                break;

            case R.id.drugs_back_arrow:
                onBackPressed();
                break;

            // Opens the menu screen with request code 2. onActivityResult accepts its answer only
            // with result code 44 and then reads the type extra and the chosen workflow.
            case R.id.menu_more:
                Intent i = new Intent(Activity_FinancialCount.this, Menu_SelectType.class);
                i.putExtra("title", "RX FINANCIAL");
                startActivityForResult(i, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;

            // Tapping the overlay closes the popup without changing the period.
            case R.id.visibility:
                linearLayout.setVisibility(View.INVISIBLE);

                popupWindow.dismiss();
                break;
        }
        // Backward grows count by one period, or by 7 days for weeks, and the helper for the
        // active type loads and labels that period. For example, in month mode with count 0, one
        // tap makes count 1 and getMonth loads last month.
        if (v.getId() == R.id.drug_btn_back1) {

            if (datebool == true) {
                count++;
                dateActionSheet.setText(getYesterdayDateString(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }

            if (weekbool == true) {
                // Weeks are counted in days, so one step is 7. getPreweek subtracts count days
                // from this week's Sunday, so 7 gives last week.
                count = count + 7;
                dateActionSheet.setText(getPreweek(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }


            if (month == true) {
                count++;
                // getMonth both starts the load and returns the label, so the label and the data
                // always refer to the same offset.
                dateActionSheet.setText("" + getMonth(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (yearlybool == true) {
                count++;
                // getYears turns count into a year: with count 1 it loads and shows last year's
                // number.
                dateActionSheet.setText("" + getYears(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }

        }

        // Forward mirrors backward and moves count one period, or 7 days, towards the present. A
        // tap can arrive only while forward is visible, that is while count is above 0, and
        // forward is hidden again once count reaches 0.
        if (v.getId() == R.id.drug_btn_forw1) {
            if (datebool == true) {
                count--;
                dateActionSheet.setText(getYesterdayDateString(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (weekbool == true) {
                // For example, two forward taps from count 14 give 7 and then 0, which is the
                // current week.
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

            if (month == true) {
                count--;
                // getMonth with a smaller count moves the loaded month towards now; at 0 it is the
                // current month.
                dateActionSheet.setText("" + getMonth(count));
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }
            }
            if (yearlybool == true) {
                count--;
                // getYears with a smaller count moves the loaded year towards now.
                dateActionSheet.setText("" + getYears(count));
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
     * Inflates the period picker popup below v and wires its buttons. Each preset button sets one
     * period flag, resets count to 0 and loads the current period. Custom instead hands off to the
     * calendar screen with request code 1.
     */
    private void displayActionSheet(View v) {
        View cal_view = getLayoutInflater().inflate(R.layout.custom_datapopup, null);
        // A new view is inflated on every call, so the listeners below always belong to the
        // content being shown.
        popupWindow.setContentView(cal_view);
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

        // Today: getTodayDateString loads today and returns its label. The flags are set
        // afterwards, which is harmless because the loaders read only nr and workflow, not the
        // flags.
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
                count = 0;
            }
        });

        // This Week: getWeeks loads the current Sunday-to-Saturday week. count restarts at 0, so
        // the next backward tap makes it 7.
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
            }
        });

        // This Year: builds the current year as 01-01-Y to 12-31-Y, the same MM-dd-yyyy form that
        // getYears uses.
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
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);

                String startDate = "01-01-" + year;
                String endDate = "12-31-" + year;

                volleyRxFinancial(startDate,endDate);

                dateActionSheet.setText("" + year);
                popupWindow.dismiss();
            }
        });

        // This Month: loads from day 1 of the current month to its last day. The label is taken
        // from the last day, which lies in the same month, so it names the month that was loaded.
        Button monthbtn = (Button) cal_view.findViewById(R.id.cus_month_btn);
        monthbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                count = 0;
                Calendar cal = Calendar.getInstance();

                GregorianCalendar gc = new GregorianCalendar();
                gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                gc.set(Calendar.DATE, 1);
                Date monthStart = gc.getTime();
                // The last day is found as the first day of the next month minus one day; for
                // example, the first of May minus one day is April 30.
                gc.add(Calendar.MONTH, 1); // +/- num to move different months
                gc.add(Calendar.DATE, -1);
                Date monthEnd = gc.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                System.out.println("Calculated month start date : " + dateFormat.format(monthStart));
                System.out.println("Calculated month end date : " + dateFormat.format(monthEnd));
                volleyRxFinancial(dateFormat.format(monthStart), dateFormat.format(monthEnd));
                weekbool = false;
                datebool = false;
                month = true;
                yearlybool = false;
                SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");

                dateActionSheet.setText("" + date2.format(gc.getTime()));
            }
        });

        // Opens the calendar screen. Its chosen range comes back through onActivityResult with
        // request code 1, and the flags and count are left as they were.
        Button custome_btn = (Button) cal_view.findViewById(R.id.cus_custom_btn);
        custome_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_FinancialCount.this, Cus_Cal.class);
                startActivityForResult(i, 1);
                linearLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Loads the month that lies count months before the current one and returns its MMMM yyyy
     * label. Calendar fields are lenient, so a negative month rolls into earlier years. For
     * example, in February (MONTH 1) with count 3, MONTH becomes -2, which resolves to November of
     * the previous year.
     */
    private String getMonth(int count) {
        Calendar cal = Calendar.getInstance();

        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        // Day 1 is set after the month, so the start date is always the first of the shifted
        // month, whatever today's day number is.
        gc.set(Calendar.DATE, 1);
        Date monthStart = gc.getTime();
        gc.add(Calendar.MONTH, 1); // +/- num to move different months
        // Stepping back one day from the first of the next month lands on the last day of the
        // target month, whether it has 28, 29, 30 or 31 days.
        gc.add(Calendar.DATE, -1);
        Date monthEnd = gc.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        System.out.println("Calculated month start date : " + dateFormat.format(monthStart));
        System.out.println("Calculated month end date : " + dateFormat.format(monthEnd));
        // The load is skipped when offline. The label is still returned, so the arrows keep
        // stepping, and nonet reports why no data appears.
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(dateFormat.format(monthStart), dateFormat.format(monthEnd));
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        // gc now holds the month's last day, which shares its month and year with monthStart, so
        // the label names the month that was loaded.
        SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");

        return "" + date2.format(gc.getTime());

    }

    /**
     * Loads today as a one-day range, with start and end both today in MM-dd-yyyy form, when
     * online. It returns today in the " MMMM dd, yyyy" pattern, leading space included, with month
     * names in the default locale.
     */
    private String getTodayDateString() {


        DateFormat df = new SimpleDateFormat(" MMMM dd, yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        DateFormat df1 = new SimpleDateFormat("MM-dd-yyyy");
        // A second format is used because the request needs MM-dd-yyyy, while the label uses the
        // spelled-out month.
        String datestart = df1.format(Calendar.getInstance().getTime());

        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(datestart, datestart);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return date;
    }

    /**
     * Loads the single day count days before today (count 0 gives today) as a one-day range, and
     * returns its label in the same pattern getTodayDateString uses.
     */
    private String getYesterdayDateString(int count) {
        DateFormat df12 = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal2 = Calendar.getInstance();
        // Adding the negative count moves back across month and year boundaries as needed; for
        // example, count 3 on the 2nd lands on the second-to-last day of the previous month.
        cal2.add(Calendar.DATE, -count);
        String dateend = df12.format(cal2.getTime());

        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(dateend, dateend);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        DateFormat dateFormat = new SimpleDateFormat(" MMMM dd, yyyy");
        // The label comes from a second calendar with the same offset, so it names the same day
        // that was requested.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -count);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Loads the current Sunday-to-Saturday week. DAY_OF_WEEK counts Sunday as 1, so stepping back
     * DAY_OF_WEEK minus SUNDAY days lands on Sunday: on a Wednesday (4) that is 3 days back.
     * Adding 6 then reaches Saturday. The request uses dashes and the label uses slashes.
     */
    private String getWeeks() {
        String pattern = "MM-dd-yyyy";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        SimpleDateFormat df12 = new SimpleDateFormat("MM/dd/yyyy");
        Date now = new Date();
        Calendar c = Calendar.getInstance();

        c.setTime(now);
        // On a Sunday the subtraction is 0, so a Sunday counts as the first day of its own week.
        c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        String datestart = df.format(c.getTime());
        String printStartDate = df12.format(c.getTime());
        c.add(Calendar.DATE, 6);
        String dateend = df.format(c.getTime());
        String printEndDate = df12.format(c.getTime());
        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(datestart, dateend);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }

        return printStartDate + " - " + printEndDate;
    }

    /**
     * Loads the Sunday-to-Saturday week that starts count days before this week's Sunday. From the
     * arrows, count is a multiple of 7, so 7 is last week and 14 the week before. Returns the same
     * slash-separated label as getWeeks.
     */
    private String getPreweek(int count) {


        Calendar c = GregorianCalendar.getInstance();
        int week = Calendar.DAY_OF_WEEK;
        System.out.println("Current week = " + week);
        // Setting the first day before snapping to Sunday keeps the snap within the current
        // Sunday-to-Saturday week, so it moves back to this week's Sunday rather than forward.
        c.setFirstDayOfWeek(Calendar.SUNDAY); // weeks run Sunday to Saturday, whatever the locale
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        week = Calendar.DAY_OF_WEEK;
        System.out.println("Current week = " + week);
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
        // The offset is applied after snapping to Sunday, so when count is a multiple of 7 the
        // start is always a Sunday and the end, 6 days later, a Saturday.
        c.add(Calendar.DATE, -count);

        String startDate = df.format(c.getTime());
        String printStartDate = df1.format(c.getTime());

        c.add(Calendar.DATE, 6);
        String endDate = df.format(c.getTime());
        String printEndDate = df1.format(c.getTime());


        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(startDate, endDate);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }
        return printStartDate + " - " + printEndDate;
    }

    /**
     * Loads the calendar year count years before the current one, from 01-01 to 12-31 of that
     * year, and returns the year number as the label. count 0 gives this year and count 1 last
     * year.
     */
    private String getYears(int count) {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR) - count;

        String startDate = "01-01-" + year;
        String endDate = "12-31-" + year;

        if (isOnline()) {
            nonet.setVisibility(View.INVISIBLE);
            volleyRxFinancial(startDate, endDate);
        } else {
            nonet.setVisibility(View.VISIBLE);
        }

        return "" + year;
    }

    /**
     * Request 1 is the calendar screen: its two dates are shown joined by " / " and loaded as the
     * range. Request 2 is the menu: with result 44 it reads type BR or NR, sets workflow from the
     * count or NR extra, rewrites the title and captions, and reloads the last range with the
     * chosen split.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The label is built from the raw extras, but the load trims them, so spaces
                // around the returned dates appear only in the label.
                dateActionSheet.setText(data.getStringExtra("first_date") + " / " + data.getStringExtra("second_date"));
                // s_day and e_day are only printed and have no effect on the load.
                System.out.println("" + data.getIntExtra("s_day", 1));
                System.out.println("" + data.getIntExtra("e_day", 1));
                volleyRxFinancial(data.getStringExtra("first_date").trim(), data.getStringExtra("second_date").trim());
            }
        }

        if (requestCode == 2) {
            if (resultCode == 44) {
                // Brand/generic answer: the chosen workflow comes from the count extra.
                if (data.getStringExtra("type").equals("BR")) {
                    workflow = data.getStringExtra("count");

                    // Counts are shown without $, because RxCount values are integers rather than
                    // amounts.
                    if (workflow.equals("RxCount")) {
                        finTitle.setText("FINANCIAL RX COUNT B/G");
                        txtCash.setText("CASH");
                        txtPaper.setText("PAPER");
                        txtBilled.setText("BILLED");
                        txtRejected.setText("REJECTED");
                        txtReversed.setText("REVERSED");
                        txtNotBilled.setText("NOT BILLED");
                        txtCashBrand.setText("BRAND");
                        txtCashGeneric.setText("GENERIC");
                        txtPaperBrand.setText("BRAND");
                        txtPaperGeneric.setText("GENERIC");
                        txtBilledBrand.setText("BRAND");
                        txtBilledGeneric.setText("GENERIC");
                        txtRejectedBrand.setText("BRAND");
                        txtRejectedGeneric.setText("GENERIC");
                        txtReversedBrand.setText("BRAND");
                        txtReversedGeneric.setText("GENERIC");
                        txtNotBilledBrand.setText("BRAND");
                        txtNotBilledGeneric.setText("GENERIC");
                    }
                    if (workflow.equals("Billed")) {
                        finTitle.setText("FINANCIAL RX BILLED B/G");
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("BRAND $");
                        txtCashGeneric.setText("GENERIC $");
                        txtPaperBrand.setText("BRAND $");
                        txtPaperGeneric.setText("GENERIC $");
                        txtBilledBrand.setText("BRAND $");
                        txtBilledGeneric.setText("GENERIC $");
                        txtRejectedBrand.setText("BRAND $");
                        txtRejectedGeneric.setText("GENERIC $");
                        txtReversedBrand.setText("BRAND $");
                        txtReversedGeneric.setText("GENERIC $");
                        txtNotBilledBrand.setText("BRAND $");
                        txtNotBilledGeneric.setText("GENERIC $");
                    }
                    // Paid is stored as TotalPaid, because workflow is the row field name that the
                    // loaders read. The rename happens after this check, so the Profit check below
                    // cannot match it.
                    if (workflow.equals("Paid")) {
                        finTitle.setText("FINANCIAL RX PAID B/G");
                        workflow = "TotalPaid";
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("BRAND $");
                        txtCashGeneric.setText("GENERIC $");
                        txtPaperBrand.setText("BRAND $");
                        txtPaperGeneric.setText("GENERIC $");
                        txtBilledBrand.setText("BRAND $");
                        txtBilledGeneric.setText("GENERIC $");
                        txtRejectedBrand.setText("BRAND $");
                        txtRejectedGeneric.setText("GENERIC $");
                        txtReversedBrand.setText("BRAND $");
                        txtReversedGeneric.setText("GENERIC $");
                        txtNotBilledBrand.setText("BRAND $");
                        txtNotBilledGeneric.setText("GENERIC $");
                    }

                    if (workflow.equals("Profit")) {
                        finTitle.setText("FINANCIAL RX PROFIT B/G");
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("BRAND $");
                        txtCashGeneric.setText("GENERIC $");
                        txtPaperBrand.setText("BRAND $");
                        txtPaperGeneric.setText("GENERIC $");
                        txtBilledBrand.setText("BRAND $");
                        txtBilledGeneric.setText("GENERIC $");
                        txtRejectedBrand.setText("BRAND $");
                        txtRejectedGeneric.setText("GENERIC $");
                        txtReversedBrand.setText("BRAND $");
                        txtReversedGeneric.setText("GENERIC $");
                        txtNotBilledBrand.setText("BRAND $");
                        txtNotBilledGeneric.setText("GENERIC $");
                    }
                    // nr must be cleared before loading; otherwise volleyRxFinancial would pass
                    // the request straight to the new/refill loader.
                    nr = false;
                    // Reloads the range last requested, so only the view changes and the period
                    // stays the same.
                    volleyRxFinancial(startDP, endDP);
                }

                if (data.getStringExtra("type").equals("NR")) {

                    // New/refill answer: the chosen workflow comes from the NR extra.
                    workflow = data.getStringExtra("NR");

                    if (workflow.equals("RxCount")) {
                        finTitle.setText("FINANCIAL RX COUNT N/R");
                        txtCash.setText("CASH");
                        txtPaper.setText("PAPER");
                        txtBilled.setText("BILLED");
                        txtRejected.setText("REJECTED");
                        txtReversed.setText("REVERSED");
                        txtNotBilled.setText("NOT BILLED");
                        // In this view the Brand boxes hold NEW rows and the Generic boxes hold
                        // refill rows, so only the captions change while the views stay the same.
                        txtCashBrand.setText("NEW");
                        txtCashGeneric.setText("REFILL");
                        txtPaperBrand.setText("NEW");
                        txtPaperGeneric.setText("REFILL");
                        txtBilledBrand.setText("NEW");
                        txtBilledGeneric.setText("REFILL");
                        txtRejectedBrand.setText("NEW");
                        txtRejectedGeneric.setText("REFILL");
                        txtReversedBrand.setText("NEW");
                        txtReversedGeneric.setText("REFILL");
                        txtNotBilledBrand.setText("NEW");
                        txtNotBilledGeneric.setText("REFILL");
                    }
                    if (workflow.equals("Billed")) {
                        finTitle.setText("FINANCIAL RX BILLED N/R");
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("NEW $");
                        txtCashGeneric.setText("REFILL $");
                        txtPaperBrand.setText("NEW $");
                        txtPaperGeneric.setText("REFILL $");
                        txtBilledBrand.setText("NEW $");
                        txtBilledGeneric.setText("REFILL $");
                        txtRejectedBrand.setText("NEW $");
                        txtRejectedGeneric.setText("REFILL $");
                        txtReversedBrand.setText("NEW $");
                        txtReversedGeneric.setText("REFILL $");
                        txtNotBilledBrand.setText("NEW $");
                        txtNotBilledGeneric.setText("REFILL $");
                    }

                    if (workflow.equals("Paid")) {
                        // Stored as TotalPaid, the row field name the loaders read; the later
                        // checks in this branch cannot match it afterwards.
                        workflow = "TotalPaid";
                        finTitle.setText("FINANCIAL RX PAID N/R");
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("NEW $");
                        txtCashGeneric.setText("REFILL $");
                        txtPaperBrand.setText("NEW $");
                        txtPaperGeneric.setText("REFILL $");
                        txtBilledBrand.setText("NEW $");
                        txtBilledGeneric.setText("REFILL $");
                        txtRejectedBrand.setText("NEW $");
                        txtRejectedGeneric.setText("REFILL $");
                        txtReversedBrand.setText("NEW $");
                        txtReversedGeneric.setText("REFILL $");
                        txtNotBilledBrand.setText("NEW $");
                        txtNotBilledGeneric.setText("REFILL $");
                    }

                    if (workflow.equals("Profit")) {
                        finTitle.setText("FINANCIAL RX PROFIT N/R");
                        txtCash.setText("CASH $");
                        txtPaper.setText("PAPER $");
                        txtBilled.setText("BILLED $");
                        txtRejected.setText("REJECTED $");
                        txtReversed.setText("REVERSED $");
                        txtNotBilled.setText("NOT BILLED $");
                        txtCashBrand.setText("NEW $");
                        txtCashGeneric.setText("REFILL $");
                        txtPaperBrand.setText("NEW $");
                        txtPaperGeneric.setText("REFILL $");
                        txtBilledBrand.setText("NEW $");
                        txtBilledGeneric.setText("REFILL $");
                        txtRejectedBrand.setText("NEW $");
                        txtRejectedGeneric.setText("REFILL $");
                        txtReversedBrand.setText("NEW $");
                        txtReversedGeneric.setText("REFILL $");
                        txtNotBilledBrand.setText("NEW $");
                        txtNotBilledGeneric.setText("REFILL $");
                    }
                    // Set before loading so that later period changes, which all go through
                    // volleyRxFinancial, are also routed to the new/refill loader.
                    nr = true;
                    volleyRxFinancialNR(startDP, endDP);
                }
            }
        }
    }

    /**
     * Common entry point for every period load. When nr is set it defers to volleyRxFinancialNR.
     * Otherwise it records the range, clears the sums and boxes, shows the progress bar and
     * requests the store's FINANCIAL summary from start to end. The response fills each status's
     * two boxes and total, then redraws the six arcs.
     */
    private void volleyRxFinancial(String start, String end) {
        // The redirect comes before startDP and endDP are set, because volleyRxFinancialNR records
        // them itself.
        if (nr) {
            volleyRxFinancialNR(start, end);
            return;
        }
        // Recorded before the request is sent, so a menu change during loading still reloads this
        // range.
        startDP = start;
        endDP = end;

        // The sums and boxes are cleared before the request, so a status that is absent from the
        // response shows 0 rather than the previous period's figure.
        cash = 0;
        paperBilled = 0;
        billed = 0;
        rejected = 0;
        reversed = 0;
        notBilled = 0;

        cashBrand.setText("0");
        cashGeneric.setText("0");
        paperBrand.setText("0");
        paperGeneric.setText("0");
        billedBrand.setText("0");
        billedGeneric.setText("0");
        rejectedBrand.setText("0");
        rejectedGeneric.setText("0");
        reversedBrand.setText("0");
        reversedGeneric.setText("0");
        notbilledBrand.setText("0");
        notbilledGeneric.setText("0");

        // norxfound is hidden at the start of each load and is shown again only when the response
        // holds no rows.
        progressBar.setVisibility(View.VISIBLE);
        norxfound.setVisibility(View.INVISIBLE);

        // The request goes to the queue returned by TelrarexActivity.requestQueue, and the tag set
        // below lets the next load cancel it there.
        RequestQueue volleyRequestQueue = TelrarexActivity.requestQueue(this);
        // The path is the store id from TelrarexActivity.store_detailses at Dashboard.STOREID,
        // then start, then end, then FINANCIAL. The dates are inserted unescaped as separate path
        // segments, so they must not contain a slash.
        JsonObjectRequest volleyJsonObject = new JsonObjectRequest(Request.Method.GET, "http://api.example/DashboardMobile_Prod/Dashboard.svc/GetRxSummaryDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + start + "/" + end + "/FINANCIAL", null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;

            @Override
            public void onResponse(JSONObject response) {
                try {

                    // SummaryDetailsResult must be present; if it is missing, getJSONArray throws,
                    // and nothing below runs except the finally block.
                    jsonArray = response.getJSONArray("SummaryDetailsResult");
                    // An empty array still continues: all sums stay 0, the total becomes 1, and
                    // every arc draws 0%.
                    if (jsonArray.length() == 0) {
                        norxfound.setVisibility(View.VISIBLE);
                    }

                    // Each row adds its workflow value to its status sum and overwrites the box
                    // for its BRAND or GENERIC half. If two rows share a status and a half, the
                    // box shows the later row while the sum counts both.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);

                        // Only this status and the CASH GENERIC check are trimmed; every other
                        // status and GNI comparison needs an exact match. A row that matches no
                        // status is left out of every sum and out of the total.
                        if (jobj.getString("RxStatusFin").trim().equals("CASH")) {
                            // The row is added to the cash sum before its GNI is checked, so it
                            // counts towards the cash total whatever its GNI value is.
                            cash = cash + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                // RxCount is shown as an integer via getInt, and the other
                                // workflows with two decimals; for example, 12.5 becomes 12.50.
                                if (workflow.equals("RxCount")) {
                                    cashBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    cashBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").trim().equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    cashGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    cashGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // Same pattern as CASH: the sum is always increased, and the box is set
                        // only on an exact BRAND or GENERIC match.
                        if (jobj.getString("RxStatusFin").equals("PAPERBILL")) {
                            paperBilled = paperBilled + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                if (workflow.equals("RxCount")) {
                                    paperBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    paperBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    paperGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    paperGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // Billed rows feed the billed total, the billed arc and the two billed
                        // boxes.
                        if (jobj.getString("RxStatusFin").equals("BILLED")) {
                            billed = billed + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                if (workflow.equals("RxCount")) {
                                    billedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    billedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    billedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    billedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // Rejected rows feed the rejected total, the rejected arc and the two
                        // rejected boxes.
                        if (jobj.getString("RxStatusFin").equals("REJECTED")) {
                            rejected = rejected + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                if (workflow.equals("RxCount")) {
                                    rejectedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    rejectedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    rejectedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    rejectedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // Reversed rows feed the reversed total, the reversed arc and the two
                        // reversed boxes.
                        if (jobj.getString("RxStatusFin").equals("REVERSED")) {
                            reversed = reversed + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                if (workflow.equals("RxCount")) {
                                    reversedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    reversedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    reversedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    reversedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // The status value contains a space and must match it exactly.
                        if (jobj.getString("RxStatusFin").equals("NOT BILLED")) {
                            notBilled = notBilled + jobj.getDouble(workflow);
                            if (jobj.getString("GNI").equals("BRAND")) {
                                if (workflow.equals("RxCount")) {
                                    notbilledBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    notbilledBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("GNI").equals("GENERIC")) {
                                if (workflow.equals("RxCount")) {
                                    notbilledGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    notbilledGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                    }

                    // The total covers only the six statuses matched above, so the six shares add
                    // up to 100 whenever the total is above zero.
                    double total = cash + paperBilled + billed + rejected + reversed + notBilled;
                    if (total == 0) {
                        total = 1; // no records: every share is 0%
                    }

                    // For example, cash 30, paper 0, billed 50, rejected 15, reversed 5 and not
                    // billed 0 give a total of 100 and shares of 30, 0, 50, 15, 5 and 0.
                    double one = (cash / total) * 100;
                    double two = (paperBilled / total) * 100;
                    double three = (billed / total) * 100;
                    double four = (rejected / total) * 100;
                    double five = (reversed / total) * 100;
                    double six = (notBilled / total) * 100;

                    // RxCount totals are cast to int, which drops any fraction; the money
                    // workflows keep two decimals.
                    if (workflow.equals("RxCount")) {
                        fin_paperBill.setText("" + (int) paperBilled);
                        fin_billed.setText("" + (int) billed);
                        fin_cash.setText("" + (int) cash);
                        fin_reversed.setText("" + (int) reversed);
                        fin_rejected.setText("" + (int) rejected);
                        fin_notBilled.setText("" + (int) notBilled);
                    } else {
                        fin_paperBill.setText(String.format("%.2f", paperBilled));
                        fin_billed.setText(String.format("%.2f", billed));
                        fin_cash.setText(String.format("%.2f", cash));
                        fin_reversed.setText(String.format("%.2f", reversed));
                        fin_rejected.setText(String.format("%.2f", rejected));
                        fin_notBilled.setText(String.format("%.2f", notBilled));
                    }


                    // The arcs are redrawn only after every row has been summed, each with its
                    // share converted to a float.
                    decoViewCash((float) one);
                    decoViewBilled((float) three);
                    decoViewPaperBilled((float) two);
                    decoViewRejected((float) four);
                    decoViewReversed((float) five);
                    decoViewNotBilled((float) six);

                } catch (JSONException e1) {
                    // A missing key or wrong type in any row ends the loop. The sums and boxes
                    // keep what was added so far, and the totals and arcs are not updated for this
                    // response.
                    e1.printStackTrace();
                } finally {
                    // Runs both on success and on a parse failure, so the spinner never stays up
                    // after a response arrives.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the spinner; the boxes keep the 0 set before
                // the request.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // an earlier period's answer must not add into this one's totals
        volleyRequestQueue.cancelAll(this);
        // Tagging the request with the activity is what allows cancelAll(this) on the next load to
        // find it.
        volleyJsonObject.setTag(this);
        volleyRequestQueue.add(volleyJsonObject);


    }

    /**
     * Same flow as volleyRxFinancial, but against the NR-FINANCIAL mode, splitting each status by
     * the row's NEW_REFIL field instead of GNI. NEW goes to the Brand box and REFIL to the Generic
     * box. It records startDP and endDP itself, because both the menu and the redirect in
     * volleyRxFinancial call it directly.
     */
    private void volleyRxFinancialNR(String start, String end) {
        // Recorded here, since this method is reached without passing through the assignment in
        // volleyRxFinancial.
        startDP = start;
        endDP = end;

        // Cleared before the request, for the same reason as in the brand/generic loader: an
        // absent status must show 0.
        cash = 0;
        paperBilled = 0;
        billed = 0;
        rejected = 0;
        reversed = 0;
        notBilled = 0;

        cashBrand.setText("0");
        cashGeneric.setText("0");
        paperBrand.setText("0");
        paperGeneric.setText("0");
        billedBrand.setText("0");
        billedGeneric.setText("0");
        rejectedBrand.setText("0");
        rejectedGeneric.setText("0");
        reversedBrand.setText("0");
        reversedGeneric.setText("0");
        notbilledBrand.setText("0");
        notbilledGeneric.setText("0");

        progressBar.setVisibility(View.VISIBLE);

        RequestQueue volleyRequestQueue = TelrarexActivity.requestQueue(this);
        // The path is built as in volleyRxFinancial, with NR-FINANCIAL as the last segment.
        JsonObjectRequest volleyJsonObject = new JsonObjectRequest(Request.Method.GET, "http://api.example/DashboardMobile_Prod/Dashboard.svc/GetRxSummaryDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + start + "/" + end + "/NR-FINANCIAL", null, new Response.Listener<JSONObject>() {
            JSONArray jsonArray = null;

            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing SummaryDetailsResult throws here, which leaves the zeroed boxes in
                    // place and goes straight to finally.
                    jsonArray = response.getJSONArray("SummaryDetailsResult");

                    // An empty array leaves every sum at 0; the total then becomes 1, and every
                    // arc draws 0%.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);


                        // The status test is trimmed only for CASH; the other statuses must match
                        // exactly.
                        if (jobj.getString("RxStatusFin").trim().equals("CASH")) {
                            cash = cash + jobj.getDouble(workflow);
                            // Rows use NEW and REFIL. NEW fills the Brand box and REFIL the
                            // Generic box, which carry the NEW and REFILL captions in this view.
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    cashBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    cashBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            // Only the cash refill test is trimmed; the other NEW_REFIL
                            // comparisons need an exact match.
                            if (jobj.getString("NEW_REFIL").trim().equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    cashGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    cashGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        if (jobj.getString("RxStatusFin").equals("PAPERBILL")) {
                            paperBilled = paperBilled + jobj.getDouble(workflow);
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    paperBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    paperBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("NEW_REFIL").equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    paperGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    paperGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        if (jobj.getString("RxStatusFin").equals("BILLED")) {
                            billed = billed + jobj.getDouble(workflow);
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    billedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    billedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("NEW_REFIL").equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    billedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    billedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        if (jobj.getString("RxStatusFin").equals("REJECTED")) {
                            rejected = rejected + jobj.getDouble(workflow);
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    rejectedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    rejectedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("NEW_REFIL").equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    rejectedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    rejectedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        if (jobj.getString("RxStatusFin").equals("REVERSED")) {
                            reversed = reversed + jobj.getDouble(workflow);
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    reversedBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    reversedBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("NEW_REFIL").equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    reversedGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    reversedGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }

                        // The not-billed status contains a space, as in the brand/generic loader.
                        if (jobj.getString("RxStatusFin").equals("NOT BILLED")) {
                            notBilled = notBilled + jobj.getDouble(workflow);
                            if (jobj.getString("NEW_REFIL").equals("NEW")) {
                                if (workflow.equals("RxCount")) {
                                    notbilledBrand.setText("" + jobj.getInt(workflow));
                                } else {
                                    notbilledBrand.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                            if (jobj.getString("NEW_REFIL").equals("REFIL")) {
                                if (workflow.equals("RxCount")) {
                                    notbilledGeneric.setText("" + jobj.getInt(workflow));
                                } else {
                                    notbilledGeneric.setText(String.format("%.2f", jobj.getDouble(workflow)));
                                }
                            }
                        }
                    }

                    // Same zero guard and percentage calculation as the brand/generic loader, so
                    // the shares again add up to 100 when any row matched.
                    double total = cash + paperBilled + billed + rejected + reversed + notBilled;
                    if (total == 0) {
                        total = 1; // no records: every share is 0%
                    }

                    // For example, cash 1 and billed 3 with nothing else give a total of 4, so the
                    // shares are 25 and 75.
                    double one = (cash / total) * 100;
                    double two = (paperBilled / total) * 100;
                    double three = (billed / total) * 100;
                    double four = (rejected / total) * 100;
                    double five = (reversed / total) * 100;
                    double six = (notBilled / total) * 100;

                    // Formatting follows workflow exactly as in the brand/generic loader.
                    if (workflow.equals("RxCount")) {
                        fin_paperBill.setText("" + (int) paperBilled);
                        fin_billed.setText("" + (int) billed);
                        fin_cash.setText("" + (int) cash);
                        fin_reversed.setText("" + (int) reversed);
                        fin_rejected.setText("" + (int) rejected);
                        fin_notBilled.setText("" + (int) notBilled);
                    } else {
                        fin_paperBill.setText(String.format("%.2f", paperBilled));
                        fin_billed.setText(String.format("%.2f", billed));
                        fin_cash.setText(String.format("%.2f", cash));
                        fin_reversed.setText(String.format("%.2f", reversed));
                        fin_rejected.setText(String.format("%.2f", rejected));
                        fin_notBilled.setText(String.format("%.2f", notBilled));
                    }


                    // The same six arcs are used for both splits; only the data behind them
                    // changes.
                    decoViewCash((float) one);
                    decoViewBilled((float) three);
                    decoViewPaperBilled((float) two);
                    decoViewRejected((float) four);
                    decoViewReversed((float) five);
                    decoViewNotBilled((float) six);

                } catch (JSONException e1) {
                    // A parse failure stops the loop partway, and the arcs keep their previous
                    // drawing.
                    e1.printStackTrace();
                } finally {
                    // Hides the spinner whether parsing succeeded or not.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only hide the spinner and leave the zeroed boxes showing.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // an earlier period's answer must not add into this one's totals
        volleyRequestQueue.cancelAll(this);
        // The tag lets cancelAll(this) in either loader drop this request.
        volleyJsonObject.setTag(this);
        volleyRequestQueue.add(volleyJsonObject);
    }

    /**
     * Shows the period picker. The indices passed to onOtherButtonClick follow the title order: 0
     * Today, 1 This Week, 2 This Month, 3 This Year and 4 Custom.
     */
    public void showActionSheet() {

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Today", "This Week", "This Month", "This Year", "Custom")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }


    /**
     * Each preset sets one period flag, resets count to 0 and loads the current period. Custom
     * only opens the calendar screen and leaves the flags and count unchanged, so the arrows keep
     * stepping the type chosen before.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            // The helper runs before the flags change, which is harmless because the loaders read
            // only nr and workflow.
            dateActionSheet.setText(getTodayDateString());
            weekbool = false;
            datebool = true;
            month = false;
            yearlybool = false;
            count = 0;
            // Forward is hidden because count 0 is the newest period.
            forward.setVisibility(View.INVISIBLE);
        }
        if (index == 1) {
            // getWeeks loads this week, and count restarts at 0, so the first backward tap moves
            // to count 7.
            dateActionSheet.setText(getWeeks());
            yearlybool = false;
            weekbool = true;
            datebool = false;
            month = false;
            count = 0;
            forward.setVisibility(View.INVISIBLE);
        }


        // The current year is loaded directly through volleyRxFinancial, with the same 01-01 to
        // 12-31 range that getYears(0) would build.
        if (index == 3) {
            count = 0;
            weekbool = false;
            datebool = false;
            yearlybool = true;
            month = false;

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);

            String startDate = "01-01-" + year;
            String endDate = "12-31-" + year;

            volleyRxFinancial(startDate, endDate);
            dateActionSheet.setText("" + year);
        }

        // The current month is loaded with the same first-day and last-day steps as getMonth(0),
        // and labelled from its last day.
        if (index == 2) {
            count = 0;
            Calendar cal = Calendar.getInstance();

            GregorianCalendar gc = new GregorianCalendar();
            gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            gc.set(Calendar.DATE, 1);
            Date monthStart = gc.getTime();
            gc.add(Calendar.MONTH, 1); // +/- num to move different months
            gc.add(Calendar.DATE, -1);
            Date monthEnd = gc.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            System.out.println("Calculated month start date : " + dateFormat.format(monthStart));
            System.out.println("Calculated month end date : " + dateFormat.format(monthEnd));
            volleyRxFinancial(dateFormat.format(monthStart), dateFormat.format(monthEnd));
            weekbool = false;
            datebool = false;
            month = true;
            yearlybool = false;
            SimpleDateFormat date2 = new SimpleDateFormat("MMMM yyyy");

            dateActionSheet.setText("" + date2.format(gc.getTime()));
        }
        // Custom opens the calendar screen with request code 1, and onActivityResult loads the
        // returned range.
        if (index == 4) {
            Intent i = new Intent(Activity_FinancialCount.this, Cus_Cal.class);
            startActivityForResult(i, 1);


        }
    }

    /**
     * Nothing happens on dismissal: the period and data shown stay as they were.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }
}
