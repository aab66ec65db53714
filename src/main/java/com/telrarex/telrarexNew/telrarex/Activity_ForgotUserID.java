/*
 * Reuses the forgot-password screen, asking for and mailing the email instead.
 */
package com.telrarex.telrarexNew.telrarex;

public class Activity_ForgotUserID extends Activity_ForgotPassword {

    @Override
    String field() {
        return "Email";
    }
}
