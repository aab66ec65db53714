/*
 * Exercises the monthly and yearly calendar screens against the local web service, which the
 * @BeforeClass hook starts once for the class. Each test reaches a calendar from the menu and
 * reads grid cells by asking the adapter for fresh views. It compares their texts with expected
 * rows taken from Data. assertTapOpens then follows a tapped cell to its dashboard and on to the
 * monthly sales summary. Steps go through DashboardTest.step, so each period's answer arrives
 * before the next tap.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: monthly and yearly calendar, and the dashboard and summary of a tapped day or month. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    /**
     * Opens the calendar behind a menu item and waits the fixed settle interval, so the first
     * month or year has loaded before assertions read the grid.
     */
    static Activity calendar(int item) throws Exception {
        Activity menu = MenuTest.menu();
        App.tap(menu, item);
        Activity calendar = App.next(menu);
        App.settle();
        return calendar;
    }

    /**
     * Passing null as the recycled view makes the adapter build a new cell on each call, so a cell
     * must be fetched again after the data changes, as the N/R check below does.
     */
    static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Taps a cell; the dashboard it opens shows these prescriptions, and its summary their sales. */
    static void assertTapOpens(Activity calendar, GridView grid, int position, List<String[]> rows, String period) throws Exception {
        // Clicks the view the adapter would show at that position; the dashboard is read only
        // after its count matches the expected rows, since figures arrive asynchronously.
        grid.performItemClick(cell(grid, position), position, 0);
        Activity dashboard = App.next(calendar);
        App.waitFor(() -> DashboardTest.text(dashboard, R.id.txtrxcount).equals(String.valueOf(rows.size())));
        App.settle();
        assertEquals(period, DashboardTest.text(dashboard, R.id.datetext).trim());
        App.tap(dashboard, R.id.topdash);
        Activity summary = App.next(dashboard);
        assertEquals(MonthlySalesSummary.class, summary.getClass());
        assertEquals(period, DashboardTest.text(summary, R.id.sales_summary_date).trim());
        // Net sales are compared in the summary's format of a dollar sign, a space and two
        // decimals, e.g. 12.5 shows as "$ 12.50".
        assertEquals(String.format("$ %.2f", Data.sum(rows, Data.TOTAL_PAID)), DashboardTest.text(summary, R.id.sales_netSales));
    }

    @Test
    public void monthlyPlacesDaysUnderTheirWeekdays() throws Exception {
        Activity calendar = calendar(R.id.nav_monthly);
        GridView grid = (GridView) calendar.findViewById(R.id.grid_list);
        LocalDate first = Data.TODAY.withDayOfMonth(1);
        // DayOfWeek numbers run from Monday 1 to Sunday 7, so modulo 7 gives the blank cells of a
        // Sunday-first grid: a month starting on Wednesday needs 3 blanks, and with 31 days the
        // grid holds 34 cells.
        int blanks = first.getDayOfWeek().getValue() % 7;
        assertEquals(blanks + first.lengthOfMonth(), grid.getAdapter().getCount());
        // With 3 blanks, day 10 of the month sits at position 3 + 10 - 1 = 12.
        View today = cell(grid, blanks + Data.TODAY.getDayOfMonth() - 1);
        List<String[]> rows = Data.rx("10150", Data.TODAY, Data.TODAY);
        assertEquals(String.valueOf(Data.TODAY.getDayOfMonth()), text(today, R.id.monthly_date));
        assertEquals(String.valueOf(rows.size()), text(today, R.id.monthly_count));
        assertEquals(String.valueOf(Data.count(rows, Data.GNI, "BRAND")), text(today, R.id.monthly_brand));
        assertEquals(String.valueOf(Data.count(rows, Data.GNI, "GENERIC")), text(today, R.id.monthly_generic));

        // After the metric switches to new/refill, the brand column of the same cell carries the
        // NEW count instead.
        CountsTest.metric(calendar, R.id.menu_more, R.id.nr_count);
        assertEquals("MONTHLY RX COUNT N/R", DashboardTest.text(calendar, R.id.monthly_head));
        assertEquals(String.valueOf(Data.count(rows, Data.NEW_REFIL, "NEW")), text(cell(grid, blanks + Data.TODAY.getDayOfMonth() - 1), R.id.monthly_brand));

        DashboardTest.step(calendar, R.id.date_btn_back1);
        LocalDate last = first.minusMonths(1);
        assertEquals(last.format(DateTimeFormatter.ofPattern("MMMM yyyy")), DashboardTest.text(calendar, R.id.monthtext_user));
        assertEquals(last.getDayOfWeek().getValue() % 7 + last.lengthOfMonth(), grid.getAdapter().getCount());

        // Walks back one month at a time until a month has no expected rows, so the data must hold
        // such a month or the loop never ends; every cell of that month must then show an empty
        // count rather than 0.
        while (!Data.rx("10150", last, last.with(TemporalAdjusters.lastDayOfMonth())).isEmpty()) {
            DashboardTest.step(calendar, R.id.date_btn_back1);
            last = last.minusMonths(1);
        }
        assertEquals(last.format(DateTimeFormatter.ofPattern("MMMM yyyy")), DashboardTest.text(calendar, R.id.monthtext_user));
        assertEquals(last.getDayOfWeek().getValue() % 7 + last.lengthOfMonth(), grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertEquals("", text(cell(grid, i), R.id.monthly_count));
        }
    }

    @Test
    public void tappedDayOpensItsDashboardAndSummary() throws Exception {
        Activity calendar = calendar(R.id.nav_monthly);
        GridView grid = (GridView) calendar.findViewById(R.id.grid_list);
        // Two days back stays inside the current month only when today is past the 2nd; otherwise
        // today itself is used.
        LocalDate day = Data.TODAY.getDayOfMonth() > 2 ? Data.TODAY.minusDays(2) : Data.TODAY;
        DashboardTest.step(calendar, R.id.date_btn_back1);
        DashboardTest.step(calendar, R.id.date_btn_forw1); // the month is loaded a second time
        assertEquals(grid.getAdapter().getCount(), MonthlyCalendar.startAndEndDate.size()); // one date a cell, not more
        int position = Data.TODAY.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        assertTapOpens(calendar, grid, position, Data.rx("10150", day, day), day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy")));
    }

    @Test
    public void yearlyShowsMonthsAndOpensTheTappedOne() throws Exception {
        Activity calendar = calendar(R.id.nav_yearly);
        GridView grid = (GridView) calendar.findViewById(R.id.grid_year_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The yearly grid has one cell per month with January at position 0, hence the month value
        // minus 1.
        assertEquals(12, grid.getAdapter().getCount());
        int month = Data.TODAY.getMonthValue() - 1;
        LocalDate first = Data.TODAY.withDayOfMonth(1);
        List<String[]> rows = Data.rx("10150", first, first.with(TemporalAdjusters.lastDayOfMonth()));
        View cell = cell(grid, month);
        assertEquals(String.valueOf(rows.size()), text(cell, R.id.yearly_rxCount));
        assertEquals(String.valueOf(Data.count(rows, Data.GNI, "BRAND")), text(cell, R.id.yearly_brand));
        assertTapOpens(calendar, grid, month, rows, first.format(DateTimeFormatter.ofPattern("MMMM yyyy")));
    }

    @Test
    public void pastYearCountsItsLastDay() throws Exception {
        Activity calendar = calendar(R.id.nav_yearly);
        GridView grid = (GridView) calendar.findViewById(R.id.grid_year_list);
        LocalDate lastDay = LocalDate.of(2025, 12, 31); // the data file holds a prescription on this day
        // stepBackTo taps once per year between the current year and that one, settling after each
        // tap.
        DashboardTest.stepBackTo(lastDay.getYear(), calendar, R.id.date_btn_back1);
        assertEquals("2025", DashboardTest.text(calendar, R.id.monthtext_user));
        List<String[]> december = Data.rx("10150", lastDay.withDayOfMonth(1), lastDay);
        // Position 11 is December.
        assertEquals(String.valueOf(december.size()), text(cell(grid, 11), R.id.yearly_rxCount));
        DashboardTest.step(calendar, R.id.date_btn_back1);
        assertEquals("2024", DashboardTest.text(calendar, R.id.monthtext_user)); // the data file holds nothing then
        assertEquals("", text(cell(grid, 11), R.id.yearly_rxCount));
    }

    @Test
    public void aRefusedLoadStopsTheSpinner() throws Exception {
        for (int item : new int[] {R.id.nav_monthly, R.id.nav_yearly}) {
            Activity calendar = calendar(item);
            App.refusing(() -> {
                // With every request answered 401, the back tap's load fails; the test passes only
                // if the progress view turns INVISIBLE within the wait's 15-second limit, for both
                // calendar kinds.
                App.tap(calendar, R.id.date_btn_back1);
                App.waitFor(() -> calendar.findViewById(R.id.calProgress).getVisibility() == View.INVISIBLE);
            });
        }
    }
}
