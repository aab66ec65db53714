/*
 * Shows the privacy text on Activity_SignInHelp's screen through its text() hook.
 */
package com.telrarex.telrarexNew.telrarex;

public class Activity_Privacy extends Activity_SignInHelp {

    @Override
    int text() {
        return R.string.privacy_text;
    }
}
