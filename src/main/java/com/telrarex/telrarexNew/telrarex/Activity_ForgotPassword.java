/*
 * Builds a one-field request screen on the activity_forgot layout. The title comes from the
 * activity label, and field() supplies the hint, the alert wording and the label in the mail. Send
 * checks the trimmed entry: a blank one only raises an alert, and anything else is mailed to the
 * support address through SendMail, with TelrarexActivity.deviceLines() appended. Subclasses
 * change only field().
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Asks support by mail for a forgotten password: one field (field()) and Send. Activity_ForgotUserID
 * asks the same with the email.
 */
public class Activity_ForgotPassword extends AppCompatActivity {

    /**
     * Looked up once in onCreate, then read afresh by the Send listener on every tap.
     */
    EditText value;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ((TextView) findViewById(R.id.forgot_title)).setText(getTitle());
        value = (EditText) findViewById(R.id.forgot_value);
        value.setHint(field());
        ImageView back = (ImageView) findViewById(R.id.forgot_back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button send = (Button) findViewById(R.id.forgot_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces counts as empty and gets the alert,
                // not a mail.
                if (value.getText().toString().trim().equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_ForgotPassword.this);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(field() + " is empty!");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Example: with field() "User ID" and the entry "  abc ", the body starts
                    // "User ID: abc", then a newline and the device lines.
                    String message = field() + ": " + value.getText().toString().trim() + "\n" + TelrarexActivity.deviceLines(Activity_ForgotPassword.this);
                    // Recipient is the support_email string and subject is the activity title;
                    // nothing here clears the field or closes the screen afterwards.
                    new SendMail(Activity_ForgotPassword.this, getString(R.string.support_email), getTitle().toString(), message).execute();
                }
            }
        });
    }

    String field() {
        return "User ID";
    }
}
