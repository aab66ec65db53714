/*
 * Fills a read-only store profile from one entry of TelrarexActivity.store_detailses, chosen by
 * the static Dashboard.STOREID. Each value is fetched again through get rather than cached. Only
 * the phone and email views react to taps. The phone asks for confirmation and then opens the
 * dialer with the number filled in. The email opens a chooser of apps that can send a message to
 * the store address. The back arrow uses the normal back navigation.
 */
package com.telrarex.telrarexNew.telrarex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Store profile screen. Every field reads TelrarexActivity.store_detailses at Dashboard.STOREID, so
 * that entry must exist before the screen opens.
 */
public class Pro extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound from store_profile.
     */
    TextView storeName, mail, phone, fax, add, city, state, name, storeid, ncpdp, npi, taxid, dea;
    ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_profile);

        storeName = (TextView) findViewById(R.id.store_storename);
        mail = (TextView) findViewById(R.id.store_email);
        phone = (TextView) findViewById(R.id.store_storephone);
        fax = (TextView) findViewById(R.id.store_storefax);
        add = (TextView) findViewById(R.id.store_address1);
        city = (TextView) findViewById(R.id.store_storecity);
        state = (TextView) findViewById(R.id.store_stateandzip);
        name = (TextView) findViewById(R.id.store_firstName);
        storeid = (TextView) findViewById(R.id.store_storeid);
        npi = (TextView) findViewById(R.id.store_npi);
        ncpdp = (TextView) findViewById(R.id.store_ncpdp);
        dea = (TextView) findViewById(R.id.store_dea);
        taxid = (TextView) findViewById(R.id.store_taxid);
        back = (ImageView) findViewById(R.id.drugs_back_arrow);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each line repeats the lookup, so the entry at Dashboard.STOREID is read many times
        // during one onCreate.
        storeName.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreName());
        mail.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getEmail());
        phone.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStorePhone());
        fax.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreFax());
        add.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreAddress1());
        city.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreCity());
        // State and zip share one view as "<state> - <zip>", and a null from either getter appears
        // as the text "null".
        state.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getState() + " - " + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreZip());
        name.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getFirstName());
        storeid.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreId());
        npi.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreNpi());
        ncpdp.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreNcdp());
        taxid.setText(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStoreTaxId());


        // Only phone and email are clickable, and both go through this activity's onClick.
        phone.setOnClickListener(this);

        mail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Two separate if checks rather than a switch; because the ids differ, at most one branch
        // runs per tap.
        if (v.getId() == R.id.store_storephone) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Call ?");
            // The dialog message is the phone number itself, so the user sees what will be dialed.
            alert.setMessage(TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStorePhone());
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL opens the dialer with the number prefilled and does not place
                    // the call, so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + TelrarexActivity.store_detailses.get(Dashboard.STOREID).getStorePhone()));
                    // If no app handles the dial intent, nothing starts and the dialog just
                    // closes, avoiding an ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel() closes the dialog like dismiss() but also fires a cancel listener,
                    // and none is set here.
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        if (v.getId() == R.id.store_email) {
            Intent email = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL expects a String array, even for one recipient.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{TelrarexActivity.store_detailses.get(Dashboard.STOREID).getEmail()});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            // The message/rfc822 type limits the chooser to apps that declare support for email
            // messages.
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
        }

    }
}
