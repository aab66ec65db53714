/*
 * Tests sign-in against the server started once for the class. A one-store user reaches that
 * store's dashboard, a two-store user picks from a list, each empty, wrong or unreachable case
 * shows its alert, and the remember switch refills the user ID. alert and rxCount read the latest
 * dialog and the dashboard's count, and LoginLinksTest reuses alert.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void server() throws Exception {
        App.startServer();
    }

    static String alert() {
        // Fails unless the latest dialog is still showing, so a dismissed alert is never read as
        // the current one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String rxCount(Activity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.txtrxcount)).getText().toString();
    }

    @Test
    public void oneStoreUserLandsOnThatStoresDashboard() throws Exception {
        Activity dashboard = App.signIn("owner1", "secret1");
        assertTrue(dashboard instanceof Dashboard);
        // The count is filled after the screen opens, so the test waits for text before comparing
        // it with today's rows for store 10150.
        App.waitFor(() -> !rxCount(dashboard).isEmpty());
        ActionBar bar = ((AppCompatActivity) dashboard).getSupportActionBar();
        assertEquals("Main Street Pharmacy", bar.getTitle().toString());
        assertEquals(String.valueOf(Data.rx("10150", Data.TODAY, Data.TODAY).size()), rxCount(dashboard));
    }

    @Test
    public void twoStoreUserPicksTheSecondStore() throws Exception {
        Activity stores = App.signIn("owner2", "secret2");
        ListView list = (ListView) stores.findViewById(R.id.store_list);
        assertEquals(2, list.getAdapter().getCount());
        // Each store row is the name, a newline and the city; position 1 is the second store.
        assertEquals("Hilltop Pharmacy\nFairview", list.getAdapter().getItem(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity dashboard = App.next(stores);
        App.waitFor(() -> !rxCount(dashboard).isEmpty());
        assertEquals("Hilltop Pharmacy", ((AppCompatActivity) dashboard).getSupportActionBar().getTitle().toString());
        List<String[]> today = Data.rx("20220", Data.TODAY, Data.TODAY);
        assertEquals(String.valueOf(today.size()), rxCount(dashboard));
        // Gross sales shows whole dollars through Math.round, so 1234.5 becomes $1235.
        assertEquals("$" + Math.round(Data.sum(today, Data.TOTAL_PAID)),
                ((TextView) dashboard.findViewById(R.id.txtgrosales)).getText().toString());
        // the next user, with one store, gets that store, not the second
        Activity next = App.signIn("owner1", "secret1");
        assertEquals("Main Street Pharmacy", ((AppCompatActivity) next).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachMissingOrWrongFieldHasItsAlert() throws Exception {
        Activity login = App.launch();
        App.tap(login, R.id.btn_login);
        // Checks run in order: user ID first, then password, then the server's answer.
        assertEquals("User ID is empty!", alert());
        App.type(login, R.id.login_username, "owner1");
        App.tap(login, R.id.btn_login);
        assertEquals("Password is empty!", alert());
        App.type(login, R.id.login_password, "wrong");
        App.tap(login, R.id.btn_login);
        // The refusal arrives after the tap, so the test waits for its alert.
        App.waitFor(() -> alert().startsWith("Please"));
        assertEquals("Please provide valid information to Sign In", alert());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        int closed;
        // Binding port 0 and closing the socket gives a port with nothing listening, which
        // http.proxyPort then names until the finally block puts App.PORT back.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            App.tap(login, R.id.btn_login);
            // Lowercase please tells the connection alert apart from the earlier Please alert,
            // since startsWith is case-sensitive.
            App.waitFor(() -> alert().startsWith("please"));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(App.PORT));
        }
        assertEquals("please check your internet connection", alert());
        // A new dialog, not a changed text, marks the end of the refused call.
        Dialog before = ShadowDialog.getLatestDialog();
        App.refusing(() -> {
            App.tap(login, R.id.btn_login);
            App.waitFor(() -> ShadowDialog.getLatestDialog() != before); // the call is not retried without end
        });
        assertEquals("please check your internet connection", alert());
    }

    @Test
    public void rememberFillsTheUserIdNextTime() throws Exception {
        Activity login = App.launch();
        App.type(login, R.id.login_username, "owner1");
        ((Switch) login.findViewById(R.id.login_switch)).setChecked(true);
        // The switch was turned on after typing, so a fresh launch must show that ID.
        Activity again = App.launch();
        assertEquals("owner1", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
    }
}
