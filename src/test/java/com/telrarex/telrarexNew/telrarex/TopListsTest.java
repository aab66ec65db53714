/*
 * Tests the top-N bar charts for drugs, patients, doctors and plans against totals computed from
 * the data file. list walks from the menu to the list screen and its Top N button. totals groups
 * prescriptions by the name of the record their key column points at, and assertRanked checks a
 * chart against those totals. tapTopBar taps the largest bar and returns its details dialog. LISTS
 * holds, for each of the four lists, the ids and columns the shared test loops use.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J8: top-N lists of drugs, patients, doctors and insurance plans. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest {

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    /** Menu, then the list's item, then Top N. */
    static Activity list(Activity menu, int item, int top) throws Exception {
        App.tap(menu, item);
        Activity tops = App.next(menu);
        App.tap(tops, top);
        Activity list = App.next(tops);
        App.settle();
        return list;
    }

    static BarData data(Activity list, int chart) {
        return ((BarChart) list.findViewById(chart)).getData();
    }

    /** By name, the count (column < 0) or the sum of a column of the prescriptions of each drug, doctor... */
    static Map<String, Double> totals(List<String[]> rows, String type, int keyColumn, int column) throws Exception {
        Map<String, Double> totals = new HashMap<>();
        for (String[] rx : rows) {
            // Each rx key is matched against field 1 of a record of the type and counted under its
            // field 2, the name; two rows with one NDC give that drug's name 2.0, and a key
            // without a record fails in Data.find.
            totals.merge(Data.find(type, 1, rx[keyColumn])[2], column < 0 ? 1 : Double.parseDouble(rx[column]), Double::sum);
        }
        return totals;
    }

    /** Largest first from the top of the chart, at most top of them, each the value of its name in the data. */
    static void assertRanked(BarData data, Map<String, Double> byName, int top) {
        List<BarEntry> bars = data.getDataSets().get(0).getEntries();
        // Bars are capped at top: three names with top 5 give three bars, twelve give five.
        assertEquals(Math.min(top, byName.size()), bars.size());
        for (int i = 0; i < bars.size(); i++) {
            assertEquals(bars.get(i).getXIndex(), i);
            // Expected values are floored and bar values rounded, so a billed total of 12.7 needs
            // a bar that rounds to 12; a chart name missing from the map fails on unboxing.
            assertEquals((int) Math.floor(byName.get(data.getXVals().get(i))), Math.round(bars.get(i).getVal()));
            if (i > 0) {
                // Values rise with the index, so the last bar, drawn at the top, is the largest.
                assertTrue(bars.get(i).getVal() >= bars.get(i - 1).getVal());
            }
        }
    }

    /** Taps the top bar of a horizontal chart and returns the details dialog. */
    static AlertDialog tapTopBar(Activity list, int chartId) {
        BarChart chart = (BarChart) list.findViewById(chartId);
        int rows = chart.getData().getDataSets().get(0).getEntries().size();
        // The centre of the top row band: a 400-pixel chart with 5 rows gives y = 40.
        float y = chart.getHeight() / (2f * rows);
        Dialog before = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, y, 0));
        // The dialog opens after the tap is handled, so the test waits for one newer than before.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String line(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // menu item, chart, data type, its column in an rx line, the first line of its details, date text and back arrow
    static final Object[][] LISTS = {{R.id.nav_drugs, R.id.chart1, "drug", Data.NDC, "NDC - %s", R.id.datedrugs, R.id.drug_btn_back1},
            {R.id.nav_user, R.id.chartuser, "patient", 5, "%2$s", R.id.datetext_user, R.id.date_btn_back1},
            {R.id.nav_doctors, R.id.chartdoctors, "doctor", 4, "%2$s", R.id.datetext_user, R.id.date_btn_back1},
            {R.id.nav_insurance, R.id.chartinsurance, "plan", 7, " %2$s", R.id.datetext_user, R.id.date_btn_back1}};

    @Test
    public void eachListRanksTodayAndTellsTheTappedRow() throws Exception {
        Activity menu = MenuTest.menu();
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        for (Object[] l : LISTS) {
            Activity list = list(menu, (Integer) l[0], R.id.topfive);
            BarData data = data(list, (Integer) l[1]);
            assertRanked(data, totals(today, (String) l[2], (Integer) l[3], -1), 5);
            // The last x value names the largest bar, the one tapTopBar taps.
            String topName = data.getXVals().get(data.getXVals().size() - 1);
            String[] record = Data.find((String) l[2], 2, topName);
            // Drugs show NDC - and the record's field 1; the other lists show its field 2, the
            // plan with a leading space.
            assertEquals(String.format((String) l[4], record[1], record[2]), line(tapTopBar(list, (Integer) l[1]), R.id.one));
        }
    }

    @Test
    public void metricAndPeriodChangeTheRanking() throws Exception {
        Activity menu = MenuTest.menu();
        Activity drugs = list(menu, R.id.nav_drugs, R.id.topten);
        assertEquals("Top 10 Products (Rx Count)", DashboardTest.text(drugs, R.id.top_title));
        App.tap(drugs, R.id.datedrugs);
        CountsTest.sheet("This Year");
        // This Year runs from 1 January to 31 December of TODAY's year, both inclusive.
        List<String[]> year = Data.rx("10150", Data.TODAY.withDayOfYear(1), Data.TODAY.with(TemporalAdjusters.lastDayOfYear()));
        assertRanked(data(drugs, R.id.chart1), totals(year, "drug", Data.NDC, -1), 10);
        CountsTest.metric(drugs, R.id.menu_more, R.id.nav_billed);
        assertEquals("Top 10 Products (Billed $)", DashboardTest.text(drugs, R.id.top_title));
        // Switching to billed keeps the year, and the ranking is now by summed BILLED, not by
        // count.
        assertRanked(data(drugs, R.id.chart1), totals(year, "drug", Data.NDC, Data.BILLED), 10);
    }

    @Test
    public void tryAgainLoadsTodayOnceTheNetworkIsBack() throws Exception {
        Activity menu = MenuTest.menu();
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        for (Object[] l : LISTS) {
            // A null active network makes the list show its no-network layout instead of loading.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Activity list = list(menu, (Integer) l[0], R.id.topfive);
            assertEquals(View.VISIBLE, list.findViewById(R.id.noNetLayout).getVisibility());
            shadowOf(connectivity).setActiveNetworkInfo(network);
            App.tap(list, R.id.tryAgain);
            App.settle();
            // After try again the layout is INVISIBLE, not GONE, and the chart holds today's
            // ranking.
            assertEquals(View.INVISIBLE, list.findViewById(R.id.noNetLayout).getVisibility());
            assertRanked(data(list, (Integer) l[1]), totals(today, (String) l[2], (Integer) l[3], -1), 5);
        }
    }

    @Test
    public void aYearWithoutRowsLeavesNoBarToTap() throws Exception {
        Activity menu = MenuTest.menu();
        for (Object[] l : LISTS) {
            Activity list = list(menu, (Integer) l[0], R.id.topfive);
            App.tap(list, (Integer) l[5]);
            CountsTest.sheet("This Year");
            DashboardTest.stepBackTo(2024, list, (Integer) l[6]); // the data file holds nothing in 2024
            assertEquals(View.VISIBLE, list.findViewById(R.id.noValuesImages).getVisibility());
            // With no rows the chart has no data at all, not an empty set, so there is no bar to
            // tap.
            assertNull(data(list, (Integer) l[1]));
        }
    }

    @Test
    public void weeksRunFromSundayWhereTheyStartOnMonday() throws Exception {
        Locale locale = Locale.getDefault();
        // France starts weeks on Monday, yet each list must show Sunday to Saturday.
        Locale.setDefault(Locale.FRANCE);
        try {
            Activity menu = MenuTest.menu();
            // If TODAY is a Wednesday, sunday is three days back and the range ends the Saturday
            // after it; a step back shows the seven days before that Sunday.
            LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
            for (Object[] l : LISTS) {
                Activity list = list(menu, (Integer) l[0], R.id.topfive);
                App.tap(list, (Integer) l[5]);
                CountsTest.sheet("This Week");
                assertEquals(sunday.format(shown) + " - " + sunday.plusDays(6).format(shown), DashboardTest.text(list, (Integer) l[5]));
                DashboardTest.step(list, (Integer) l[6]);
                assertEquals(sunday.minusDays(7).format(shown) + " - " + sunday.minusDays(1).format(shown), DashboardTest.text(list, (Integer) l[5]));
            }
        } finally {
            // The old default comes back in finally so later tests keep their locale.
            Locale.setDefault(locale);
        }
    }
}
