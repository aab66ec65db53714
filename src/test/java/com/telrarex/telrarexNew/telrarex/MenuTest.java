/*
 * Tests the side menu reached from the dashboard's home button and the screens it leads to. menu
 * builds a fresh dashboard and opens the menu for each test, while dialog and press drive the
 * latest alert. The server is started once for the class. Expected profit figures come from Data
 * for store 10150 today, and started intents are read from the Robolectric shadow queue.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J7 side menu, J10 profit amount, J11 store profile, J12 sign out. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    static Activity menu() throws Exception {
        Activity dashboard = DashboardTest.dashboard();
        // Clicking android.R.id.home on the dashboard starts the menu, which App.next then
        // returns.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        return App.next(dashboard);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so dismissals and started
        // activities are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensTheMenuAndItsItemsTheirScreens() throws Exception {
        Activity menu = menu();
        assertTrue(menu instanceof Navigation_window);
        // Each row is a menu item, the activity it must start and its menu extra; null means the
        // intent carries no such extra.
        Object[][] items = {{R.id.nav_drugs, Top_menus.class, "drug"}, {R.id.nav_user, Top_menus.class, "user"},
                {R.id.nav_doctors, Top_menus.class, "doctors"}, {R.id.nav_insurance, Top_menus.class, "insurance"},
                {R.id.nav_monthly, MonthlyCalendar.class, null}, {R.id.nav_ProfitAmount, Profit_Amount_Activity.class, null},
                {R.id.nav_storeprofile, Pro.class, null}};
        for (Object[] item : items) {
            App.tap(menu, (Integer) item[0]);
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
            assertEquals(item[2], opened.getStringExtra("menu"));
        }
        App.tap(menu, R.id.nav_yearly);
        // Yearly is checked only by its extra, not by its target class.
        assertEquals("yearly", shadowOf(menu).getNextStartedActivity().getStringExtra("yearly"));
        App.tap(menu, R.id.nav_close);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void profitAmountShowsTodaysFigures() throws Exception {
        Activity menu = menu();
        App.tap(menu, R.id.nav_ProfitAmount);
        Activity profit = App.next(menu);
        List<String[]> today = Data.rx("10150", Data.TODAY, Data.TODAY);
        // The count is waited for; once it matches today's row count, the amounts are read as
        // formatted sums, so 12.5 shows as $ 12.50.
        App.waitFor(() -> DashboardTest.text(profit, R.id.profit_rxCount).equals(String.valueOf(today.size())));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.TOTAL_PAID)), DashboardTest.text(profit, R.id.profit_totalPaid));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.INS_PAID)), DashboardTest.text(profit, R.id.profit_insPaid));
        assertEquals(String.format("$ %.2f", Data.sum(today, Data.PROFIT)), DashboardTest.text(profit, R.id.profit_grossProfit));
    }

    @Test
    public void storeProfileCallsAndMailsTheStore() throws Exception {
        // The dial action with the tel scheme is installed before the profile opens.
        App.install(Intent.ACTION_DIAL, "tel");
        Activity menu = menu();
        App.tap(menu, R.id.nav_storeprofile);
        Activity profile = App.next(menu);
        assertEquals("Main Street Pharmacy", DashboardTest.text(profile, R.id.store_storename));
        assertEquals("10150", DashboardTest.text(profile, R.id.store_storeid));
        assertEquals("IL - 62701", DashboardTest.text(profile, R.id.store_stateandzip));
        App.tap(profile, R.id.store_storephone);
        // The phone tap first asks for confirmation showing the number; only the positive button
        // starts the dial intent.
        assertEquals("5550101001", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101001", dial.getDataString());
        App.tap(profile, R.id.store_email);
        // The email tap starts a chooser; the mail intent, with the store's address as first
        // recipient, is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann@owner.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void signOutAsksFirst() throws Exception {
        Activity menu = menu();
        App.tap(menu, R.id.nav_signout);
        // Cancelling closes the dialog, keeps the menu and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        App.tap(menu, R.id.nav_signout);
        assertEquals("Do you want to sign out?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        // a new task without the signed-in screens, so back does not return to them
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(menu).peekNextStartedActivity().getFlags());
        // peekNextStartedActivity leaves the intent queued, so it is still there for App.next.
        assertTrue(App.next(menu) instanceof TelrarexActivity);
    }
}
