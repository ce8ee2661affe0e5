/*
 * Inflates the notification_frag layout and binds nothing to it; onCreateView also opens the
 * "MyPref" preferences into pref.
 */
package apps.loan.instantrupeesloans.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import apps.loan.instantrupeesloans.R;

public
class Notification_Frag extends Fragment {
    SharedPreferences pref;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * configuration changes or process death.
     */
    public Notification_Frag()
    {
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate (R.layout.notification_frag, container, false);
         pref = getActivity ().getApplicationContext ().getSharedPreferences ("MyPref", Context.MODE_PRIVATE);
        return v;
    }



}
