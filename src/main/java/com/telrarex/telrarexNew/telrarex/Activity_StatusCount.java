/*
 * Shows Rx totals for one store over a chosen period. The totals are split into seven workflow
 * statuses, each with two sub-values (brand/generic, or new/refill in the N/R view) and a donut
 * chart of its share of the combined total. A period comes from the action sheet, from intent
 * extras, or from stepping with the back and forward arrows. Each date helper both builds the
 * label text and starts the load, so calling one fetches data. volleyRxFinancial hands off to
 * volleyRxFinancialNR while nr is set, and returning from the selection menu changes workflow, the
 * JSON field read for every value, then reloads the last range.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
 * Serves as its own click listener for the period label, both arrows and the back arrow, and as
 * the ActionSheet listener that receives the chosen period index.
 */
public class Activity_StatusCount extends AppCompatActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    /**
     * Opens Menu_SelectType; its result, request code 2 with result code 44, switches workflow and
     * the B/G or N/R mode in onActivityResult.
     */
    ImageView menuMore;
    /**
     * Created once in onCreate and reused by displayActionSheet, which swaps in a freshly inflated
     * period layout on every call.
     */
    PopupWindow popupWindow;
    /**
     * Shows the current period's label and opens the period action sheet when tapped; every date
     * helper's return value is written here.
     */
    TextView dateActionSheet;
    /**
     * Offset of the shown period from the current one: days for daily and weekly views (7 per
     * weekly step), months or years otherwise, with 0 meaning the current period. Being static,
     * one value is shared by every instance of this activity and outlives each of them, and
     * onCreate overwrites it from extras.
     */
    static int count;
    /**
     * Back grows count (further into the past) and forward shrinks it; forward is hidden and
     * disabled whenever count reaches 0, so stepping never goes beyond the current period.
     */
    ImageView forward, backward;
    /**
     * Period type the arrows step through; every selector sets one flag and clears the other
     * three, and the arrow handler tests each flag in turn, so only the set one moves count.
     */
    boolean weekbool = false, datebool = false, month = false, yearlybool = false;

    /**
     * Row and column headings; onActivityResult rewrites them for the chosen workflow, adding a
     * dollar sign for money workflows and switching BRAND/GENERIC to NEW/REFILL in N/R mode.
     */
    TextView txtTypedBrand, txtTypedGeneric, txtFileOnlyBrand, txtFileOnlyGeneric,
            txtFutureBillBrand, txtFutureBillGeneric, txtRenewedBrand, txtRenewedGeneric,
            txtDiscontinuedBrand, txtDiscontinuedGeneric, txtTransferredBrand, txtTransferredGeneric,
            txtOthersBrand, txtOthersGeneric, txtTyped, txtFileonly, txtFuturebill,
            txtRenewed, txtDiscontinued, txtTransfered, txtOther, finTitle;

    /**
     * Covers the screen while a request is in flight; the response's finally block or the error
     * listener hides it again.
     */
    RelativeLayout progressBar;
    /**
     * Made visible by the brand/generic load when the response array is empty, and hidden again at
     * the start of each such load.
     */
    RelativeLayout norxfound;

    /**
     * Name of the JSON field read for every row's value, such as RxCount; it also picks the number
     * format, since only RxCount shows whole numbers and every other workflow shows two decimals.
     */
    String workflow;

    /**
     * Value cells, one pair per status. In N/R mode the Brand cells hold NEW values and the
     * Generic cells REFILL values. Each load sets them all to 0 before the response fills in the
     * rows it contains.
     */
    TextView typedBrand, typedGeneric, fileonlyBrand, fileonlyGeneric, futureBrand, futureGeneric,
            renewedBrand, renewedGeneric, discontinuedBrand, discontinuedGeneric, transferedBrand, transferedGeneric,
            otherBrand, otherGeneric, status;

    /**
     * Per-status totals shown with each chart; the response writes them after all rows are summed.
     */
    TextView status_typed, status_fileOnly, status_futureBill,
            status_renewed, status_discontinued, status_transfered, status_others;


    /**
     * Running sums per status for the current load, fed by every matching row. They are reset at
     * the start of each load, and each one divided by their sum gives that status's chart share.
     */
    double typed, fileOnly, futureBill, renewed, discontinued, transfered, others;
    // the new/refill view is shown, so every period loads new/refill counts
    boolean nr;


    /**
     * Binds the views and sets the default RX COUNT B/G headings with the RxCount workflow. If the
     * launching intent carries a period, it restores the label, flag and offset and loads that
     * range. Without a Date extra nothing is loaded until the user picks a period.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_layout);
        finTitle = (TextView) findViewById(R.id.fin_title);
        popupWindow = new PopupWindow(this);


        dateActionSheet = (TextView) findViewById(R.id.datedrugs);
        dateActionSheet.setOnClickListener(this);
        forward = (ImageView) findViewById(R.id.drug_btn_forw1);
        backward = (ImageView) findViewById(R.id.drug_btn_back1);
        progressBar = (RelativeLayout) findViewById(R.id.progrss);

        menuMore = (ImageView) findViewById(R.id.menu_more_work);

        norxfound = (RelativeLayout) findViewById(R.id.norxfound);

        backward.setOnClickListener(this);
        forward.setOnClickListener(this);

        // Request code 2 ties this launch to the workflow branch of onActivityResult, which only
        // acts when the menu returns result code 44.
        menuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_StatusCount.this, Menu_SelectType.class);

                i.putExtra("title", "RX STATUS");
                startActivityForResult(i, 2);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });


        // Default mode: whole-number counts in brand/generic mode, matching the BRAND/GENERIC
        // headings set just below; nr is still false at this point.
        workflow = "RxCount";
        finTitle.setText("STATUS RX COUNT B/G");

        txtTypedBrand = (TextView) findViewById(R.id.typed_brand);
        txtTypedGeneric = (TextView) findViewById(R.id.typed_generic);

        txtFileOnlyBrand = (TextView) findViewById(R.id.fileonly_brand);
        txtFileOnlyGeneric = (TextView) findViewById(R.id.fileonly_generic);

        txtFutureBillBrand = (TextView) findViewById(R.id.futurebill_brand);
        txtFutureBillGeneric = (TextView) findViewById(R.id.futurebill_generic);

        txtRenewedBrand = (TextView) findViewById(R.id.renewed_brand);
        txtRenewedGeneric = (TextView) findViewById(R.id.renewed_generic);

        txtDiscontinuedBrand = (TextView) findViewById(R.id.discontinued_brand);
        txtDiscontinuedGeneric = (TextView) findViewById(R.id.discontinued_generic);

        txtTransferredBrand = (TextView) findViewById(R.id.transfered_brand);
        txtTransferredGeneric = (TextView) findViewById(R.id.transfered_generic);

        txtOthersBrand = (TextView) findViewById(R.id.others_brand);
        txtOthersGeneric = (TextView) findViewById(R.id.others_generic);

        txtTyped = (TextView) findViewById(R.id.typed);
        txtFileonly = (TextView) findViewById(R.id.fileonly);
        txtFuturebill = (TextView) findViewById(R.id.futurebill);
        txtRenewed = (TextView) findViewById(R.id.renewed);
        txtDiscontinued = (TextView) findViewById(R.id.discontinued);
        txtTransfered = (TextView) findViewById(R.id.transfered);
        txtOther = (TextView) findViewById(R.id.others);

        txtTypedBrand.setText("BRAND");
        txtTypedGeneric.setText("GENERIC");
        txtFileOnlyBrand.setText("BRAND");
        txtFileOnlyGeneric.setText("GENERIC");
        txtFutureBillBrand.setText("BRAND");
        txtFutureBillGeneric.setText("GENERIC");
        txtRenewedBrand.setText("BRAND");
        txtRenewedGeneric.setText("GENERIC");
        txtDiscontinuedBrand.setText("BRAND");
        txtDiscontinuedGeneric.setText("GENERIC");
        txtTransferredBrand.setText("BRAND");
        txtTransferredGeneric.setText("GENERIC");
        txtOthersBrand.setText("BRAND");
        txtOthersGeneric.setText("GENERIC");


        // Fullscreen is requested after the content view is set; the layout above already holds
        // every view looked up here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ImageView back_activity = (ImageView) findViewById(R.id.drugs_back_arrow);
        back_activity.setOnClickListener(this);


        status_typed = (TextView) findViewById(R.id.box_typed);
        status_fileOnly = (TextView) findViewById(R.id.box_fileOnly);
        status_futureBill = (TextView) findViewById(R.id.box_futureBill);
        status_renewed = (TextView) findViewById(R.id.box_renewed);
        status_discontinued = (TextView) findViewById(R.id.box_discontinued);
        status_transfered = (TextView) findViewById(R.id.box_transfered);
        status_others = (TextView) findViewById(R.id.box_others);


        typedBrand = (TextView) findViewById(R.id.box_typed_brand);
        typedGeneric = (TextView) findViewById(R.id.box_typed_generic);

        fileonlyBrand = (TextView) findViewById(R.id.box_fileonly_brand);
        fileonlyGeneric = (TextView) findViewById(R.id.box_fileonly_generic);

        futureBrand = (TextView) findViewById(R.id.box_futurebill_brand);
        futureGeneric = (TextView) findViewById(R.id.box_futurebill_generic);

        renewedBrand = (TextView) findViewById(R.id.box_renewed_brand);
        renewedGeneric = (TextView) findViewById(R.id.box_renewed_generic);

        discontinuedBrand = (TextView) findViewById(R.id.box_discontinued_brand);
        discontinuedGeneric = (TextView) findViewById(R.id.box_discontinued_generic);

        transferedBrand = (TextView) findViewById(R.id.box_transfered_brand);
        transferedGeneric = (TextView) findViewById(R.id.box_transfered_generic);

        otherBrand = (TextView) findViewById(R.id.box_others_brand);
        otherGeneric = (TextView) findViewById(R.id.box_others_generic);

        // Both arrows start hidden because stepping needs one of the period flags; they only
        // appear once a period is restored below or chosen from the action sheet.
        forward.setVisibility(View.INVISIBLE);
        backward.setVisibility(View.INVISIBLE);


        // Extras read: Date (label text), start and end (the range passed as given to the load),
        // count (period offset) and bool (name of the period flag to set).
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String value1 = extras.getString("Date");
            String stD = extras.getString("start");

            String enD = extras.getString("end");

            if (null != value1) {
                dateActionSheet.setText(value1);

                // Restores the offset so later arrow steps continue from the passed period rather
                // than from the current one.
                count = extras.getInt("count");

                // One flag is set for the matching bool value; any other value leaves all four
                // false, and the arrows then change nothing.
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

                // A nonzero count means the restored period lies in the past, so stepping forward
                // is offered; at 0 forward stays hidden.
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }


                // Back is always offered once a period is restored, since an earlier period always
                // exists.
                backward.setVisibility(View.VISIBLE);
                backward.setEnabled(true);
                // Loads the passed range directly instead of recomputing it from count and the
                // flag, so the screen shows exactly the range the caller chose.
                volleyRxFinancial(stD, enD);
            }
        }


    }

    /**
     * Redraws the Others donut: a grey track filled to 100 and a blue donut arc animated to
     * percent, which is the status's share in 0–100, with the label following the arc as it moves.
     */
    private void decoViewOthers(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView_others);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        // Both series use range 0–100 starting at 0, so an arc position equals a percentage
        // directly.
        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage_others);

        // Turns the arc position into a fraction of its range and prints it as a percentage; with
        // range 0–100, a position of 42.5 gives 0.425 and the label 42.50%.
        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        // The track gets an event to 100 with no delay; the arc then animates to percent after a
        // 300 ms delay with one rotation, and its progress drives the label above.
        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }


    /**
     * Same two-series chart as decoViewOthers, drawn in the Typed arc view with the Typed
     * percentage label.
     */
    private void decoViewTyped(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView1);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage1);

        // The label reads the arc's live position, so during the animation it counts up from 0.00%
        // to the final share.
        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }


    /**
     * Same two-series chart in the File Only arc view, but its label is driven from the grey track
     * rather than from the arc.
     */
    private void decoViewFileOnly(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView2);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage2 = (TextView) findViewById(R.id.textpercentage2);

        // Prints the passed percent as is, not the arc's current position, so while the track
        // animates the label already shows the final share, e.g. 25.00% for a quarter.
        seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {

                float percentFilled = percent;
                textPercentage2.setText(String.format("%.2f%%", percentFilled));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }

    /**
     * Same two-series chart as decoViewOthers, drawn in the Future Bill arc view with its own
     * percentage label.
     */
    private void decoViewFutureBill(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView3);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage3);

        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }


    /**
     * Same two-series chart as decoViewOthers, drawn in the Renewed arc view with its own
     * percentage label.
     */
    private void decoViewRenewed(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView_renewed);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage_renewd);

        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }

    /**
     * Same two-series chart as decoViewOthers, drawn in the Discontinued arc view with its own
     * percentage label.
     */
    private void decoViewDiscontinued(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView22);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage22);

        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }

    /**
     * Same two-series chart as decoViewOthers, drawn in the Transfered arc view with its own
     * percentage label.
     */
    private void decoViewTransfered(float percent) {

        final DecoView decoview_2 = (DecoView) findViewById(R.id.dynamicArcView33);
        decoview_2.deleteAll(); // a reload draws its arcs anew


        final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor("#FFE2E2E2"))
                .setRange(0, 100, 0)
                .build();

        final int backIndex2 = decoview_2.addSeries(seriesItem2);

        SeriesItem seriesItem2_2 = new SeriesItem.Builder(Color.parseColor("#2874A6"))
                .setRange(0, 100, 0)
                .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
                .build();

        final int series2Index = decoview_2.addSeries(seriesItem2_2);


        final TextView textPercentage = (TextView) findViewById(R.id.textpercentage33);

        seriesItem2_2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                float percentFilled = ((currentPosition - seriesItem2_2.getMinValue()) / (seriesItem2_2.getMaxValue() - seriesItem2_2.getMinValue()));
                textPercentage.setText(String.format("%.2f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });

        decoview_2.addEvent(new DecoEvent.Builder(100).setIndex(backIndex2).build());
        decoview_2.addEvent(new DecoEvent.Builder(percent).setIndex(series2Index).setDisplayText("90").setEffectRotations(1).setDelay(300).build());
    }


    /**
     * The switch handles the period label and the back arrow; arrow clicks pass through its
     * default and are handled by the id checks that follow, which run after the switch for every
     * click.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.datedrugs: {
                // The theme is switched before showActionSheet builds the sheet, so the sheet is
                // created under that style.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();

                // Back is shown as soon as the sheet opens, because any period it offers has an
                // earlier one.
                backward.setVisibility(View.VISIBLE);

            }
            break;
            case R.id.drugs_back_arrow: {

                this.onBackPressed();
                break;
            }
            default:
                break;
        }


        // Back moves one period further into the past by growing count, then calls the helper for
        // the set flag, which returns the label and starts the load. Example: in the weekly view,
        // count 0 becomes 7, and getPreweek loads the week whose Sunday is seven days before this
        // week's Sunday.
        if (v.getId() == R.id.drug_btn_back1) {


            if (datebool == true) {
                // Daily steps move one day: count 1 shows the day before today.
                count++;

                dateActionSheet.setText(getYesterdayDateString(count));

                // Forward is offered whenever the shown period is not the current one.
                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }

            }

            if (weekbool == true) {

                count += 7;

                dateActionSheet.setText(getPreweek(count));

                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }


            }


            // Monthly steps move one month; getMonth subtracts count from the current month index
            // and lets the calendar roll into earlier years.
            if (month == true) {
                count++;
                dateActionSheet.setText(getMonth(count));

                if (count == 0) {
                    forward.setVisibility(View.INVISIBLE);
                    forward.setEnabled(false);
                } else {
                    forward.setVisibility(View.VISIBLE);
                    forward.setEnabled(true);
                }

            }


            // Yearly steps move one year; getYears subtracts count from the current year.
            if (yearlybool == true) {
                count++;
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


        // Forward mirrors Back, shrinking count by one period; reaching 0 hides and disables
        // forward, so the next step cannot go beyond the current period.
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

                // Weekly offsets stay in days, 7 per step, because getPreweek subtracts count days
                // from this week's Sunday; 14 goes to 7, then 7 to 0.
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

            if (month == true) {
                count--;

                dateActionSheet.setText(getMonth(count));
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
     * Alternative period picker shown as a dropdown under v, offering the same choices as the
     * action sheet. Each period button sets its flag, resets count to 0 and starts the load.
     * Custom opens Cus_Cal with request code 1, and Cancel only dismisses.
     */
    private void displayActionSheet(View v) {
        View cal_view = getLayoutInflater().inflate(
                R.layout.custom_datapopup, null);
        // A new layout is inflated on each call and set as the popup's content, so the buttons
        // wired below belong only to this showing.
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
            }
        });
        Button daily_btn = (Button) cal_view.findViewById(R.id.cus_date_btn);

        daily_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                // getTodayDateString starts today's load as a side effect of building the label.
                dateActionSheet.setText(getTodayDateString());

                weekbool = false;
                datebool = true;
                month = false;
                yearlybool = false;
                count = 0;
            }
        });
        Button week = (Button) cal_view
                .findViewById(R.id.cus_week_btn);

        week.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getWeeks loads the current Sunday-to-Saturday week while returning its label.
                dateActionSheet.setText(getWeeks());
                yearlybool = false;
                weekbool = true;
                datebool = false;
                month = false;
                count = 0;
                popupWindow.dismiss();
            }
        });
        Button year = (Button) cal_view.findViewById(R.id.cus_year_btn);
        year.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                count = 0;
                weekbool = false;
                datebool = false;
                yearlybool = true;
                month = false;

                Calendar cal = Calendar.getInstance();

                int year = cal.get(Calendar.YEAR);

                // The year range is built as text in the MM-dd-yyyy form the request path uses,
                // from the first to the last day of the year.
                String startDate = "01-01-" + year;
                String endDate = "12-31-" + year;
                volleyRxFinancial(startDate, endDate);
                dateActionSheet.setText("" + year);
                popupWindow.dismiss();
            }
        });
        Button monthbtn = (Button) cal_view.findViewById(R.id.cus_month_btn);
        monthbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                count = 0;


                Calendar cal = Calendar.getInstance();

                // The calendar starts at now; the month is set again and then the day is set to 1,
                // and both take effect together when getTime computes, so the result is day 1 of
                // this month.
                Calendar gc = new GregorianCalendar();
                gc.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                gc.set(Calendar.DAY_OF_MONTH, 1);
                Date monthStart = gc.getTime();
                // From day 1, one month forward and one day back lands on the month's last day,
                // e.g. day 30 for a 30-day month.
                gc.add(Calendar.MONTH, 1);
                gc.add(Calendar.DAY_OF_MONTH, -1);
                Date monthEnd = gc.getTime();

                SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
                System.out.println("Calculated month start date : " + format.format(monthStart));
                System.out.println("Calculated month end date : " + format.format(monthEnd));
                volleyRxFinancial(format.format(monthStart), format.format(monthEnd));
                weekbool = false;
                datebool = false;
                month = true;
                yearlybool = false;
                SimpleDateFormat newDate = new SimpleDateFormat("MMMM yyyy");
                // gc now sits on the month's last day, so the MMMM yyyy label still names the
                // current month.
                dateActionSheet.setText("" + newDate.format(gc.getTime()));

            }
        });

        Button custome_btn = (Button) cal_view
                .findViewById(R.id.cus_custom_btn);

        custome_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(Activity_StatusCount.this, Cus_Cal.class);

                // Request code 1 routes the chosen range to the custom-range branch of
                // onActivityResult.
                startActivityForResult(i, 1);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Computes the month count months before the current one, starts its load and returns its MMMM
     * yyyy label.
     */
    private String getMonth(int count) {


        Calendar cal = Calendar.getInstance();

        Calendar gc = new GregorianCalendar();
        // The calendar is lenient by default, so a negative month rolls back a year: with the
        // current month index 1 (February) and count 3 the month becomes -2, read as November of
        // the previous year. Setting day 1 in the same pass keeps a date like the 31st from
        // spilling into the next month.
        gc.set(Calendar.MONTH, cal.get(Calendar.MONTH) - count);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date monthStart = gc.getTime();
        // Moving one month forward and one day back from the 1st gives the target month's last
        // day, which becomes the load's end date.
        gc.add(Calendar.MONTH, 1);
        gc.add(Calendar.DAY_OF_MONTH, -1);
        Date monthEnd = gc.getTime();

        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        System.out.println("Calculated month start date : " + format.format(monthStart));
        System.out.println("Calculated month end date : " + format.format(monthEnd));
        volleyRxFinancial(format.format(monthStart), format.format(monthEnd));
        SimpleDateFormat newDate = new SimpleDateFormat("MMMM yyyy");
        // gc is on the month's last day, so the label names the loaded month and not the one after
        // it.
        return "" + newDate.format(gc.getTime());
    }

    /**
     * Starts a one-day load for today, with start and end equal in MM-dd-yyyy form, and returns
     * the long label, which keeps the leading space from its pattern.
     */
    private String getTodayDateString() {
        DateFormat df = new SimpleDateFormat(
                " MMMM dd, yyyy");

        String date = df.format(Calendar.getInstance().getTime());

        DateFormat df1 = new SimpleDateFormat(
                "MM-dd-yyyy");

        String datestart = df1.format(Calendar.getInstance().getTime());

        volleyRxFinancial(datestart, datestart);

        return date;
    }

    /**
     * Goes count days back from today: 0 gives today and 1 the day before. It loads that single
     * day and returns its long label.
     */
    private String getYesterdayDateString(int count) {



        DateFormat df12 = new SimpleDateFormat("MM-dd-yyyy");

        Calendar cal2 = Calendar.getInstance();
        // Subtracting count lets the calendar cross month and year borders, e.g. 3 days back from
        // a month's 1st lands near the previous month's end.
        cal2.add(Calendar.DATE, -count);

        String dateend = df12.format(cal2.getTime());

        volleyRxFinancial(dateend, dateend);


        // The label uses a second calendar with the same offset, so it names the same day the
        // request was made for.
        DateFormat df1 = new SimpleDateFormat(
                " MMMM dd, yyyy");

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -count);
        String date = df1.format(cal.getTime());

        return date;
    }


    /**
     * Loads the current Sunday-to-Saturday week and returns it as MM/dd/yyyy - MM/dd/yyyy; the
     * request itself uses the dash form.
     */
    private String getWeeks() {


        String pattern = "MM-dd-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");

        Date d = new Date();

        // first day of the current week
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        int day = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday = 1, so stepping back day - 1 days lands on Sunday; on a
        // Wednesday (4) that is 3 days back, and on a Sunday it is 0.
        c.add(Calendar.DATE, -(day - Calendar.SUNDAY));

        String datestart = sdf.format(c.getTime());

        String printStartDate = sdf1.format(c.getTime());


        // last day of the current week
        c.add(Calendar.DATE, 6);

        String dateend = sdf.format(c.getTime());

        String printEndDate = sdf1.format(c.getTime());


        // Starts the load only after both ends are computed; the calendar has moved to Saturday by
        // now.
        volleyRxFinancial(datestart, dateend);

        return printStartDate + " - " + printEndDate;

    }

    /**
     * Loads the week count days before the current week's Sunday and returns its slash-form label;
     * count 14 gives the week two weeks back.
     */
    private String getPreweek(int count) {


        Calendar c = GregorianCalendar.getInstance();
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);


        c.setFirstDayOfWeek(Calendar.SUNDAY); // weeks run Sunday to Saturday, whatever the locale
        // Moves to the Sunday of the current week, as defined by the first-day setting above.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);


        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");

        // Subtracting after fixing Sunday keeps the start on a Sunday as long as count is a
        // multiple of 7, which the weekly arrow steps keep.
        c.add(Calendar.DATE, -count);

        String startDate = df.format(c.getTime());
        String printStartDate = sdf1.format(c.getTime());

        // Six days after the Sunday is the Saturday that ends the range.
        c.add(Calendar.DATE, 6);
        String endDate = df.format(c.getTime());
        String printEndDate = sdf1.format(c.getTime());
        volleyRxFinancial(startDate, endDate);

        return printStartDate + " - " + printEndDate;
    }


    /**
     * Loads the whole year count years back and returns that year as the label; count 2 gives the
     * year two before the current one.
     */
    private String getYears(int count) {

        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR) - count;

        String startDate = "01-01-" + year;
        String endDate = "12-31-" + year;
        volleyRxFinancial(startDate, endDate);
        return "" + year;
    }

    /**
     * Handles two results: a custom range from Cus_Cal (request 1) and a workflow and mode choice
     * from Menu_SelectType (request 2 with result 44).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {

            // -1 is Activity.RESULT_OK; any other result leaves the period and the data as they
            // were.
            if (resultCode == -1) {
                // The label shows both dates as returned, joined by a slash.
                dateActionSheet.setText(data.getStringExtra("first_date")
                        + " / " + data.getStringExtra("second_date"));

                System.out.println("" + data.getIntExtra("s_day", 1));
                System.out.println("" + data.getIntExtra("e_day", 1));

                // The dates are trimmed before going into the request path, while the label keeps
                // them as given. The period flags are left unchanged here.
                volleyRxFinancial(data.getStringExtra("first_date").trim(), data.getStringExtra("second_date").trim());

            }
        }


        // Only the menu's own result code 44 is acted on; other results from request 2 are
        // ignored.
        if (requestCode == 2 && resultCode == 44) {
            // BR is brand/generic mode. workflow comes from the count extra and is used below both
            // to pick the headings and as the JSON field name.
            if (data.getStringExtra("type").equals("BR")) {

                workflow = data.getStringExtra("count");
                if (workflow.equals("RxCount")) {

                    finTitle.setText("STATUS RX COUNT B/G");
                    txtTyped.setText("TYPED ");
                    txtFileonly.setText("FILE ONLY");
                    txtFuturebill.setText("FUTURE BILL");
                    txtRenewed.setText("RENEWED");
                    txtDiscontinued.setText("DISCONTINUED");
                    txtTransfered.setText("TRANSFERED");
                    txtOther.setText("OTHERS");

                    txtTypedBrand.setText("BRAND");
                    txtTypedGeneric.setText("GENERIC");
                    txtFileOnlyBrand.setText("BRAND");
                    txtFileOnlyGeneric.setText("GENERIC");
                    txtFutureBillBrand.setText("BRAND");
                    txtFutureBillGeneric.setText("GENERIC");
                    txtRenewedBrand.setText("BRAND");
                    txtRenewedGeneric.setText("GENERIC");
                    txtDiscontinuedBrand.setText("BRAND");
                    txtDiscontinuedGeneric.setText("GENERIC");
                    txtTransferredBrand.setText("BRAND");
                    txtTransferredGeneric.setText("GENERIC");
                    txtOthersBrand.setText("BRAND");
                    txtOthersGeneric.setText("GENERIC");

                }

                // Money workflows add a dollar sign to every heading; the same cells then show
                // two-decimal values.
                if (workflow.equals("Billed")) {
                    finTitle.setText("STATUS RX BILLED B/G");
                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("BRAND $");
                    txtTypedGeneric.setText("GENERIC $");
                    txtFileOnlyBrand.setText("BRAND $");
                    txtFileOnlyGeneric.setText("GENERIC $");
                    txtFutureBillBrand.setText("BRAND $");
                    txtFutureBillGeneric.setText("GENERIC $");
                    txtRenewedBrand.setText("BRAND $");
                    txtRenewedGeneric.setText("GENERIC $");
                    txtDiscontinuedBrand.setText("BRAND $");
                    txtDiscontinuedGeneric.setText("GENERIC $");
                    txtTransferredBrand.setText("BRAND $");
                    txtTransferredGeneric.setText("GENERIC $");
                    txtOthersBrand.setText("BRAND $");
                    txtOthersGeneric.setText("GENERIC $");
                }

                if (workflow.equals("Paid")) {
                    finTitle.setText("STATUS RX PAID B/G");
                    // Paid is not itself the field name: the rows' paid value is read under
                    // TotalPaid. The rename happens after this branch's headings are chosen, and
                    // the later Profit check does not match it.
                    workflow = "TotalPaid";
                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("BRAND $");
                    txtTypedGeneric.setText("GENERIC $");
                    txtFileOnlyBrand.setText("BRAND $");
                    txtFileOnlyGeneric.setText("GENERIC $");
                    txtFutureBillBrand.setText("BRAND $");
                    txtFutureBillGeneric.setText("GENERIC $");
                    txtRenewedBrand.setText("BRAND $");
                    txtRenewedGeneric.setText("GENERIC $");
                    txtDiscontinuedBrand.setText("BRAND $");
                    txtDiscontinuedGeneric.setText("GENERIC $");
                    txtTransferredBrand.setText("BRAND $");
                    txtTransferredGeneric.setText("GENERIC $");
                    txtOthersBrand.setText("BRAND $");
                    txtOthersGeneric.setText("GENERIC $");
                }


                if (workflow.equals("Profit")) {

                    finTitle.setText("STATUS RX PROFIT B/G");

                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("BRAND $");
                    txtTypedGeneric.setText("GENERIC $");
                    txtFileOnlyBrand.setText("BRAND $");
                    txtFileOnlyGeneric.setText("GENERIC $");
                    txtFutureBillBrand.setText("BRAND $");
                    txtFutureBillGeneric.setText("GENERIC $");
                    txtRenewedBrand.setText("BRAND $");
                    txtRenewedGeneric.setText("GENERIC $");
                    txtDiscontinuedBrand.setText("BRAND $");
                    txtDiscontinuedGeneric.setText("GENERIC $");
                    txtTransferredBrand.setText("BRAND $");
                    txtTransferredGeneric.setText("GENERIC $");
                    txtOthersBrand.setText("BRAND $");
                    txtOthersGeneric.setText("GENERIC $");


                }


                // nr must be cleared before the reload, because volleyRxFinancial hands off to the
                // N/R load while nr is set.
                nr = false;
                // Reloads the range of the most recent load under the new workflow, so the period
                // does not change.
                volleyRxFinancial(startDP, endDP);
            }


            // NR is new/refill mode. workflow comes from the NR extra, and the sub-headings switch
            // to NEW and REFILL.
            if (data.getStringExtra("type").equals("NR")) {


                workflow = data.getStringExtra("NR");
                if (workflow.equals("RxCount")) {

                    finTitle.setText("STATUS RX COUNT N/R");
                    txtTyped.setText("TYPED ");
                    txtFileonly.setText("FILE ONLY");
                    txtFuturebill.setText("FUTURE BILL");
                    txtRenewed.setText("RENEWED");
                    txtDiscontinued.setText("DISCONTINUED");
                    txtTransfered.setText("TRANSFERED");
                    txtOther.setText("OTHERS");

                    txtTypedBrand.setText("NEW");
                    txtTypedGeneric.setText("REFILL");
                    txtFileOnlyBrand.setText("NEW");
                    txtFileOnlyGeneric.setText("REFILL");
                    txtFutureBillBrand.setText("NEW");
                    txtFutureBillGeneric.setText("REFILL");
                    txtRenewedBrand.setText("NEW");
                    txtRenewedGeneric.setText("REFILL");
                    txtDiscontinuedBrand.setText("NEW");
                    txtDiscontinuedGeneric.setText("REFILL");
                    txtTransferredBrand.setText("NEW");
                    txtTransferredGeneric.setText("REFILL");
                    txtOthersBrand.setText("NEW");
                    txtOthersGeneric.setText("REFILL");

                }

                if (workflow.equals("Billed")) {
                    finTitle.setText("STATUS RX BILLED N/R");
                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("NEW $");
                    txtTypedGeneric.setText("REFILL $");
                    txtFileOnlyBrand.setText("NEW $");
                    txtFileOnlyGeneric.setText("REFILL $");
                    txtFutureBillBrand.setText("NEW $");
                    txtFutureBillGeneric.setText("REFILL $");
                    txtRenewedBrand.setText("NEW $");
                    txtRenewedGeneric.setText("REFILL $");
                    txtDiscontinuedBrand.setText("NEW $");
                    txtDiscontinuedGeneric.setText("REFILL $");
                    txtTransferredBrand.setText("NEW $");
                    txtTransferredGeneric.setText("REFILL $");
                    txtOthersBrand.setText("NEW $");
                    txtOthersGeneric.setText("REFILL $");
                }

                if (workflow.equals("Paid")) {
                    finTitle.setText("STATUS RX PAID N/R");
                    workflow = "TotalPaid";
                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("NEW $");
                    txtTypedGeneric.setText("REFILL $");
                    txtFileOnlyBrand.setText("NEW $");
                    txtFileOnlyGeneric.setText("REFILL $");
                    txtFutureBillBrand.setText("NEW $");
                    txtFutureBillGeneric.setText("REFILL $");
                    txtRenewedBrand.setText("NEW $");
                    txtRenewedGeneric.setText("REFILL $");
                    txtDiscontinuedBrand.setText("NEW $");
                    txtDiscontinuedGeneric.setText("REFILL $");
                    txtTransferredBrand.setText("NEW $");
                    txtTransferredGeneric.setText("REFILL $");
                    txtOthersBrand.setText("NEW $");
                    txtOthersGeneric.setText("REFILL $");
                }


                if (workflow.equals("Profit")) {

                    finTitle.setText("STATUS RX PROFIT N/R");
                    txtTyped.setText("TYPED $");
                    txtFileonly.setText("FILE ONLY $");
                    txtFuturebill.setText("FUTURE BILL $");
                    txtRenewed.setText("RENEWED $");
                    txtDiscontinued.setText("DISCONTINUED $");
                    txtTransfered.setText("TRANSFERED $");
                    txtOther.setText("OTHERS $");

                    txtTypedBrand.setText("NEW $");
                    txtTypedGeneric.setText("REFILL $");
                    txtFileOnlyBrand.setText("NEW $");
                    txtFileOnlyGeneric.setText("REFILL $");
                    txtFutureBillBrand.setText("NEW $");
                    txtFutureBillGeneric.setText("REFILL $");
                    txtRenewedBrand.setText("NEW $");
                    txtRenewedGeneric.setText("REFILL $");
                    txtDiscontinuedBrand.setText("NEW $");
                    txtDiscontinuedGeneric.setText("REFILL $");
                    txtTransferredBrand.setText("NEW $");
                    txtTransferredGeneric.setText("REFILL $");
                    txtOthersBrand.setText("NEW $");
                    txtOthersGeneric.setText("REFILL $");


                }

                // Set before loading, so later period changes, which all go through
                // volleyRxFinancial, keep using the N/R request.
                nr = true;
                volleyRxFinancialNR(startDP, endDP);


            }
        }
    }

    /**
     * Range of the most recent load, in MM-dd-yyyy form for the built-in periods; it lets a
     * workflow switch reload the same period.
     */
    String startDP, endDP;

    /**
     * Loads brand/generic rows for start to end for the current store, or delegates to
     * volleyRxFinancialNR when nr is set. Volley delivers the response on the main thread, where
     * the handler fills the cells and totals and then redraws all seven charts.
     */
    private void volleyRxFinancial(String start, String end) {
        if (nr) {
            volleyRxFinancialNR(start, end);
            return;
        }
        // Recorded before the request, so a workflow switch reloads this range even if the
        // response never arrives.
        startDP = start;
        endDP = end;


        // Totals and cells start from 0 because the response only writes cells for the rows it
        // contains; a status with no rows shows 0 instead of the previous period's figure.
        typed = 0;
        fileOnly = 0;
        futureBill = 0;
        renewed = 0;
        discontinued = 0;
        transfered = 0;
        others = 0;
        typedBrand.setText("0");
        typedGeneric.setText("0");
        fileonlyGeneric.setText("0");
        fileonlyBrand.setText("0");
        futureBrand.setText("0");
        futureGeneric.setText("0");
        renewedBrand.setText("0");
        renewedGeneric.setText("0");
        discontinuedBrand.setText("0");
        discontinuedGeneric.setText("0");
        transferedBrand.setText("0");
        transferedGeneric.setText("0");
        otherBrand.setText("0");
        otherGeneric.setText("0");

        // The spinner goes up and the no-data panel down until this request's response decides
        // again.
        progressBar.setVisibility(View.VISIBLE);
        norxfound.setVisibility(View.INVISIBLE);

        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);

        // The path carries the store id, start, end and the WORKFLOW view selector; the store id
        // comes from the entry at Dashboard.STOREID in TelrarexActivity.store_detailses.
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(
                Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetRxSummaryDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + start + "/" + end + "/WORKFLOW", null,
                new Response.Listener<JSONObject>() {
                    JSONArray jsonArray = null;

                    public void onResponse(JSONObject response) {
                        try {

                            // A missing SummaryDetailsResult throws JSONException, which skips to
                            // the finally block with the cells still at 0.
                            jsonArray = response.getJSONArray("SummaryDetailsResult");

                            // An empty array shows the no-data panel; the loop below then runs
                            // zero times and every chart is drawn at 0%.
                            if (jsonArray.length() == 0) {
                                norxfound.setVisibility(View.VISIBLE);

                            }
                            // Each row carries a status (RxStatusWF), a brand/generic tag (GNI)
                            // and its value under the workflow field. The value always adds into
                            // its status total, but a cell is written only for BRAND or GENERIC,
                            // and a later row with the same status and tag replaces that cell's
                            // text.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);


                                // Only the TYPED status is compared after trimming; the other
                                // statuses must match exactly.
                                if (jsonObject.getString("RxStatusWF").trim().equals("TYPED")) {
                                    typed = typed + jsonObject.getDouble(workflow);

                                    if (jsonObject.getString("GNI").equals("BRAND")) {


                                        // Counts are read with getInt and shown whole; money
                                        // workflows keep two decimals, so 12.5 shows as 12.50.
                                        if (workflow.equals("RxCount")) {
                                            typedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            typedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }

                                    }

                                    // GENERIC is compared after trimming here, while BRAND is
                                    // compared as is.
                                    if (jsonObject.getString("GNI").trim().equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            typedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            typedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }

                                    }
                                }


                                if (jsonObject.getString("RxStatusWF").equals("FILE ONLY")) {
                                    fileOnly = fileOnly + jsonObject.getDouble(workflow);

                                    if (jsonObject.getString("GNI").equals("BRAND")) {
                                        if (workflow.equals("RxCount")) {
                                            fileonlyBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            fileonlyBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {

                                        if (workflow.equals("RxCount")) {
                                            fileonlyGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            fileonlyGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("FUTURE BILL")) {
                                    futureBill = futureBill + jsonObject.getDouble(workflow);

                                    if (jsonObject.getString("GNI").equals("BRAND")) {
                                        if (workflow.equals("RxCount")) {
                                            futureBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            futureBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            futureGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            futureGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("RENEWED")) {
                                    renewed = renewed + jsonObject.getDouble(workflow);

                                    if (jsonObject.getString("GNI").equals("BRAND")) {
                                        if (workflow.equals("RxCount")) {
                                            renewedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            renewedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            renewedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            renewedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("DISCONTINUED")) {
                                    discontinued = discontinued + jsonObject.getDouble(workflow);
                                    if (jsonObject.getString("GNI").equals("BRAND")) {
                                        if (workflow.equals("RxCount")) {
                                            discontinuedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            discontinuedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            discontinuedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            discontinuedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("TRANSFERED")) {

                                    transfered = transfered + jsonObject.getDouble(workflow);
                                    if (jsonObject.getString("GNI").equals("BRAND")) {
                                        if (workflow.equals("RxCount")) {
                                            transferedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            transferedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            transferedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            transferedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("OTHERS")) {

                                    others = others + jsonObject.getDouble(workflow);
                                    if (jsonObject.getString("GNI").equals("BRAND")) {

                                        if (workflow.equals("RxCount")) {
                                            otherBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            otherBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("GNI").equals("GENERIC")) {
                                        if (workflow.equals("RxCount")) {
                                            otherGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            otherGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }

                                    }
                                }
                            }

                            // Example: typed 30, file only 10 and the rest 0 give a total of 40,
                            // so Typed gets 75% and File Only 25%.
                            double total = (discontinued + fileOnly + futureBill + others + renewed + transfered + typed);
                            if (total == 0) {
                                total = 1; // no records: every share is 0%
                            }

                            // Each share is the status total over the combined total, times 100,
                            // giving the 0–100 value the chart ranges expect.
                            double one = (typed / total) * 100;
                            double three = (futureBill / total) * 100;
                            double two = (fileOnly / total) * 100;
                            double seven = (others / total) * 100;
                            double six = (transfered / total) * 100;
                            double five = (discontinued / total) * 100;
                            double four = (renewed / total) * 100;


                            // Count totals show as whole numbers and money totals with two
                            // decimals, e.g. 1234.5 as 1234.50.
                            if (workflow.equals("RxCount")) {
                                status_typed.setText(String.format("%.0f", typed));
                                status_futureBill.setText(String.format("%.0f", futureBill));
                                status_fileOnly.setText(String.format("%.0f", fileOnly));
                                status_others.setText(String.format("%.0f", others));
                                status_transfered.setText(String.format("%.0f", transfered));
                                status_discontinued.setText(String.format("%.0f", discontinued));
                                status_renewed.setText(String.format("%.0f", renewed));
                            } else {

                                status_typed.setText(String.format("%.2f", typed));
                                status_futureBill.setText(String.format("%.2f", futureBill));
                                status_fileOnly.setText(String.format("%.2f", fileOnly));
                                status_others.setText(String.format("%.2f", others));
                                status_transfered.setText(String.format("%.2f", transfered));
                                status_discontinued.setText(String.format("%.2f", discontinued));
                                status_renewed.setText(String.format("%.2f", renewed));
                            }
                            // Every chart is redrawn on each successful parse, including the ones
                            // at 0%.
                            decoViewTyped((float) one);
                            decoViewFileOnly((float) two);
                            decoViewFutureBill((float) three);
                            decoViewRenewed((float) four);
                            decoViewDiscontinued((float) five);
                            decoViewTransfered((float) six);
                            decoViewOthers((float) seven);


                        } catch (JSONException e) {
                            // A malformed row stops the loop, so the cells and totals written so
                            // far stay on screen and the charts are not redrawn.
                            e.printStackTrace();
                        } finally {


                            // Runs after a success and after a parse failure alike, so the spinner
                            // never stays up once a response arrives.
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the cells keep the zeros set before the
                        // request, and the charts keep their last drawing.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

        // an earlier period's answer must not add into this one's totals
        requestQueue.cancelAll(this);
        // Tagging with the activity lets the next load's cancelAll find this request.
        jsonObjectRequest1.setTag(this);
        requestQueue.add(jsonObjectRequest1);
    }

    /**
     * Follows the same flow as volleyRxFinancial but uses the NR-WORKFLOW view, with rows split by
     * NEW_REFIL instead of GNI: NEW fills the Brand cells and REFIL the Generic cells. It does not
     * check nr, so it is also the target when volleyRxFinancial hands off.
     */
    private void volleyRxFinancialNR(String start, String end) {

        // Recorded first, so a later workflow switch reloads this same range.
        startDP = start;
        endDP = end;


        typed = 0;
        fileOnly = 0;
        futureBill = 0;
        renewed = 0;
        discontinued = 0;
        transfered = 0;
        others = 0;
        typedBrand.setText("0");
        typedGeneric.setText("0");
        fileonlyGeneric.setText("0");
        fileonlyBrand.setText("0");
        futureBrand.setText("0");
        futureGeneric.setText("0");
        renewedBrand.setText("0");
        renewedGeneric.setText("0");
        discontinuedBrand.setText("0");
        discontinuedGeneric.setText("0");
        transferedBrand.setText("0");
        transferedGeneric.setText("0");
        otherBrand.setText("0");
        otherGeneric.setText("0");

        progressBar.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = TelrarexActivity.requestQueue(this);

        // Same path as the brand/generic load apart from the final NR-WORKFLOW selector.
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(
                Request.Method.GET, "http://www.rx-dashboard.example/DashboardMobile_Prod/Dashboard.svc/GetRxSummaryDetails/" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId() + "/" + start + "/" + end + "/NR-WORKFLOW", null,
                new Response.Listener<JSONObject>() {
                    JSONArray jsonArray = null;

                    public void onResponse(JSONObject response) {
                        try {

                            jsonArray = response.getJSONArray("SummaryDetailsResult");


                            // The row's value adds into its status total whatever its NEW_REFIL
                            // tag; only NEW and REFIL rows also write a cell, and a later row with
                            // the same status and tag replaces it.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.getString("RxStatusWF").trim().equals("TYPED")) {
                                    typed = typed + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            typedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            typedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    // Only the TYPED refill tag is compared after trimming; the
                                    // other statuses compare NEW_REFIL as is.
                                    if (jsonObject.getString("NEW_REFIL").trim().equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            typedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            typedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }

                                    }
                                }


                                if (jsonObject.getString("RxStatusWF").equals("FILE ONLY")) {
                                    fileOnly = fileOnly + jsonObject.getDouble(workflow);

                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            fileonlyBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            fileonlyBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            fileonlyGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            fileonlyGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("FUTURE BILL")) {
                                    futureBill = futureBill + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            futureBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            futureBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            futureGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            futureGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("RENEWED")) {
                                    renewed = renewed + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            renewedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            renewedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            renewedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            renewedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("DISCONTINUED")) {
                                    discontinued = discontinued + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            discontinuedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            discontinuedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            discontinuedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            discontinuedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("TRANSFERED")) {

                                    transfered = transfered + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {

                                        if (workflow.equals("RxCount")) {
                                            transferedBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            transferedBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            transferedGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            transferedGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }

                                if (jsonObject.getString("RxStatusWF").equals("OTHERS")) {

                                    others = others + jsonObject.getDouble(workflow);


                                    if (jsonObject.getString("NEW_REFIL").equals("NEW")) {
                                        if (workflow.equals("RxCount")) {
                                            otherBrand.setText("" + jsonObject.getInt(workflow));
                                        } else {

                                            otherBrand.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                    if (jsonObject.getString("NEW_REFIL").equals("REFIL")) {
                                        if (workflow.equals("RxCount")) {
                                            otherGeneric.setText("" + jsonObject.getInt(workflow));
                                        } else {


                                            otherGeneric.setText(String.format("%.2f", jsonObject.getDouble(workflow)));
                                        }
                                    }
                                }
                            }


                            // Example: renewed 5 and others 15 give a total of 20, so Renewed gets
                            // 25% and Others 75%; an empty result keeps every share at 0%.
                            double total = (discontinued + fileOnly + futureBill + others + renewed + transfered + typed);
                            if (total == 0) {
                                total = 1; // no records: every share is 0%
                            }

                            double one = (typed / total) * 100;
                            double three = (futureBill / total) * 100;
                            double two = (fileOnly / total) * 100;
                            double seven = (others / total) * 100;
                            double six = (transfered / total) * 100;
                            double five = (discontinued / total) * 100;
                            double four = (renewed / total) * 100;


                            // The number format follows workflow, just as in the brand/generic
                            // load.
                            if (workflow.equals("RxCount")) {
                                status_typed.setText(String.format("%.0f", typed));
                                status_futureBill.setText(String.format("%.0f", futureBill));
                                status_fileOnly.setText(String.format("%.0f", fileOnly));
                                status_others.setText(String.format("%.0f", others));
                                status_transfered.setText(String.format("%.0f", transfered));
                                status_discontinued.setText(String.format("%.0f", discontinued));
                                status_renewed.setText(String.format("%.0f", renewed));
                            } else {

                                status_typed.setText(String.format("%.2f", typed));
                                status_futureBill.setText(String.format("%.2f", futureBill));
                                status_fileOnly.setText(String.format("%.2f", fileOnly));
                                status_others.setText(String.format("%.2f", others));
                                status_transfered.setText(String.format("%.2f", transfered));
                                status_discontinued.setText(String.format("%.2f", discontinued));
                                status_renewed.setText(String.format("%.2f", renewed));
                            }
                            // Each chart receives its status's share in 0–100 and is rebuilt from
                            // scratch.
                            decoViewTyped((float) one);
                            decoViewFileOnly((float) two);
                            decoViewFutureBill((float) three);
                            decoViewRenewed((float) four);
                            decoViewDiscontinued((float) five);
                            decoViewTransfered((float) six);
                            decoViewOthers((float) seven);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                            // Clears the spinner whether parsing finished or stopped on a
                            // JSONException.
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

        // an earlier period's answer must not add into this one's totals
        requestQueue.cancelAll(this);
        // The tag lets the next load, N/R or brand/generic, cancel this request before adding its
        // own.
        jsonObjectRequest1.setTag(this);
        requestQueue.add(jsonObjectRequest1);
    }

    /**
     * Offers five periods; the position of each title is the index onOtherButtonClick receives: 0
     * Today, 1 This Week, 2 This Month, 3 This Year, 4 Custom.
     */
    public void showActionSheet() {

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Today", "This Week", "This Month", "This Year", "Custom")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * A choice is handled in onOtherButtonClick, so dismissing the sheet needs no action.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Applies the chosen period: it sets that flag, clears the others, resets count to 0 and
     * starts the load through a date helper or a direct volleyRxFinancial call. Custom opens
     * Cus_Cal, and its range arrives in onActivityResult with request code 1.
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
            // count is 0 and the current day is the newest period, so forward is hidden.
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
        // The year range is built as text from the first to the last day of the current year, in
        // the request's MM-dd-yyyy form.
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
        if (index == 2) {
            count = 0;


            Calendar cal = Calendar.getInstance();

            // Same month computation as getMonth with an offset of 0: day 1 of this month, then
            // one month forward and one day back for its last day.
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
            volleyRxFinancial(format.format(monthStart), format.format(monthEnd));
            weekbool = false;
            datebool = false;
            month = true;
            yearlybool = false;
            SimpleDateFormat newDate = new SimpleDateFormat("MMMM yyyy");
            // gc sits on the month's last day here, so the label names the current month.
            dateActionSheet.setText("" + newDate.format(gc.getTime()));

        }

        if (index == 4) {
            // Request code 1 sends the picked range to the custom-range branch of
            // onActivityResult; the period flags and count stay as they were.
            Intent i = new Intent(Activity_StatusCount.this, Cus_Cal.class);
            startActivityForResult(i, 1);

        }
    }


}
