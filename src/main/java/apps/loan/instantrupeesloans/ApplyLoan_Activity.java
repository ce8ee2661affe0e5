/*
 * Collects a loan request (currency, amount, reason, an interest rate set by a seek bar, and a
 * duration from a spinner with a placeholder row), checks the fields, and posts them with Volley
 * to Constant.apply_loan together with the users_id read from the "MyPref" preferences. On a
 * success response the same values are written back into "MyPref" and Loan_Check_Time opens; on a
 * network error a toast asks the user to retry. The sign-out icon clears users_id and pin and goes
 * to Login_Activity. Back shows an "Ads Loading" dialog, tries an interstitial ad, and then opens
 * Activity_Main. The click handler, the duration listener and the request all share the fields
 * users_id and item_duration.
 */
package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;

import apps.loan.instantrupeesloans.Model.Constant;
import apps.loan.instantrupeesloans.Model.Currency_getset;
import apps.loan.instantrupeesloans.adapter.Currency_Adapter;
import apps.loan.instantrupeesloans.adapter.NothingItemSelectedSpinnerAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ApplyLoan_Activity extends Activity
{
    /**
     * spin_currency is filled from the R.array.currency strings. spin_duration shows a placeholder
     * row at position 0, ahead of the three duration rows.
     */
    Spinner spin_currency, spin_duration;
    /**
     * The seek bar writes to et_ir, so et_ir holds the bar's progress as text unless the user
     * edits it afterwards.
     */
    EditText et_loan_amount, et_lr, et_ir;
    /**
     * item_duration stays null until the user picks a real duration; the apply button asks for one
     * while it is null.
     */
    String users_id, item_duration;
    /**
     * btn_apply_loan is an ImageView that acts as the apply button.
     */
    ImageView btn_apply_loan, img_al_back, img_al_sign_out;
    /**
     * pDialog is rebuilt by displayLoader for each apply and closed by whichever Volley callback
     * runs. progressDialog below is the separate ad-loading dialog.
     */
    ProgressDialog pDialog;
    SharedPreferences pref;
    private JSONArray result;
    ProgressDialog progressDialog;
    /**
     * When this is false, an ad that has loaded is not shown and navigation goes on at once.
     */
    public boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because init looks up every view with
        // findViewById and would get null without it.
        setContentView(R.layout.act_loan_apply);

        init();
    }

    public void init()
    {
        // Built once here. onBackPressed shows it, and the ad callbacks close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading....");

        // An empty users_id means no logged-in user, which sends the apply button to the login
        // dialog instead of the request.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        users_id = pref.getString("users_id", "");

        spin_currency = findViewById(R.id.spin_currency);
        spin_duration = findViewById(R.id.spin_duration);
        ArrayList<Currency_getset> currencies = new ArrayList<>();
        // Each string in the currency array becomes one spinner item. apply_loan later sends the
        // selected item's toString as the currency.
        for (String currency : getResources().getStringArray(R.array.currency))
        {
            currencies.add(new Currency_getset(currency));
        }
        spin_currency.setAdapter(new Currency_Adapter(this, R.layout.spin_item_list, R.id.spinnerText, currencies));
        et_loan_amount = findViewById(R.id.et_loan_amount);
        et_lr = findViewById(R.id.et_lr);
        et_ir = findViewById(R.id.et_ir);
        final IndicatorSeekBar indicatorSeekBar = findViewById(R.id.listener);
        // The indicator label shows the current progress followed by a percent sign.
        indicatorSeekBar.setIndicatorTextFormat("${PROGRESS} %");
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each move of the bar overwrites et_ir, so a typed rate is replaced as soon as
                // the bar moves. For example, progress 15 writes "15".
                et_ir.setText(String.valueOf(seekParams.progress));
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        img_al_back = findViewById(R.id.img_al_back);
        img_al_sign_out = findViewById(R.id.img_al_sign_out);
        btn_apply_loan = findViewById(R.id.btn_apply_loan);
        btn_apply_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checks run in order and stop at the first failure: amount, reason, interest
                // rate, duration, then login. Only when all pass is the request sent.
                if (et_loan_amount.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                }
                else if (et_lr.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Enter Loan Reason", Toast.LENGTH_SHORT).show();
                }
                else if (et_ir.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Enter Interest Rate", Toast.LENGTH_SHORT).show();
                }
                else if (item_duration == null)
                {
                    Toast.makeText(getApplicationContext(), "Select Duration", Toast.LENGTH_SHORT).show();
                }
                else if ("".equals(users_id))
                {
                    Login_Rquired_Dailog();
                }
                else
                {
                    apply_loan();
                }
            }
        });
        img_al_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userfinalLogout();
            }
        });
        img_al_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon uses the same ad-then-navigate flow as the system back key.
                onBackPressed();
            }
        });

        // The order of this list must match the spinner rows after the placeholder, because
        // onItemSelected maps row n to index n-1.
        final ArrayList<String> loan_durations = new ArrayList<>();
        loan_durations.add("60 Days (2 Months)");
        loan_durations.add("90 Days (3 Months)");
        loan_durations.add("120 Days (4 Months)");

        ArrayAdapter<String> dataAdapter_loan_durations = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, loan_durations);
        dataAdapter_loan_durations.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The wrapping adapter draws nothing_select_days as the first row and shifts the real rows
        // down by one.
        spin_duration.setAdapter(new NothingItemSelectedSpinnerAdapter(
                dataAdapter_loan_durations,
                R.layout.nothing_select_days,
                this));

        spin_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Row 2 maps to index 1, "90 Days (3 Months)". Row 0 gives index -1, which throws;
                // the exception is caught and logged, and item_duration keeps its previous value
                // (null at first).
                try
                {
                    // Position 0 is the "nothing selected" placeholder
                    item_duration = loan_durations.get(position-1);
                } catch (Exception er)
                {
                    Log.i("err", "" + er);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows a full-screen ad and then starts the intent. Each path starts it once: after
     * dismissal, when the loaded ad cannot be shown, when the load fails, when the placement id is
     * "NA", or when setup throws.
     */
    public void showFacebookInterstitial(final Intent intent) {
        InterstitialAd interstitialAd;
        try {
            // The placement id comes from the fb_int string resource.
            interstitialAd = new InterstitialAd(ApplyLoan_Activity.this, getString(R.string.fb_int));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load skips the ad and navigates straight away.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The loading dialog closes before the ad appears. If the ad is shown,
                    // navigation waits for onInterstitialDismissed.
                    progressDialog.dismiss();
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {

                        interstitialAd.show();
                    } else {
                        // Ad not shown, continue to the next screen
                        intentAfterInterstitial(intent);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    intentAfterInterstitial(intent);

                }
            };
            // The listener must reach loadAd in its config, or onAdLoaded and
            // onInterstitialDismissed would never reach this code.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            // A placement id of "NA" turns the ad off, and navigation happens without a load.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                // Here is the place to load the ad.
                interstitialAd.loadAd(loadAdConfig);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // Any exception during setup still navigates, so pressing back still leaves the
            // screen.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Single point where all ad paths close the loading dialog and continue navigation.
     */
    public void intentAfterInterstitial(Intent intent) {
        // Dismissing again is harmless when onAdLoaded has already closed the dialog.
        progressDialog.dismiss();
        startActivity(intent);
    }

    private void Login_Rquired_Dailog()
    {
        try
        {
            // requestWindowFeature has to be called before setContentView, because Android rejects
            // window features once content has been added.
            final Dialog dialog = new Dialog(ApplyLoan_Activity.this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.act_login_rquired_alert);
            // The dialog is not cancelable, so back and outside touches leave it open. Only the
            // re-login button closes it, and that button also starts Login_Activity while this
            // screen stays in the back stack.
            dialog.setCancelable(false);

            Button btn_re_login = dialog.findViewById(R.id.btn_re_login);

            btn_re_login.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(ApplyLoan_Activity.this, Login_Activity.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        catch (Exception ee)
        {
            ee.toString();
        }
    }

    private void userfinalLogout()
    {
        // users_id is cleared to "", the value the apply button treats as logged out. commit
        // writes synchronously, so Login_Activity reads the cleared values.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("users_id", "");
        editor.putString("pin", "");
        editor.commit();

        startActivity(new Intent(ApplyLoan_Activity.this, Login_Activity.class));
        // finish removes this screen, so back from the login screen does not return here.
        finish();
    }

    private void displayLoader()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        // The loader is not cancelable, so it stays up until one of the Volley listeners dismisses
        // it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void apply_loan()
    {
        displayLoader();
        final String loan_amount = et_loan_amount.getText().toString().trim();
        final String loan_reason = et_lr.getText().toString().trim();
        // The service rate is fixed at "2" and is not taken from any input.
        final String service_rate = String.valueOf(2);
        final String interest_rate = et_ir.getText().toString().trim();
        // The currency is the selected item's toString. getSelectedItem returns null if the
        // spinner has no items.
        final String currency = spin_currency.getSelectedItem().toString();

        // The request is a form POST whose body comes from getParams. The locals are captured when
        // apply is pressed, but users_id and item_duration are read from the fields when the body
        // is built.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.apply_loan,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.e(VolleyLog.TAG, "RegisterResponse===>" + response);

                        // Any success response stores the submitted values; the response body is
                        // only logged and never checked.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("currency", currency);
                        editor.putString("loan_amount", loan_amount);
                        editor.putString("loan_reason", loan_reason);
                        editor.putString("loan_duration", item_duration);
                        editor.putString("service_rate", service_rate);
                        editor.putString("interest_rate", interest_rate);
                        editor.commit();

                        // finish takes this screen off the back stack before Loan_Check_Time
                        // starts.
                        finish();
                        startActivity(new Intent(getApplicationContext(), Loan_Check_Time.class));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Could not apply, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // users_id is not empty here, because the click handler sends empty ids to the
                // login dialog instead.
                params.put("users_id", users_id);
                params.put("currency", currency);
                params.put("loan_amount", loan_amount);
                params.put("loan_reason", loan_reason);
                params.put("loan_duration", item_duration);
                params.put("service_rate", service_rate);
                params.put("interest_rate", interest_rate);

                return params;
            }
        };
        // A new request queue is created for each apply.
        RequestQueue requestQueue = Volley.newRequestQueue(ApplyLoan_Activity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed()
    {
        // The "Ads Loading" dialog is shown first; it closes when the ad loads or navigation goes on.
        progressDialog.show();
        Intent mbs = new Intent(ApplyLoan_Activity.this, Activity_Main.class);
        // CLEAR_TOP closes the activities above an existing Activity_Main in the task, this one
        // included, instead of stacking a new copy.
        mbs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showFacebookInterstitial(mbs);
    }
}
