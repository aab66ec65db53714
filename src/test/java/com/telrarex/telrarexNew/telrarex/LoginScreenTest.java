/*
 * Checks that the launcher activity is the sign-in screen with a visible user field, a password
 * hint and a Sign In button.
 */
package com.telrarex.telrarexNew.telrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherShowsTheSignInForm() throws Exception {
        Activity login = App.launch();
        assertTrue(login instanceof TelrarexActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_username).getVisibility());
        // The password field is checked by its hint, since it starts empty.
        assertEquals("Password", ((EditText) login.findViewById(R.id.login_password)).getHint().toString());
        assertEquals("Sign In", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
    }
}
