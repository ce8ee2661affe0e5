/*
 * Shows the stored mobile number, email and loan amount from the "MyPref" preferences, each after
 * a label. Values are read once per view creation, so changes saved while it is shown appear only
 * after the view is rebuilt.
 */
package apps.loan.instantrupeesloans.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apps.loan.instantrupeesloans.R;

public
class Profile_Frag extends Fragment {
    TextView tv_mobile_no,tv_email,tv_la;
    SharedPreferences pref;


    /**
     * Public no-argument constructor required for the framework to re-create the fragment.
     */
    public
    Profile_Frag()
    {
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate (R.layout.profile_frag, container, false);

        pref = getContext ().getApplicationContext ().getSharedPreferences ("MyPref", Context.MODE_PRIVATE);
        tv_mobile_no = v.findViewById(R.id.tv_mobile_no);
        tv_email = v.findViewById(R.id.tv_email);
        tv_la = v.findViewById(R.id.tv_la);



        // Missing keys give empty strings, so the label shows alone, e.g. "Email : ".
        String str_mobile_no = pref.getString("mobile_no", "");
        String str_email = pref.getString("email", "");
        String str_loan_amount = pref.getString("loan_amount", "");

        tv_mobile_no.setText ("Mobile Number : "+str_mobile_no);
        tv_email.setText ("Email : "+str_email);
        tv_la.setText ("Loan Amount : "+str_loan_amount);
        return v;
    }
}
