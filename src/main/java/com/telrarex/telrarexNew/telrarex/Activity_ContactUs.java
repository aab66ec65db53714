/*
 * Shows the contact text on Activity_SignInHelp's screen through its text() hook.
 */
package com.telrarex.telrarexNew.telrarex;

public class Activity_ContactUs extends Activity_SignInHelp {

    @Override
    int text() {
        return R.string.contact_us_text;
    }
}
