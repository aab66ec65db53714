/*
 * Sends the mail off the main thread. doInBackground builds an SMTP session from the host and port
 * alone, then addresses and sends one message. It returns whether Transport.send finished without
 * a MessagingException. AsyncTask then hands that flag to onPostExecute on the main thread, which
 * shows the toast. The task is started with execute() and, like any AsyncTask, can run only once.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP (host, port and sender from strings.xml) and tells by a toast
 * whether it went.
 */
public class SendMail extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final String email, subject, message;

    public SendMail(Context context, String email, String subject, String message) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", context.getString(R.string.smtp_host));
        props.put("mail.smtp.port", context.getString(R.string.smtp_port));
        try {
            MimeMessage mm = new MimeMessage(Session.getInstance(props));
            mm.setFrom(new InternetAddress(context.getString(R.string.smtp_sender)));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mm.setSubject(subject);
            mm.setText(message);
            Transport.send(mm);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        Toast.makeText(context, sent ? "Message Sent" : "Message not sent", Toast.LENGTH_LONG).show();
    }
}
