package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Timed screen shown after applying: after SPLASH_TIME_OUT ms it opens LoanStatusActivity and
 * finishes itself.
 */
public class Loan_Check_Time extends Activity
{

    /**
     * The delay in milliseconds. Tests idle the looper for exactly 5 s, so a longer delay makes
     * them fail.
     */
    private static int SPLASH_TIME_OUT = 5000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_check_time);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run()
            {
                // Left with back before the delay ended: open nothing.
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(Loan_Check_Time.this, LoanStatusActivity.class));
                // Finishing here means back from LoanStatusActivity skips this timed screen.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
