/*
 * Starts an InstantLoanServer on the app's port, asks the package manager for the launcher intent,
 * and builds the activity it names by reflection, so the output follows the manifest rather than a
 * fixed class. One second of looper time runs work posted at startup. Then the view tree under
 * android.R.id.content is printed depth first, two spaces per level, with each TextView's text in
 * quotes. The server is stopped at the end.
 */
package apps.loan.instantrupeesloans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.loan.instantrupeesloans.Model.Constant;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.InstantLoanServer;

/**
 * Not a test: starts the app at its launcher screen under Robolectric (its host here), against the
 * stand-in server, and prints what the screen shows. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        InstantLoanServer server = new InstantLoanServer(new URL(Constant.Loan_Api).getPort());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // One second lets callbacks posted during setup run before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Started " + screen.getLocalClassName() + ", served by " + Constant.Loan_Api);
        print(screen.findViewById(android.R.id.content), "");
        server.stop();
    }

    /**
     * A Button or EditText counts as a TextView here, since both extend it, so its text is printed
     * too.
     */
    static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
