/*
 * Shows a two-tab guide, English then Hindi, as fragments in a ViewPager, with a banner ad and a
 * custom indicator view that slides under the tabs. The indicator width is set once after layout,
 * and the page listener moves it in step with scrolling. Back, and the info icon, show an "Ads
 * Loading" dialog and run the interstitial flow, which ends by opening Loan_Guide_Activity. The
 * string extras "eng" and "hin" are read from the starting intent and packed into argument
 * bundles.
 */
package apps.loan.instantrupeesloans;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import apps.loan.instantrupeesloans.adapter.TabFragAdapter;
import apps.loan.instantrupeesloans.fragment.FragmentEng;
import apps.loan.instantrupeesloans.fragment.FragmentHindi;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;

public class Guide_Loan_Wise_Activity extends AppCompatActivity {
    TabLayout mTabs;
    /**
     * indicatorWidth stays 0 until the posted runnable measures the tabs. Until then, scrolling
     * keeps the indicator at margin 0.
     */
    private int indicatorWidth;
    String eng, hin;
    View mIndicator;
    ViewPager mViewPager;
    ProgressDialog progressDialog;
    ImageView ic_info_guide;
    AdView adView;
    public boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading....");

        // The banner is 50 dp high, and its placement id comes from the fb_bnr string resource.
        adView = new AdView(this, getString(R.string.fb_bnr), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container_guide);
        // The banner view is added to its container before loadAd runs.
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();

        mTabs = findViewById(R.id.tab);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        ic_info_guide = findViewById(R.id.ic_info_guide);

        // The info icon goes back through the ad flow instead of showing information.
        ic_info_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Pages follow the order they are added: English at index 0 and Hindi at index 1. The tab
        // titles come from the labels passed to addFragment.
        TabFragAdapter adapter = new TabFragAdapter(this.getSupportFragmentManager());
        adapter.addFragment(FragmentEng.newInstance() , "English");
        adapter.addFragment(FragmentHindi.newInstance() , "हिंदी ");

        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);

        Intent i = getIntent();
        // Either extra is null when the caller did not supply it.
        eng = i.getStringExtra("eng");
        hin = i.getStringExtra("hin");

        Bundle engArgs, hinArgs;

        hinArgs = new Bundle();
        engArgs = new Bundle();
        hinArgs.putString("hin", hin);
        engArgs.putString("eng", eng);

        FragmentEng fragmentEng = new FragmentEng();
        FragmentHindi fragmentHindi = new FragmentHindi();

        fragmentEng.setArguments(engArgs);
        fragmentHindi.setArguments(hinArgs);

        // post defers this work until after layout, so getWidth returns the real width. The width
        // is split evenly: for example, 720 px over 2 tabs gives 360 px.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();

                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The indicator's left edge follows the page position plus the fraction scrolled.
                // For example, page 0 halfway through a scroll with width 360 gives a margin of
                // 180, and page 1 at rest gives 360.
                params.leftMargin = (int) ((i + v) * indicatorWidth);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Shows a full-screen ad, then starts the intent once, after dismissal, when the ad is not
     * shown, when the load fails, when the placement is "NA", or when setup throws.
     */
    public void showFacebookInterstitial(final Intent intent) {
        InterstitialAd interstitialAd;
        try {
            interstitialAd = new InterstitialAd(Guide_Loan_Wise_Activity.this, getString(R.string.fb_int));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load skips the ad and opens the target screen.
                    intentAfterInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The dialog closes first. A shown ad delays navigation until it is dismissed.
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
            // Pass the listener to loadAd in its config so the callbacks are delivered.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            // An "NA" placement skips loading and navigates straight away.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                // Here is the place to load the ad.
                interstitialAd.loadAd(loadAdConfig);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            // Any exception in setup falls through to navigation.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    public void intentAfterInterstitial(Intent intent) {
        progressDialog.dismiss();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The loading dialog stays up until the ad loads or navigation goes on.
        progressDialog.show();
        Intent mbs = new Intent(Guide_Loan_Wise_Activity.this, Loan_Guide_Activity.class);
        // CLEAR_TOP returns to an existing Loan_Guide_Activity and closes the screens above it.
        mbs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showFacebookInterstitial(mbs);
    }
}
