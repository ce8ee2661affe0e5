/*
 * Builds the launcher screen in onCreate: three fragments go into a TabFragAdapter in a fixed
 * order, the adapter is bound to the ViewPager, and the TabLayout is tied to that pager so its
 * tabs follow the pages. Three buttons are then wired through openOnClick, each to start one fixed
 * activity from this screen.
 */
package apps.loan.instantrupeesloans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import apps.loan.instantrupeesloans.adapter.TabFragAdapter;
import apps.loan.instantrupeesloans.fragment.Comment_Fragement;
import apps.loan.instantrupeesloans.fragment.Notification_Frag;
import apps.loan.instantrupeesloans.fragment.Profile_Frag;

import com.google.android.material.tabs.TabLayout;

/**
 * Launcher screen: the reviews, notifications and profile tabs, and buttons that open Apply Loan,
 * Check Credit Score and Loan Guide.
 */
public class Activity_Main extends AppCompatActivity
{
    TabLayout mTabs;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        mTabs = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.viewPager);

        // Pages take their positions in the order they are added, so 0 is Reviews, 1 Notifications
        // and 2 Profile; the tests rely on that order.
        TabFragAdapter adapter = new TabFragAdapter(this.getSupportFragmentManager());
        adapter.addFragment(new Comment_Fragement(), "Reviews");
        adapter.addFragment(new Notification_Frag(), "Notifications");
        adapter.addFragment(new Profile_Frag(), "Profile");

        mViewPager.setAdapter(adapter);
        // Runs after setAdapter, so the tab strip gets one tab per page, each labelled with the
        // adapter's page title.
        mTabs.setupWithViewPager(mViewPager);

        openOnClick(R.id.btn_apply, ApplyLoan_Activity.class);
        openOnClick(R.id.btn_credit_score, Check_Credit_Score.class);
        openOnClick(R.id.btn_loan_guide, Loan_Guide_Activity.class);
    }

    /**
     * The listener captures the class, so each button keeps its own target; an id missing from the
     * layout makes findViewById return null and this call throw.
     */
    private void openOnClick(int id, final Class<?> screen)
    {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Main.this, screen));
            }
        });
    }
}
