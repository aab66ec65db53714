package com.telrarex.telrarexNew.telrarex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text screen of the login links: its label as title, text() as body, a back arrow. The other
 * text screens extend it with their own text.
 */
public class Activity_SignInHelp extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text_title)).setText(getTitle());
        ((TextView) findViewById(R.id.text_body)).setText(text());
        ImageView back = (ImageView) findViewById(R.id.text_back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    int text() {
        return R.string.signin_help_text;
    }
}
