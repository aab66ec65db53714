/*
 * A full-screen navigation menu in which each row starts another activity. Four rows open
 * Top_menus and differ only in the "menu" extra. The monthly and yearly rows both open
 * MonthlyCalendar, with the yearly one adding a "yearly" extra. Profit and store-profile rows open
 * their own screens. Apart from close and a confirmed sign-out, the menu stays on the back stack
 * under the screen it opened, so pressing back returns to it. Sign-out asks for confirmation
 * first, then restarts TelrarexActivity as the only activity in a fresh task.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Navigation_window extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tappable rows, each routed through the shared onClick by view id.
     */
    RelativeLayout monthlyRxView, yearlyRxView, insurance_btn, doctor_btn, user_btn, profit_amount_view,
            storeProfile_btn, drugs_btn;
    TextView signOut_btn;
    ImageView close_im;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);


        close_im = (ImageView) findViewById(R.id.nav_close);
        signOut_btn = (TextView) findViewById(R.id.nav_signout);
        drugs_btn = (RelativeLayout) findViewById(R.id.nav_drugs);
        user_btn = (RelativeLayout) findViewById(R.id.nav_user);
        doctor_btn = (RelativeLayout) findViewById(R.id.nav_doctors);
        insurance_btn = (RelativeLayout) findViewById(R.id.nav_insurance);
        storeProfile_btn = (RelativeLayout) findViewById(R.id.nav_storeprofile);
        monthlyRxView = (RelativeLayout) findViewById(R.id.nav_monthly);
        yearlyRxView = (RelativeLayout) findViewById(R.id.nav_yearly);
        profit_amount_view = (RelativeLayout) findViewById(R.id.nav_ProfitAmount);


        close_im.setOnClickListener(this);
        signOut_btn.setOnClickListener(this);
        user_btn.setOnClickListener(this);
        drugs_btn.setOnClickListener(this);
        doctor_btn.setOnClickListener(this);
        insurance_btn.setOnClickListener(this);
        storeProfile_btn.setOnClickListener(this);
        monthlyRxView.setOnClickListener(this);
        yearlyRxView.setOnClickListener(this);
        profit_amount_view.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing only finishes the menu and opens nothing.
            case R.id.nav_close:
                finish();
                break;
            case R.id.nav_drugs:
                // drug, user, doctors and insurance all target Top_menus, which receives just the
                // "menu" string to pick its content.
                Intent drugs_intent = new Intent(Navigation_window.this, Top_menus.class);
                drugs_intent.putExtra("menu", "drug");
                startActivity(drugs_intent);
                break;
            case R.id.nav_user:
                Intent user_tent = new Intent(Navigation_window.this, Top_menus.class);
                user_tent.putExtra("menu", "user");
                startActivity(user_tent);
                break;
            case R.id.nav_doctors:
                Intent doctors_tent = new Intent(Navigation_window.this, Top_menus.class);
                doctors_tent.putExtra("menu", "doctors");
                startActivity(doctors_tent);
                break;
            case R.id.nav_insurance:
                Intent insurance_tent = new Intent(Navigation_window.this, Top_menus.class);
                insurance_tent.putExtra("menu", "insurance");
                startActivity(insurance_tent);
                break;
            case R.id.nav_monthly:
                // Started with no extras. The yearly case below reaches the same activity and
                // differs only by its "yearly" extra.
                Intent monthly_intent = new Intent(Navigation_window.this, MonthlyCalendar.class);
                startActivity(monthly_intent);

                break;
            case R.id.nav_yearly:
                Intent yearly_intent = new Intent(Navigation_window.this, MonthlyCalendar.class);
                // Both key and value are "yearly".
                yearly_intent.putExtra("yearly", "yearly");
                startActivity(yearly_intent);
                break;
            case R.id.nav_ProfitAmount:
                Intent profit_intent = new Intent(Navigation_window.this, Profit_Amount_Activity.class);
                startActivity(profit_intent);
                break;
            case R.id.nav_storeprofile:
                // Pro reads the store entry at Dashboard.STOREID, so that entry must exist when
                // this row is tapped.
                Intent store_intent = new Intent(Navigation_window.this, Pro.class);
                startActivity(store_intent);
                break;
            case R.id.nav_signout:

                // Sign-out does nothing until the user confirms in this dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Sign Out");
                alertDialog.setMessage("Do you want to sign out?");
                alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The menu finishes before TelrarexActivity starts, so pressing back from
                        // the new screen does not return to this menu.
                        finish();
                        // FLAG_ACTIVITY_CLEAR_TASK, which needs FLAG_ACTIVITY_NEW_TASK with it,
                        // removes every activity already in the task, so TelrarexActivity becomes
                        // the root and back leaves the app.
                        startActivity(new Intent(Navigation_window.this,
                                TelrarexActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    }

                });
                // Cancel only closes the dialog, leaving the menu open and the session unchanged.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();

                break;

        }
    }
}
