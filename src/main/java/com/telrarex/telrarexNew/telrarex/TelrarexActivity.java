/*
 * Runs the sign-in screen. It checks that the user ID and password are filled in, builds a GET URL
 * carrying both, and sends it through one shared Volley queue. A non-empty reply becomes
 * Store_Details objects in the static store_detailses list; one store opens Dashboard with STOREID
 * 0, several open the store picker, and in both cases this screen finishes. An empty reply or a
 * network error shows an alert instead. The remembered login name and switch state live in this
 * activity's preferences.
 */
package com.telrarex.telrarexNew.telrarex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelrarexActivity extends AppCompatActivity implements View.OnClickListener {


    static String user, password;
    /**
     * These static lists are shared with other screens; onCreate replaces them with new empty
     * lists, and the login button clears store_detailses before each attempt.
     */
    public static ArrayList<Hours_Details> hours_details;
    public static ArrayList<Sales_Details> sales_list;
    TextView signInHelp, privacy, terms;
    ImageView loginMap, forgotUserID, forgotUserPassword, contactus;
    ProgressBar loginSpinner;
    Switch remember_login;
    public static ArrayList<Store_Details> store_detailses;
    SharedPreferences sharedPreferences;
    EditText loginUser, loginPassword;
    ProgressDialog progressDialog;
    /**
     * One editor, made in onCreate, is reused by every listener, and each change is written with
     * commit, which saves synchronously.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while screens reported as large or xlarge keep their
        // normal rotation.
        if (!isTablet(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.main_layout);
        progressDialog = new ProgressDialog(this);
        loginSpinner = (ProgressBar) findViewById(R.id.login_spinner);
        Button btn = (Button) findViewById(R.id.btn_login);
        // getPreferences returns the preferences file named for this activity, so the remembered
        // name and switch state are kept per activity.
        sharedPreferences = getPreferences(MODE_PRIVATE);
        loginUser = (EditText) findViewById(R.id.login_username);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginPassword.setHint("Password");
        remember_login = (Switch) findViewById(R.id.login_switch);
        editor = sharedPreferences.edit();
        // "Mailchecked" reads as true until it is first written; the first launch that finds a
        // network sets it to false, and after that this block does nothing.
        if (sharedPreferences.getBoolean("Mailchecked", true) && isOnline()) {
            editor.putBoolean("Mailchecked", false);
            editor.commit();
        }
        // Both touch listeners make their field focusable and return false, so the touch still
        // reaches the field's own handling and the tap places the cursor.
        loginUser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loginUser.setFocusable(true);
                loginUser.setFocusableInTouchMode(true);
                return false;
            }
        });
        loginPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loginPassword.setFocusable(true);
                loginPassword.setFocusableInTouchMode(true);
                return false;
            }
        });
        // When the switch was left on, the saved name is put back in the user field; the password
        // field stays empty.
        if (sharedPreferences.getBoolean("checked", false)) {
            System.out.println("Checked " + sharedPreferences.getString("rememberLoginName", ""));
            loginUser.setText(sharedPreferences.getString("rememberLoginName", ""));
            remember_login.setChecked(true);
        } else {
            remember_login.setChecked(false);
        }

        // Each toggle saves whatever name is in the field at that moment, along with the new
        // switch state; turning the switch off keeps the stored name but stops it being restored.
        remember_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(isChecked);
                editor.putString("rememberLoginName", loginUser.getText().toString());
                editor.putBoolean("checked", isChecked);
                editor.commit();
            }
        });

        privacy = (TextView) findViewById(R.id.login_privacy);
        terms = (TextView) findViewById(R.id.t3);
        signInHelp = (TextView) findViewById(R.id.t1);
        loginMap = (ImageView) findViewById(R.id.login_map);
        contactus = (ImageView) findViewById(R.id.login_contactus);
        forgotUserPassword = (ImageView) findViewById(R.id.login_forgotPassword);
        forgotUserID = (ImageView) findViewById(R.id.login_forgotUsername);
        privacy.setOnClickListener(this);
        terms.setOnClickListener(this);
        contactus.setOnClickListener(this);
        forgotUserID.setOnClickListener(this);
        forgotUserPassword.setOnClickListener(this);
        signInHelp.setOnClickListener(this);
        loginMap.setOnClickListener(this);
        // Fresh empty lists on each creation of this screen discard the stores, sales and hours
        // from a previous session.
        hours_details = new ArrayList<>();
        sales_list = new ArrayList<>();
        store_detailses = new ArrayList<>();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before validation so that stores from an earlier attempt never mix with
                // the next reply.
                store_detailses.clear();

                // The trimmed text is tested, so a field holding only spaces counts as empty; the
                // password check runs only after the user ID passes.
                if (loginUser.getText().toString().trim().equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelrarexActivity.this);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("User ID is empty!");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } else if (loginPassword.getText().toString().trim().equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelrarexActivity.this);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Password is empty!");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } else {
                    // Uri.encode escapes each value so that characters such as "/" or a space stay
                    // inside one path segment; "a b/c" becomes "a%20b%2Fc". The name is saved on
                    // every attempt, whether or not the switch is on.
                    String url = "http://www.dashboard-server.example/DashboardMobile_Prod/Dashboard.svc/GetLogIn/" + Uri.encode(loginUser.getText().toString().trim()) + "/" + Uri.encode(loginPassword.getText().toString().trim());
                    editor.putString("rememberLoginName", loginUser.getText().toString());
                    editor.commit();
                    volleyJsonObjectRequest(url);
                }
            }
        });
    }

    /**
     * Static, so the queue outlives any one activity instance and is shared by every caller of
     * requestQueue.
     */
    private static RequestQueue requestQueue;

    /** The app's one request queue, made on first use; a queue per request would leave its threads running. */
    static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // Built from the application context so that the long-lived queue does not keep this
            // activity alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void volleyJsonObjectRequest(String url) {

        RequestQueue requestQueue = requestQueue(this);
        // The spinner stays visible until the finally block in onResponse or the error listener
        // hides it.
        loginSpinner.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    // These are fields of the listener object, so sd ends up holding the last
                    // store parsed.
                    Store_Details sd;
                    JSONArray jsonArray = null;

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without "GetLogInResult" throws JSONException; the exception
                            // is only printed, so the user sees no alert, and finally still hides
                            // the spinner.
                            jsonArray = response.getJSONArray("GetLogInResult");
                            // An empty result is treated as a failed sign-in and shown as an
                            // alert, with no navigation.
                            if (jsonArray.length() == 0) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelrarexActivity.this);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Please provide valid information to Sign In");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every key is required: a missing one throws, which ends the
                                    // loop and skips navigation, though stores already added stay
                                    // in the list.
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    sd = new Store_Details();
                                    sd.setAccessLevel(j.getInt("AccessLevel"));
                                    sd.setComments(j.getString("Comments"));
                                    sd.setEmail(j.getString("Email"));
                                    sd.setFirstName(j.getString("FirstName"));
                                    sd.setId(j.getInt("ID"));
                                    sd.setLastName(j.getString("LastName"));
                                    sd.setLoginName(j.getString("LoginName"));
                                    sd.setLoginPassword(j.getString("LoginPassword"));
                                    sd.setPhone(j.getString("Phone"));
                                    sd.setSsn(j.getString("SSN"));
                                    sd.setState(j.getString("State"));
                                    sd.setStoreAddress1(j.getString("StoreAddress1"));
                                    sd.setStoreAddress2(j.getString("StoreAddress2"));
                                    sd.setStoreCity(j.getString("StoreCity"));
                                    sd.setStoreEmail(j.getString("StoreEmail"));
                                    sd.setStoreFax(j.getString("StoreFax"));
                                    sd.setStoreId(j.getString("StoreID"));
                                    sd.setStoreNcdp(j.getString("StoreNCPDP"));
                                    sd.setStoreNpi(j.getString("StoreNPI"));
                                    sd.setStoreName(j.getString("StoreName"));
                                    sd.setStorePhone(j.getString("StorePhone"));
                                    sd.setStoreState(j.getString("StoreState"));
                                    sd.setStoreTaxId(j.getString("StoreTaxID"));
                                    sd.setStoreZip(j.getString("StoreZip"));
                                    store_detailses.add(sd);
                                }
                                // The list has at least one entry here because the empty case was
                                // handled above, so this branch means exactly one store.
                                if (store_detailses.size() <= 1) {
                                    // A single store opens Dashboard with STOREID set to 0, while
                                    // several stores go to the store picker instead.
                                    Dashboard.STOREID = 0;
                                    // Finishing first removes the login screen from the back
                                    // stack, so Back from the next screen does not return here.
                                    TelrarexActivity.this.finish();
                                    startActivity(new Intent(TelrarexActivity.this, Dashboard.class));
                                } else {
                                    TelrarexActivity.this.finish();
                                    startActivity(new Intent(TelrarexActivity.this, Activity_StoreLocation.class));
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on success, on an empty reply and on a parse error alike.
                            loginSpinner.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including timeouts and server error codes, gets this same
                // connection message.
                System.out.println("-------------" + error.getMessage());

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TelrarexActivity.this);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("please check your internet connection");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                alertDialog.show();
                error.printStackTrace();
                loginSpinner.setVisibility(View.INVISIBLE);
            }
        });
        // Each attempt waits up to 50000 ms; retry rethrows the error, so Volley does not send the
        // request again and goes straight to the error listener.
        jsonObjectReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Volley sends the request off the main thread and delivers both listeners on the main
        // thread, which is why they can change views.
        requestQueue.add(jsonObjectReq);
    }


    @Override
    public void onClick(View v) {
        // Each link view opens its own screen; ids not listed fall to the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.t1:
                startActivity(new Intent(TelrarexActivity.this, Activity_SignInHelp.class));
                break;
            case R.id.login_privacy:
                startActivity(new Intent(TelrarexActivity.this, Activity_Privacy.class));
                break;
            case R.id.t3:
                startActivity(new Intent(TelrarexActivity.this, Activity_Terms.class));
                break;
            case R.id.login_map:
                startActivity(new Intent(TelrarexActivity.this, A_Map.class));
                break;
            case R.id.login_contactus:
                startActivity(new Intent(this, Activity_ContactUs.class));
                break;
            case R.id.login_forgotPassword:
                startActivity(new Intent(this, Activity_ForgotPassword.class));
                break;
            case R.id.login_forgotUsername:
                startActivity(new Intent(this, Activity_ForgotUserID.class));
                break;
            default:
                break;

        }
    }


    private void sendEmail() {

        //Getting content for email
        String subject = "digitalRx Dashboard Android App - New User";
        // The body is the three device lines from deviceLines, sent with a fixed subject to the
        // support address.
        String message = deviceLines(this);

        //Creating SendMail object
        SendMail sm = new SendMail(this, "support@mail.example", subject, message);

        //Executing sendmail to send email
        sm.execute();
    }

    // what a mail to support tells of this device
    static String deviceLines(Context context) {
        // The ANDROID_ID, model and manufacturer are each labelled and joined with "\n" into three
        // lines; the "Name" line holds the manufacturer.
        String device_udid = "User Device UDID Number: " + Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String device_model = "User Device Model: " + Build.MODEL;
        String device_name = "User Device Name: " + Build.MANUFACTURER;
        return device_udid + "\n" + device_model + "\n" + device_name;
    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline; a network that is
        // present but not connected also returns false.
        return (networkInfo != null && networkInfo.isConnected());
    }

    // For Tablet detect
    public boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; large and xlarge count as a tablet, while
        // normal and small do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    // Hides the keyboard on any touch
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed; the event is then passed on so taps still reach their target.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
