/*
 * Shows the terms text on Activity_SignInHelp's screen through its text() hook.
 */
package com.telrarex.telrarexNew.telrarex;

public class Activity_Terms extends Activity_SignInHelp {

    @Override
    int text() {
        return R.string.terms_text;
    }
}
