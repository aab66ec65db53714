/*
 * Tests the dashboard reached by signing in, its sales summary and its custom range screen,
 * against the local web service started once per class. dashboard() signs in and waits for the
 * first count. choose() switches the period through the date popup, and step() taps an arrow and
 * then settles. assertFigures compares the headline figures with expected rows once the count
 * matches. text and URL_DATE are shared with the calendar and count tests.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J3 dashboard, J4 sales summary, J13 custom range. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The dashed pattern of the period text the dashboard shows, also used by the count tests.
     */
    static final DateTimeFormatter URL_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Activity dashboard() throws Exception {
        Activity dashboard = App.signIn("owner1", "secret1");
        // The count text starts empty and fills once the first answer arrives, so waiting on it
        // marks the end of the initial load.
        App.waitFor(() -> !text(dashboard, R.id.txtrxcount).isEmpty());
        App.settle();
        return dashboard;
    }

    /** The dashboard shows the figures of these prescriptions. */
    static void assertFigures(Activity dashboard, List<String[]> rows) {
        // Waits for the count to equal the expected size first, so the other views are read only
        // after this period's answer is in.
        App.waitFor(() -> text(dashboard, R.id.txtrxcount).equals(String.valueOf(rows.size())));
        App.settle();
        double paid = Data.sum(rows, Data.TOTAL_PAID);
        assertEquals("$" + Math.round(paid), text(dashboard, R.id.txtgrosales));
        // Gross sales and the average are rounded to whole dollars: paid 250.40 over 4 rows gives
        // an average of 62.6, shown as "$63".
        assertEquals("$" + Math.round(paid / rows.size()), text(dashboard, R.id.txtaveragesales));
        assertEquals(String.valueOf(Data.count(rows, Data.FIN, "CASH")), text(dashboard, R.id.financial_cash_value));
        assertEquals(String.valueOf(Data.count(rows, Data.FIN, "REJECTED")), text(dashboard, R.id.financial_rejected));
        assertEquals(String.valueOf(Data.count(rows, Data.WF, "TYPED")), text(dashboard, R.id.status_typed));
        assertEquals(String.valueOf(Data.count(rows, Data.WF, "RENEWED")), text(dashboard, R.id.status_reNewed));
    }

    static void choose(Activity dashboard, int button) {
        App.tap(dashboard, R.id.datetext);
        // The period picker is a PopupWindow, and the latest one the application showed is the one
        // that datetext opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.visibility).getVisibility());
        // Clicking a period button must close the popup, and the settle lets that period's figures
        // load.
        popup.getContentView().findViewById(button).performClick();
        assertTrue(!popup.isShowing());
        App.settle();
    }

    /** Taps a period arrow and lets its figures arrive, as a user waits for them before the next tap. */
    static void step(Activity screen, int arrow) {
        App.tap(screen, arrow);
        App.settle();
    }

    /** Steps a screen that shows a year back to the given one. */
    static void stepBackTo(int year, Activity screen, int arrow) {
        // Taps once per year from the current year down to one above the target, so going two
        // years back takes two taps.
        for (int shown = Data.TODAY.getYear(); shown > year; shown--) {
            step(screen, arrow);
        }
    }

    @Test
    public void todayFiguresAndHourlyChart() throws Exception {
        Activity dashboard = dashboard();
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        assertFigures(dashboard, today);
        BarChart chart = (BarChart) dashboard.findViewById(R.id.chart1);
        List<BarEntry> bars = chart.getData().getDataSets().get(0).getEntries();
        // One bar per hour of the day.
        assertEquals(24, bars.size());
        float paid = 0;
        for (String[] rx : today) {
            paid += Float.parseFloat(rx[Data.TOTAL_PAID]);
        }
        float charted = 0;
        for (BarEntry bar : bars) {
            charted += bar.getVal();
        }
        // Bars and rows are summed as floats, so a 0.05 tolerance absorbs rounding.
        assertEquals(paid, charted, 0.05);
    }

    @Test
    public void popupPeriodsShowTheirFigures() throws Exception {
        Activity dashboard = dashboard();
        LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        choose(dashboard, R.id.cus_week_btn);
        // Week mode shows the Sunday-started week as two dashed dates joined by " - ".
        assertEquals(sunday.format(URL_DATE) + " - " + sunday.plusDays(6).format(URL_DATE), text(dashboard, R.id.datetext));
        assertFigures(dashboard, Data.rx("10150", sunday, sunday.plusDays(6)));
        choose(dashboard, R.id.cus_month_btn);
        assertFigures(dashboard, Data.rx("10150", Data.TODAY.withDayOfMonth(1), Data.TODAY.with(TemporalAdjusters.lastDayOfMonth())));
        choose(dashboard, R.id.cus_year_btn);
        assertEquals(String.valueOf(Data.TODAY.getYear()), text(dashboard, R.id.datetext));
        assertFigures(dashboard, Data.rx("10150", Data.TODAY.withDayOfYear(1), Data.TODAY.with(TemporalAdjusters.lastDayOfYear())));
        choose(dashboard, R.id.cus_date_btn);
        assertFigures(dashboard, Data.rx("10150", Data.TODAY, Data.TODAY));
    }

    @Test
    public void backAndForwardStepThroughDaysAndMonths() throws Exception {
        Activity dashboard = dashboard();
        long dispatchers = dispatchers();
        View forward = dashboard.findViewById(R.id.date_btn_forw);
        // At today the forward arrow is hidden because no later day exists; after stepping back it
        // shows, and returning to the current month hides it again.
        assertEquals(View.INVISIBLE, forward.getVisibility());
        step(dashboard, R.id.date_btn_back);
        step(dashboard, R.id.date_btn_back);
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertFigures(dashboard, Data.rx("10150", Data.TODAY.minusDays(2), Data.TODAY.minusDays(2)));
        step(dashboard, R.id.date_btn_forw);
        // One step forward from two days back gives yesterday.
        assertFigures(dashboard, Data.rx("10150", Data.TODAY.minusDays(1), Data.TODAY.minusDays(1)));
        choose(dashboard, R.id.cus_month_btn);
        step(dashboard, R.id.date_btn_back);
        LocalDate last = Data.TODAY.minusMonths(1);
        assertFigures(dashboard, Data.rx("10150", last.withDayOfMonth(1), last.with(TemporalAdjusters.lastDayOfMonth())));
        step(dashboard, R.id.date_btn_forw);
        assertEquals(View.INVISIBLE, forward.getVisibility());
        assertEquals(dispatchers, dispatchers()); // the steps start no more request threads
    }

    /**
     * Counts the live threads that are Volley NetworkDispatcher instances, whatever queue they
     * belong to.
     */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void salesSummaryTotalsThePeriod() throws Exception {
        Activity dashboard = dashboard();
        App.tap(dashboard, R.id.topdash);
        Activity summary = App.next(dashboard);
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        double billed = 0, rejected = 0, reversed = 0;
        for (String[] rx : today) {
            double amount = Double.parseDouble(rx[Data.BILLED]);
            // Each row's BILLED amount goes to the bucket of its FIN status, and gross sales is
            // the sum of the three buckets.
            billed += rx[Data.FIN].equals("BILLED") ? amount : 0;
            rejected += rx[Data.FIN].equals("REJECTED") ? amount : 0;
            reversed += rx[Data.FIN].equals("REVERSED") ? amount : 0;
        }
        assertEquals(text(dashboard, R.id.datetext), text(summary, R.id.sales_summary_date));
        assertEquals(String.format("$ %.2f", billed + rejected + reversed), text(summary, R.id.sales_grossSales));
        assertEquals(String.format("$ %.2f", billed), text(summary, R.id.sales_Billed));
        assertEquals(String.format("$ %.2f", rejected), text(summary, R.id.sales_Rejected));
        assertEquals(String.format("$ %.2f", reversed), text(summary, R.id.sales_Reversed));
        // Rejected and reversed rows count twice: 10 rows with 1 rejected and 2 reversed give 13.
        int counted = today.size() + Data.count(today, Data.FIN, "REJECTED") + Data.count(today, Data.FIN, "REVERSED");
        assertEquals(String.valueOf(counted), text(summary, R.id.sales_rxCount));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.TOTAL_PAID)), text(summary, R.id.sales_netSales));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.PAT_PAY)), text(summary, R.id.sales_cash));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.INS_PAID)), text(summary, R.id.sales_insurance));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.PROFIT)), text(summary, R.id.sales_grossProfit));
    }

    @Test
    public void customRangeComesBackToTheDashboard() throws Exception {
        Activity dashboard = dashboard();
        choose(dashboard, R.id.cus_custom_btn);
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Activity range = App.start(request);
        // Starting three days before the first of last month and adding six days spans the end of
        // one month and the start of the next.
        LocalDate from = Data.TODAY.withDayOfMonth(1).minusMonths(1).minusDays(3), to = from.plusDays(6); // across a month's end
        ((DatePicker) range.findViewById(R.id.cus_start)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) range.findViewById(R.id.cus_end)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        // DatePicker months are zero-based, hence the minus one above; Done must finish the range
        // screen with its result.
        App.tap(range, R.id.cus_done);
        assertTrue(range.isFinishing());
        // The result is passed back by hand, since Robolectric does not return it to the dashboard
        // on its own.
        shadowOf(dashboard).receiveResult(request, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        // A custom range shows " / " between its dates, unlike the " - " of week mode.
        assertEquals(from.format(URL_DATE) + " / " + to.format(URL_DATE), text(dashboard, R.id.datetext));
        assertFigures(dashboard, Data.rx("10150", from, to));
        List<String> days = ((BarChart) dashboard.findViewById(R.id.chart1)).getData().getXVals();
        // The chart labels each bar with its day of month, e.g. 28, 29, 30, 1, 2, 3, 4 when the
        // first month has 30 days.
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(from.plusDays(i).getDayOfMonth()), days.get(i));
        }
    }

    @Test
    public void aRefusedLoadSaysSo() throws Exception {
        Activity dashboard = dashboard();
        // Records the dialog shown before the tap, if any, so the wait below can tell a new one
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        App.refusing(() -> {
            App.tap(dashboard, R.id.date_btn_back);
            App.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        });
        // The refused request must end in a dialog with this message.
        assertEquals("please check your internet connection",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
