/*
 * Puts the "hin" extra of the activity's starting intent into tv_hin; the view is filled once,
 * when the fragment's view is created.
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
class FragmentHindi extends Fragment {

    TextView tv_hin;
    String hin;

    public static
    FragmentHindi newInstance ()
    {
        return new FragmentHindi ();
    }

    @Override
    public
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate (R.layout.fragment_two, container, false);
        tv_hin = v.findViewById (R.id.tv_hin);

        // Null extras skip the update, leaving tv_hin as the layout sets it.
        Bundle extras = getActivity ().getIntent ().getExtras ();
        if (extras != null)
        {
            // A null getString result becomes the four letters "null" through the string
            // concatenation.
            hin = ""+extras.getString (
                    "hin");
            tv_hin.setText (hin);
        }
        return v;
    }
}
