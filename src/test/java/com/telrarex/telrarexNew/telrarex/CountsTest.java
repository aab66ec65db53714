/*
 * Checks the financial and status count screens, each reached from a signed-in dashboard set to
 * the current week. Expected box texts come from figure, which counts or sums matching rows.
 * Periods change through the arrows or the date action sheet, via sheet. Metrics change through
 * Menu_SelectType, via metric, whose result is fed back by hand because Robolectric does not
 * deliver it. Every change is followed by a settle, so the answer is in before assertions read the
 * boxes.
 */
package com.telrarex.telrarexNew.telrarex;

import static com.telrarex.telrarexNew.telrarex.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J5 financial counts, J6 status counts. */
@RunWith(RobolectricTestRunner.class)
public class CountsTest {

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    /** What a box shows for these prescriptions: a count, or a sum of the metric's column. */
    static String figure(List<String[]> rows, int column, String value, int metric) {
        // Example: of five rows with two matching, metric -1 gives "2"; a column index gives that
        // column summed over the two, with two decimals.
        List<String[]> match = new ArrayList<>();
        for (String[] rx : rows) {
            if (rx[column].equals(value)) {
                match.add(rx);
            }
        }
        return metric < 0 ? String.valueOf(match.size()) : String.format("%.2f", Data.sum(match, metric));
    }

    /** Taps a button of the action sheet the screen shows. */
    static void sheet(String title) {
        // Takes the latest dialog's content view and expects its first child to be the group
        // holding the sheet's buttons, each a Button whose text is its title.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(title)) {
                button.performClick();
                // Settles after the first matching button so the new period's figures are in; a
                // title that no button matches fails the test.
                App.settle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the action sheet");
    }

