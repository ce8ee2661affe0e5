/*
 * Runs the screens that use the network against an InstantLoanServer that is started before each
 * test on the port taken from Constant.Loan_Api and stopped after it. Setup registers one user
 * through insert_user.php, and the tests expect that user to get id "1". Each test clicks through
 * a screen and uses waitFor to let Volley's answer reach the main looper. It then checks the
 * preferences, toasts or intents, and the loans or reviews the server recorded.
 */
package apps.loan.instantrupeesloans;

import static apps.loan.instantrupeesloans.ScreensTest.next;
import static apps.loan.instantrupeesloans.ScreensTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apps.loan.instantrupeesloans.Model.Constant;

import com.warkiz.widget.IndicatorSeekBar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.InstantLoanServer;

/** The screens that talk to the server, run against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    InstantLoanServer server;

    @Before
    public void startServer() throws Exception {
        // Only the port is read from the app's base URL, so the app's own requests reach this
        // server.
        server = new InstantLoanServer(new URL(Constant.Loan_Api).getPort());
        post("insert_user.php", "firstname=Asha&mobile_no=9876543210&email=asha%40example.com&pin=1234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sends a raw form body to one script under the base URL; getResponseCode sends the request
     * and waits, and anything but 200 fails the test.
     */
    static void post(String script, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.Loan_Api + script).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /** Volley answers on the main looper: idle it until the condition holds or 10 s pass. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each round, so a condition that already holds returns at
        // once; each round asserts the 10 s deadline, idles the main looper to deliver callbacks,
        // then sleeps 20 ms for the network thread.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A wrong PIN must show the server's message and leave both the preferences and the activity
     * stack untouched; the right PIN then logs in.
     */
    @Test
    public void loginStoresTheUserOnlyForTheRightPin() throws Exception {
        Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
        type(login, R.id.et_mobile_no, "9876543210");
        type(login, R.id.et_pin, "9999");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid mobile number or PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref().getString("users_id", ""));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pin, "1234");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes before starting Activity_Main, so isFinishing marks the response as
        // handled.
        waitFor(login::isFinishing);
        next(login, Activity_Main.class);
        // The stored PIN is the typed one; the other values come from the user registered in
        // setup.
        assertEquals("1", pref().getString("users_id", ""));
        assertEquals("1234", pref().getString("pin", ""));
        assertEquals("Asha", pref().getString("firstname", ""));
        assertEquals("9876543210", pref().getString("mobile_no", ""));
        assertEquals("asha@example.com", pref().getString("email", ""));
    }

    @Test
    public void applySendsTheFormWithTheUserIdAndStoresIt() throws Exception {
        // A stored users_id marks the user as logged in, so Apply sends the form instead of asking
        // for a login.
        pref().edit().putString("users_id", "1").commit();
        ApplyLoan_Activity apply = Robolectric.setupActivity(ApplyLoan_Activity.class);
        ((Spinner) apply.findViewById(R.id.spin_currency)).setSelection(1);
        ((Spinner) apply.findViewById(R.id.spin_duration)).setSelection(2);
        type(apply, R.id.et_loan_amount, "50000");
        type(apply, R.id.et_lr, "Shop repairs");
        ((IndicatorSeekBar) apply.findViewById(R.id.listener)).setProgress(12);
        // Delivers the spinner selections before the click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_apply_loan).performClick();
        // Waiting on isFinishing covers the round trip; the next screen started is
        // Loan_Check_Time.
        waitFor(apply::isFinishing);

        next(apply, Loan_Check_Time.class);
        Map<String, String> loan = server.loans.get(0);
        // TreeMap sorts the keys, so the recorded form compares as one string: position 1 of
        // currency is USD, position 2 of duration is the 90-day entry, and service_rate 2 is sent
        // though no field was filled for it.
        assertEquals("{currency=USD, interest_rate=12, loan_amount=50000, loan_duration=90 Days (3 Months), "
                + "loan_reason=Shop repairs, service_rate=2, users_id=1}", new TreeMap<>(loan).toString());
        // Each loan field except users_id is also kept in the preferences with the value the
        // server received.
        for (String key : new String[] {"currency", "loan_amount", "loan_reason", "loan_duration", "service_rate", "interest_rate"}) {
            assertEquals(loan.get(key), pref().getString(key, null));
        }
    }

    @Test
    public void reviewsListTheServersReviewsAndPostANewOne() throws Exception {
        // Seeds one review before the screen starts, so the first fetch returns exactly one row.
        post("insert_review.php", "users_id=1&review=Quick+approval");
        pref().edit().putString("users_id", "1").commit();
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        RecyclerView list = main.findViewById(R.id.rv_comment_list);
        // The review list fills only after the fetch answers, so it is polled until one row shows.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Asha", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
        assertEquals("Quick approval", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        // From here on, startActivity throws ActivityNotFoundException when no activity resolves
        // an intent, so the rate click below fails the test if that error goes unhandled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.img_rate).performClick();

        ViewPager pager = main.findViewById(R.id.viewPager);
        // Jumping two pages away and back makes the pager rebuild the Reviews page, since by
        // default it keeps only one page on either side; the list is looked up again because the
        // old view is gone.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        RecyclerView shownAgain = main.findViewById(R.id.rv_comment_list);
        waitFor(() -> shownAgain.getChildCount() == 1);

        main.findViewById(R.id.btn_post_comment).performClick();
        // An empty comment is stopped with a toast.
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());
        type(main, R.id.et_comment, "Easy to use");
        main.findViewById(R.id.btn_post_comment).performClick();
        // After a post the screen finishes and starts a fresh Activity_Main.
        waitFor(main::isFinishing);
        next(main, Activity_Main.class);
        // Index 1 because the review seeded above is index 0.
        assertEquals("1", server.reviews.get(1).get("users_id"));
        assertEquals("Easy to use", server.reviews.get(1).get("review"));
    }

    @Test
    public void aReviewPostedAsTheScreenClosesIsStillSavedWithoutACrash() throws Exception {
        pref().edit().putString("users_id", "1").commit();
        // A controller rather than setupActivity, so the test can drive the lifecycle itself.
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        type(controller.get(), R.id.et_comment, "Easy to use");
        controller.get().findViewById(R.id.btn_post_comment).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        // The activity is destroyed while the post is still in flight.
        controller.pause().stop().destroy();

        // The loader closing shows the late response was handled; the review is at index 0 because
        // no review was seeded in this test.
        waitFor(() -> !loader.isShowing());
        assertEquals("Easy to use", server.reviews.get(0).get("review"));
    }
}
