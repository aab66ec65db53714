/*
 * Tests the login screen's links by launching it, tapping one link through follow and checking
 * what opens. Four text screens are checked for title, body and back arrow, and the map link for a
 * geo view intent. The forgot-password form must mail support through a local GreenMail SMTP
 * server, and the forgot-user-id form must alert on an empty email.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: the seven links of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {

    static Activity follow(int link) throws Exception {
        Activity login = App.launch();
        App.tap(login, link);
        return App.next(login);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void textLinksOpenTheirScreens() throws Exception {
        // Each pair is a link id and the string resource its screen must show as body; titles
        // lines up with it by index.
        int[][] links = {{R.id.t1, R.string.signin_help_text}, {R.id.login_privacy, R.string.privacy_text},
                {R.id.t3, R.string.terms_text}, {R.id.login_contactus, R.string.contact_us_text}};
        String[] titles = {"Sign In Help", "Privacy Policy", "Terms of Use", "Contact Us"};
        for (int i = 0; i < links.length; i++) {
            Activity screen = follow(links[i][0]);
            assertEquals(titles[i], text(screen, R.id.text_title));
            assertEquals(screen.getString(links[i][1]), text(screen, R.id.text_body));
            App.tap(screen, R.id.text_back_arrow);
            // Back finishes the text screen rather than starting another.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void mapOpensTheMapAppOnTheCompanyAddress() throws Exception {
        App.install(Intent.ACTION_VIEW, "geo");
        Activity map = follow(R.id.login_map);
        Intent shown = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The address is encoded after the geo query prefix, so a space in it appears as %20.
        assertEquals("geo:0,0?q=" + Uri.encode(map.getString(R.string.company_address)), shown.getDataString());
        assertTrue(map.isFinishing());
    }

    @Test
    public void forgotPasswordMailsSupport() throws Exception {
        // Port 3025 on loopback must be free; stop in finally releases it even when an assertion
        // fails.
        GreenMail mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try {
            Activity forgot = follow(R.id.login_forgotPassword);
            App.tap(forgot, R.id.forgot_send);
            // An empty user ID is refused with an alert before anything is sent.
            assertEquals("User ID is empty!", SignInTest.alert());
            App.type(forgot, R.id.forgot_value, "owner1");
            App.tap(forgot, R.id.forgot_send);
            // The toast may come later than the tap, so the test waits for it before reading the
            // inbox.
            App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("support@mail.example", sent.getAllRecipients()[0].toString());
            assertEquals("Forgot Password", sent.getSubject());
            assertTrue(GreenMailUtil.getBody(sent).startsWith("User ID: owner1"));
        } finally {
            mail.stop();
        }
    }

    @Test
    public void forgotUserIdAsksForTheEmail() throws Exception {
        Activity forgot = follow(R.id.login_forgotUsername);
        assertEquals("Forgot User ID", text(forgot, R.id.forgot_title));
        App.tap(forgot, R.id.forgot_send);
        assertEquals("Email is empty!", SignInTest.alert());
    }
}
