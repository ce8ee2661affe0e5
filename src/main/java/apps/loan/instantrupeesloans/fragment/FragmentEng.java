/*
 * Shows the "eng" string from the hosting activity's launch intent in tv_eng, read once when the
 * view is created.
 */
package apps.loan.instantrupeesloans.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import apps.loan.instantrupeesloans.R;

public
class FragmentEng extends Fragment {

    String eng;
    TextView tv_eng;

    public static
    FragmentEng newInstance ()
    {
        return new FragmentEng ();
    }

    @Override
    public
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate (R.layout.fragment_one, container, false);
        tv_eng = v.findViewById (R.id.tv_eng);

        // With no extras at all, tv_eng keeps its layout text.
        Bundle extras = getActivity ().getIntent ().getExtras ();
        if (extras != null)
        {
            // Concatenating with "" turns a missing key into the text "null", e.g. extras holding
            // only "hin" show null here.
            eng = ""+extras.getString (
                    "eng");
            tv_eng.setText (eng);
        }
        return v;
    }
}
