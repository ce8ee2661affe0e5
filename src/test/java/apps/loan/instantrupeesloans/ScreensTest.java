/*
 * Drives activities under Robolectric with no server: each test builds a screen, clicks views,
 * then checks toasts, dialogs, stored preferences or the intent it started. The static helpers
 * pref, text and next are also imported by ServerScreensTest. Timed screens are advanced by idling
 * the main looper for five seconds, the same length as Loan_Check_Time's 5000 ms delay, before
 * isFinishing is checked.
 */
package apps.loan.instantrupeesloans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import apps.loan.instantrupeesloans.Model.Cget_set;
import apps.loan.instantrupeesloans.adapter.Country_Adapter;
import apps.loan.instantrupeesloans.fragment.Notification_Frag;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.warkiz.widget.IndicatorSeekBar;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the app does without the server, each from the screen where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The preferences file and mode that Login_Activity writes and the screens read.
     */
    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls check starts in
     * order; when nothing was started it returns null and getComponent throws, failing the test.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainScreenShowsTheThreeTabsAndOpensTheThreeScreens() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reviews", tabs.getTabAt(0).getText().toString());
        assertEquals("Profile", tabs.getTabAt(2).getText().toString());

        // Each click is followed by next, so every button is matched to the one intent it started.
        main.findViewById(R.id.btn_apply).performClick();
        next(main, ApplyLoan_Activity.class);
        main.findViewById(R.id.btn_credit_score).performClick();
        next(main, Check_Credit_Score.class);
        main.findViewById(R.id.btn_loan_guide).performClick();
        next(main, Loan_Guide_Activity.class);
    }

    @Test
    public void profileAndNotificationTabsShowTheirContent() {
        // Written before the screen starts, so the values are in place whenever the profile page
        // reads them.
        pref().edit().putString("mobile_no", "9876543210").putString("email", "asha@example.com")
                .putString("loan_amount", "50000").commit();
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Runs the pager's pending fragment work, so the Profile page's views exist before their
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mobile Number : 9876543210", text(main, R.id.tv_mobile_no));
        assertEquals("Email : asha@example.com", text(main, R.id.tv_email));
        assertEquals("Loan Amount : 50000", text(main, R.id.tv_la));
        // Stops at the first Notifications fragment found; if none is attached the loop ends and
        // the error below fails the test.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Notification_Frag) {
                // The fragment's root view is itself the TextView holding the message.
                assertEquals("No notifications yet", ((TextView) ((Notification_Frag) fragment).getView()).getText().toString());
                return;
            }
        }
        throw new AssertionError("no notifications tab");
    }

    @Test
    public void creditScoreGreetsTheUserWithAScoreAfterTheTimedScreen() {
        pref().edit().putString("firstname", "Asha").commit();
        Check_Credit_Score check = Robolectric.setupActivity(Check_Credit_Score.class);
        // Five seconds of looper time must cover the screen's delay; after it the screen has
        // finished and started the score screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(check.isFinishing());

        // Building the score screen from the captured intent hands it the same extras the app
        // passed.
        Credit_Score_Activity score = Robolectric.buildActivity(Credit_Score_Activity.class,
                next(check, Credit_Score_Activity.class)).setup().get();
        assertEquals("Welcome Back, Asha", text(score, R.id.tv_name));
        int value = Integer.parseInt(text(score, R.id.tv_loan_score));
        // Only the range 700 to 850, both ends included, is checked.
        assertTrue(value >= 700 && value <= 850);
    }

    @Test
    public void loanStatusFollowsTheTimedScreenAndReturnsToTheMainScreen() {
        Loan_Check_Time check = Robolectric.setupActivity(Loan_Check_Time.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(check.isFinishing());

        LoanStatusActivity status = Robolectric.buildActivity(LoanStatusActivity.class,
                next(check, LoanStatusActivity.class)).setup().get();
        // Both the back button and the previous-loan icon lead back to Activity_Main.
        status.findViewById(R.id.btn_back).performClick();
        next(status, Activity_Main.class);
        status.findViewById(R.id.ic_pre_loan).performClick();
        next(status, Activity_Main.class);
    }

    /**
     * Three back clicks, one with the defaults, one with canLoadInterstitial set to false and one
     * with InterstitialAd.noFill set; each must start Activity_Main and leave the screen's
     * progressDialog closed.
     */
    @Test
    public void backGoesThroughTheAdOrStraightOnWhenAdsAreOffOrFail() {
        Credit_Score_Activity shown = Robolectric.setupActivity(Credit_Score_Activity.class);
        shown.findViewById(R.id.ic_score_back).performClick();
        Intent main = next(shown, Activity_Main.class);
        // assertEquals on the whole flag set means exactly NEW_TASK and CLEAR_TOP, with no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertFalse(shown.progressDialog.isShowing());

        ApplyLoan_Activity skipped = Robolectric.setupActivity(ApplyLoan_Activity.class);
        // Set after setup and before the click, so only the click's handling sees it.
        skipped.canLoadInterstitial = false;
        skipped.findViewById(R.id.img_al_back).performClick();
        next(skipped, Activity_Main.class);
        assertFalse(skipped.progressDialog.isShowing());

        // A static field; the finally block resets it to false even when an assertion inside
        // fails.
        InterstitialAd.noFill = true;
        try {
            LoanStatusActivity failed = Robolectric.setupActivity(LoanStatusActivity.class);
            failed.findViewById(R.id.btn_back).performClick();
            next(failed, Activity_Main.class);
            assertFalse(failed.progressDialog.isShowing());
        } finally {
            InterstitialAd.noFill = false;
        }
    }

    @Test
    public void loanGuideOpensTheChosenGuideInBothLanguages() {
        Loan_Guide_Activity guides = Robolectric.setupActivity(Loan_Guide_Activity.class);
        // Position 1 picks the second entry, and the same index is read from the guide_hin and
        // guide_eng arrays below.
        shadowOf((ListView) guides.findViewById(R.id.lv_loan_guide)).performItemClick(1);
        Intent chosen = next(guides, Guide_Loan_Wise_Activity.class);
        assertEquals(guides.getResources().getStringArray(R.array.guide_hin)[1], chosen.getStringExtra("hin"));

        Guide_Loan_Wise_Activity guide = Robolectric.buildActivity(Guide_Loan_Wise_Activity.class, chosen).setup().get();
        assertEquals(guides.getResources().getStringArray(R.array.guide_eng)[1], text(guide, R.id.tv_eng));
        assertEquals(chosen.getStringExtra("hin"), text(guide, R.id.tv_hin));
        // The guide screen places an AdView as the banner container's first child.
        assertTrue(((LinearLayout) guide.findViewById(R.id.banner_container_guide)).getChildAt(0) instanceof AdView);

        // The info icon leads back to the guide list.
        guide.findViewById(R.id.ic_info_guide).performClick();
        next(guide, Loan_Guide_Activity.class);
    }

    @Test
    public void signOutBlanksTheSessionAndOpensLogin() {
        // Both keys are seeded so the sign-out has something to clear.
        pref().edit().putString("users_id", "7").putString("pin", "1234").commit();
        ApplyLoan_Activity apply = Robolectric.setupActivity(ApplyLoan_Activity.class);
        apply.findViewById(R.id.img_al_sign_out).performClick();

        // Reading "" rather than the null default shows the keys were overwritten with empty
        // strings, not removed.
        assertEquals("", pref().getString("users_id", null));
        assertEquals("", pref().getString("pin", null));
        next(apply, Login_Activity.class);
        assertTrue(apply.isFinishing());
    }

    /**
     * The loop clicks Apply three times: click 0 expects "Enter Amount" then fills the amount,
     * click 1 expects "Enter Loan Reason" then fills the reason, and click 2 expects "Enter
     * Interest Rate" with nothing to fill, since fields has only two entries; the rate comes from
     * the seek bar below.
     */
    @Test
    public void applyChecksEachFieldThenAsksALoggedOutUserToLogIn() {
        ApplyLoan_Activity apply = Robolectric.setupActivity(ApplyLoan_Activity.class);
        String[] expected = {"Enter Amount", "Enter Loan Reason", "Enter Interest Rate"};
        int[] fields = {R.id.et_loan_amount, R.id.et_lr};
        for (int i = 0; i < expected.length; i++) {
            apply.findViewById(R.id.btn_apply_loan).performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) apply.findViewById(fields[i])).setText("5000");
            }
        }
        ((IndicatorSeekBar) apply.findViewById(R.id.listener)).setProgress(12);
        // Moving the seek bar to 12 writes "12" into the rate field.
        assertEquals("12", text(apply, R.id.et_ir));
        apply.findViewById(R.id.btn_apply_loan).performClick();
        // The duration spinner is still on its placeholder row at position 0.
        assertEquals("Select Duration", ShadowToast.getTextOfLatestToast());

        ((Spinner) apply.findViewById(R.id.spin_duration)).setSelection(1);
        // Idles so the spinner's selection callback is delivered before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_apply_loan).performClick();
        // This test stores no users_id, so Apply ends in a dialog whose re-login button opens
        // Login_Activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_re_login).performClick();
        next(apply, Login_Activity.class);
    }

    @Test
    public void spinnerAdaptersDrawTheirItemsByText() {
        ApplyLoan_Activity apply = Robolectric.setupActivity(ApplyLoan_Activity.class);
        Spinner currency = apply.findViewById(R.id.spin_currency);
        // The currency spinner starts on INR; position 1 draws USD.
        assertEquals("INR", currency.getSelectedItem().toString());
        assertEquals("USD", ((TextView) currency.getAdapter().getView(1, null, currency)).getText().toString());

        Spinner duration = apply.findViewById(R.id.spin_duration);
        // Four rows: the placeholder plus three durations, so getItem(1) is the first duration, a
        // plain String.
        assertEquals(4, duration.getCount());
        assertEquals("Select Duration", ((TextView) duration.getAdapter().getView(0, null, duration)).getText().toString());
        assertEquals("60 Days (2 Months)", duration.getAdapter().getItem(1));

        // Built directly to check that each row's text comes from its Cget_set entry; a null
        // parent is enough for the drop-down view here.
        Country_Adapter countries = new Country_Adapter(apply, R.layout.spin_item_list, R.id.spinnerText,
                Arrays.asList(new Cget_set("India"), new Cget_set("Nepal")));
        assertEquals("Nepal", ((TextView) countries.getDropDownView(1, null, null)).getText().toString());
    }
}
