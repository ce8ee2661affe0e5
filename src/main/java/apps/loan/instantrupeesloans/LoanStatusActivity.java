/*
 * Shows a fixed loan status screen with a back button and an icon. Both of them, and the back key,
 * show an "Ads Loading" dialog and call showFacebookInterstitial. That method ends every outcome
 * in intentAfterInterstitial, which closes the dialog and opens Activity_Main. On Lollipop and
 * later the status bar is recolored to colorPrimaryDark.
 */
package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class LoanStatusActivity extends Activity
{
    Button btn_back;
    ImageView ic_pre_loan;
    ProgressDialog progressDialog;
    /**
     * When this is false, a loaded ad is not shown and navigation happens right away.
     */
    public boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_status);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading....");

        // setStatusBarColor needs API 21. It takes effect only when the window draws the system
        // bar backgrounds and the translucent status flag is cleared, which is why both flags are
        // changed first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        btn_back = findViewById(R.id.btn_back);
        ic_pre_loan = findViewById(R.id.ic_pre_loan);

        // The icon and the button below both take the back path, so all three exits show the same
        // ad flow.
        ic_pre_loan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener()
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
            interstitialAd = new InterstitialAd(LoanStatusActivity.this, getString(R.string.fb_int));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load error goes straight to navigation.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The loading dialog is closed before showing. A shown ad defers navigation to
                    // onInterstitialDismissed.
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
            // The listener must reach loadAd in its config.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            // An "NA" placement id disables the ad, and the target opens immediately.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                // Here is the place to load the ad.
                interstitialAd.loadAd(loadAdConfig);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // An exception during setup still opens the target screen.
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
        Intent mbs = new Intent(LoanStatusActivity.this, Activity_Main.class);
        // CLEAR_TOP reuses an existing Activity_Main and closes the activities above it, this one
        // included.
        mbs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showFacebookInterstitial(mbs);
    }
}
