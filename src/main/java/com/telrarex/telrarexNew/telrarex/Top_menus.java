/*
 * Lets the user choose how many top entries to view. The "menu" extra picks one of four target
 * screens and sets the title, and each of five rows starts that screen with a "top" extra of "5",
 * "10", "25", "50" or "100". One Intent field is built once in onCreate and reused by every row,
 * and the close image finishes this screen.
 */
package com.telrarex.telrarexNew.telrarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Top_menus extends Activity {
    TextView textView;
    ImageView close;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_menu);

        RelativeLayout five = (RelativeLayout) findViewById(R.id.topfive);
        RelativeLayout ten = (RelativeLayout) findViewById(R.id.topten);
        RelativeLayout twentyfive = (RelativeLayout) findViewById(R.id.toptwentyfive);
        RelativeLayout fifty = (RelativeLayout) findViewById(R.id.topfifty);
        RelativeLayout hundered = (RelativeLayout) findViewById(R.id.tophundrad);

        textView = (TextView) findViewById(R.id.textView);
        close = (ImageView) findViewById(R.id.nav_close);

        // The launching screen passes "menu" with one of the four values below; the row listeners
        // use the intent chosen here, and any other value leaves it unset.
        switch (getIntent().getExtras().getString("menu")) {
            case "doctors":
                textView.setText("TOP VIEW");
                intent = new Intent(Top_menus.this, Doctors_Activity.class);
                break;
            case "insurance":
                textView.setText("TOP VIEW");
                intent = new Intent(Top_menus.this, Insurance_Activity.class);
                break;
            case "drug":
                textView.setText("TOP VIEW");
                intent = new Intent(Top_menus.this, Drugs_Activity.class);
                break;
            case "user":
                textView.setText("TOP VIEW");
                intent = new Intent(Top_menus.this, User_Activity.class);
                break;
            default:
                break;
        }

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra replaces the earlier "top" value on the shared intent, so tapping "10"
                // after "5" sends "10".
                intent.putExtra("top", "5");
                startActivity(intent);
            }
        });
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("top", "10");
                startActivity(intent);
            }
        });
        twentyfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("top", "25");
                startActivity(intent);
            }
        });
        fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("top", "50");
                startActivity(intent);
            }
        });
        hundered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("top", "100");
                startActivity(intent);
            }
        });
        // Close ends this menu and returns to the screen that opened it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