    /** Chooses a row of Menu_SelectType, opened from the screen's menu button, and hands its answer back. */
    static void metric(Activity screen, int menuButton, int row) throws Exception {
        // The menu button starts Menu_SelectType for a result; the request is kept so the same
        // intent can start that screen and later be matched by receiveResult.
        App.tap(screen, menuButton);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity(); // taken: a later screen's next one is not this
        Activity menu = App.start(request);
        App.tap(menu, row);
        // Hands the menu's result code and intent back to the count screen, as if Android had
        // finished the menu and returned to it.
        shadowOf(screen).receiveResult(request, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        App.settle();
    }

    static Activity open(int arrow) throws Exception {
        Activity dashboard = DashboardTest.dashboard();
        DashboardTest.choose(dashboard, R.id.cus_week_btn);
        App.tap(dashboard, arrow);
        Activity counts = App.next(dashboard);
        // The count screen must show the dashboard's period text unchanged, so the week chosen
        // there carries over.
        assertEquals(text(dashboard, R.id.datetext), text(counts, R.id.datedrugs));
        App.settle();
        return counts;
    }

    @Test
    public void financialCountsFollowPeriodAndMetric() throws Exception {
        Activity counts = open(R.id.dash_financial_count_back);
        // previousOrSame(SUNDAY) gives today when today is Sunday and otherwise the Sunday before;
        // the week spans that day and the six after it.
        LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        List<String[]> week = Data.rx("10150", sunday, sunday.plusDays(6));
        List<String[]> cash = new ArrayList<>();
        for (String[] rx : week) {
            if (rx[Data.FIN].equals("CASH")) {
                cash.add(rx);
            }
        }
        assertEquals(String.valueOf(cash.size()), text(counts, R.id.box_cash));
        assertEquals(figure(cash, Data.GNI, "BRAND", -1), text(counts, R.id.box_cash_brand));
        assertEquals(figure(cash, Data.GNI, "GENERIC", -1), text(counts, R.id.box_cash_generic));
        // The share is the cash count over all of the week's rows, e.g. 3 of 12 shows "25.00%".
        assertEquals(String.format("%.2f%%", 100.0 * cash.size() / week.size()), text(counts, R.id.textpercentage1));

        DashboardTest.step(counts, R.id.drug_btn_back1);
        List<String[]> lastWeek = Data.rx("10150", sunday.minusDays(7), sunday.minusDays(1));
        assertEquals(figure(lastWeek, Data.FIN, "BILLED", -1), text(counts, R.id.box_billed));
        // After a step back, the forward arrow must show, since a later week exists.
        assertEquals(View.VISIBLE, counts.findViewById(R.id.drug_btn_forw1).getVisibility());

        App.tap(counts, R.id.datedrugs);
        sheet("Today");
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        metric(counts, R.id.menu_more, R.id.nav_billed);
        assertEquals("FINANCIAL RX BILLED B/G", text(counts, R.id.fin_title));
        // With the billed metric, a box shows the BILLED column summed over its matching rows
        // rather than a count.
        assertEquals(figure(today, Data.FIN, "REJECTED", Data.BILLED), text(counts, R.id.box_rejected));
        metric(counts, R.id.menu_more, R.id.nr_count);
        assertEquals("FINANCIAL RX COUNT N/R", text(counts, R.id.fin_title));
        // Under the N/R metric, the brand label reads NEW and the two sub-boxes hold the NEW and
        // REFIL counts of today's cash rows.
        assertEquals("NEW", text(counts, R.id.cash_brand));
        List<String[]> todayCash = new ArrayList<>();
        for (String[] rx : today) {
            if (rx[Data.FIN].equals("CASH")) {
                todayCash.add(rx);
            }
        }
        assertEquals(figure(todayCash, Data.NEW_REFIL, "NEW", -1), text(counts, R.id.box_cash_brand));
        assertEquals(figure(todayCash, Data.NEW_REFIL, "REFIL", -1), text(counts, R.id.box_cash_generic));
    }

    @Test
    public void statusCountsFollowPeriodAndMetric() throws Exception {
        Activity counts = open(R.id.dash_status_count_back);
        LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        List<String[]> week = Data.rx("10150", sunday, sunday.plusDays(6));
        assertEquals(figure(week, Data.WF, "TYPED", -1), text(counts, R.id.box_typed));
        assertEquals(figure(week, Data.WF, "FILE ONLY", -1), text(counts, R.id.box_fileOnly));

        App.tap(counts, R.id.datedrugs);
        sheet("This Year");
        List<String[]> year = Data.rx("10150", Data.TODAY.withDayOfYear(1), Data.TODAY.with(TemporalAdjusters.lastDayOfYear()));
        assertEquals(figure(year, Data.WF, "OTHERS", -1), text(counts, R.id.box_others));
        // The status screen opens the same metric menu through its own button, menu_more_work.
        metric(counts, R.id.menu_more_work, R.id.nav_profit);
        assertEquals("STATUS RX PROFIT B/G", text(counts, R.id.fin_title));
        // With the profit metric, the renewed box shows the PROFIT column summed rather than a
        // count.
        assertEquals(figure(year, Data.WF, "RENEWED", Data.PROFIT), text(counts, R.id.box_renewed));
    }

    // each count screen: its dashboard arrow, menu button, one status box, the rx column and value it counts,
    // that status's brand/new box and the box's label
    static final Object[][] SCREENS = {
            {R.id.dash_financial_count_back, R.id.menu_more, R.id.box_cash, Data.FIN, "CASH", R.id.box_cash_brand, R.id.cash_brand},
            {R.id.dash_status_count_back, R.id.menu_more_work, R.id.box_typed, Data.WF, "TYPED", R.id.box_typed_brand, R.id.typed_brand}};

    @Test
    public void quickStepsInTheNewRefillViewShowOnlyTheLastPeriod() throws Exception {
        // This is the week two before the current Sunday-started week, the one that two back taps
        // reach.
        LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusDays(14);
        for (Object[] screen : SCREENS) {
            List<String[]> rows = new ArrayList<>();
            for (String[] rx : Data.rx("10150", sunday, sunday.plusDays(6))) {
                // Keeps only rows whose column at screen[3] holds the value at screen[4], giving
                // the status box's expected count.
                if (rx[(Integer) screen[3]].equals(screen[4])) {
                    rows.add(rx);
                }
            }
            Activity counts = open((Integer) screen[0]);
            metric(counts, (Integer) screen[1], R.id.nr_count);
            App.tap(counts, R.id.drug_btn_back1);
            App.tap(counts, R.id.drug_btn_back1); // before the first week's answer is in
            App.settle();
            assertEquals("NEW", text(counts, (Integer) screen[6]));
            // Only the second step's week may show: a late answer for the first week must not
            // overwrite it, and the N/R labels must survive both steps.
            assertEquals(String.valueOf(rows.size()), text(counts, (Integer) screen[2]));
            assertEquals(figure(rows, Data.NEW_REFIL, "NEW", -1), text(counts, (Integer) screen[5]));
        }
    }

    @Test
    public void aYearWithoutPrescriptionsShowsNoShares() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity counts = open((Integer) screen[0]);
            App.tap(counts, R.id.datedrugs);
            sheet("This Year");
            DashboardTest.stepBackTo(2024, counts, R.id.drug_btn_back1); // the data file holds nothing in 2024
            assertEquals("2024", text(counts, R.id.datedrugs).trim());
            assertEquals("0", text(counts, (Integer) screen[2]));
            // With no rows at all, the share must still read "0.00%" and the status box "0".
            assertEquals("0.00%", text(counts, R.id.textpercentage1));
        }
    }

    @Test
    public void weeksRunFromSundayWhereTheyStartOnMonday() throws Exception {
        Locale locale = Locale.getDefault();
        // Weeks start on Monday in France's locale; making it the default checks that the screens
        // still start weeks on Sunday.
        Locale.setDefault(Locale.FRANCE);
        try {
            LocalDate sunday = Data.TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
            for (Object[] screen : SCREENS) {
                Activity counts = open((Integer) screen[0]); // the dashboard's week, handed on
                // When handed over from the dashboard, the period uses the dashed URL_DATE
                // pattern; after the sheet's This Week, it uses slashes.
                assertEquals(sunday.format(DashboardTest.URL_DATE) + " - " + sunday.plusDays(6).format(DashboardTest.URL_DATE), text(counts, R.id.datedrugs));
                App.tap(counts, R.id.datedrugs);
                sheet("This Week");
                assertEquals(sunday.format(shown) + " - " + sunday.plusDays(6).format(shown), text(counts, R.id.datedrugs));
                DashboardTest.step(counts, R.id.drug_btn_back1);
                // One step back gives the Sunday-to-Saturday week seven days earlier.
                assertEquals(sunday.minusDays(7).format(shown) + " - " + sunday.minusDays(1).format(shown), text(counts, R.id.datedrugs));
            }
        } finally {
            // Restores the default locale, so later tests in the same JVM see the one they started
            // with.
            Locale.setDefault(locale);
        }
    }
}
