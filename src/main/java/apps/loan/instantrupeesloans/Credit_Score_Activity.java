/*
 * Shows a greeting built from the stored first name and a credit score drawn at random between 700
 * and 850. The back icon and the back key both show an "Ads Loading" dialog and call
 * showFacebookInterstitial. That method loads an interstitial, and every outcome (dismissal, the
 * ad not being shown, a load error, an "NA" placement, or an exception) ends in
 * intentAfterInterstitial. intentAfterInterstitial closes the dialog and opens Activity_Main.
 */
package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class Credit_Score_Activity extends Activity
{
    TextView tv_loan_score, tv_name;
    ImageView ic_score_back;
    SharedPreferences pref;
    ProgressDialog progressDialog;
    /**
     * When this is false, a loaded ad is skipped and navigation continues at once.
     */
    public boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_score);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading....");

        ic_score_back = findViewById(R.id.ic_score_back);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // firstname falls back to "", so a missing name leaves the greeting as "Welcome Back, ".
        String firstname = pref.getString("firstname", "");

        tv_loan_score = findViewById(R.id.tv_loan_score);
        tv_name = findViewById(R.id.tv_name);

        Random r = new Random();
        int Low = 700;
        int High = 850;
        // nextInt(151) returns 0 to 150, and adding 700 gives 700 to 850 inclusive. A new score is
        // drawn on every onCreate, including after a rotation.
        int Result = r.nextInt(High - Low + 1) + Low;

        tv_loan_score.setText(String.valueOf(Result));
        tv_name.setText("Welcome Back, "+firstname);

        ic_score_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    public void showFacebookInterstitial(final Intent intent) {
        InterstitialAd interstitialAd;
        try {
            interstitialAd = new InterstitialAd(Credit_Score_Activity.this, getString(R.string.fb_int));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load error skips the ad and navigates.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // If the ad is shown, navigation waits until it is dismissed.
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
            // The listener must reach loadAd in its config so the load and dismiss callbacks reach
            // this code.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            // An "NA" placement id means no ad is loaded and navigation runs at once.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                // Here is the place to load the ad.
                interstitialAd.loadAd(loadAdConfig);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // Setup failures still navigate, so the user is not left on this screen.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    public void intentAfterInterstitial(Intent intent) {
        progressDialog.dismiss();
        startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        // Dismissed when the ad loads or navigation goes on.
        progressDialog.show();
        Intent mbs = new Intent(Credit_Score_Activity.this, Activity_Main.class);
        // CLEAR_TOP brings back an existing Activity_Main and closes this screen above it.
        mbs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showFacebookInterstitial(mbs);
    }
}
