/*
 * Shows the act_loan_check_score layout for five seconds, then opens Credit_Score_Activity and
 * finishes itself so that back does not return here.
 */
package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class Check_Credit_Score extends Activity
{

    /**
     * The delay is in milliseconds: 5000 is five seconds.
     */
    private static int SPLASH_TIME_OUT = 5000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_check_score);

        ImageView image = findViewById(R.id.image);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run()
            {
                // Left with back before the delay ended: open nothing.
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(Check_Credit_Score.this, Credit_Score_Activity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
