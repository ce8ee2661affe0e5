/*
 * Fills a spinner with Cget_set entries, showing the getCountry text of each in a spin_item_list
 * row. The closed view and the drop-down list both go through initView, so they look alike.
 */
package apps.loan.instantrupeesloans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import apps.loan.instantrupeesloans.Model.Cget_set;
import apps.loan.instantrupeesloans.R;

import java.util.ArrayList;
import java.util.List;

public
class Country_Adapter extends ArrayAdapter<Cget_set> {

    private List<Cget_set> countryList = new ArrayList<Cget_set>();

    public Country_Adapter(Context context, int resource, int textViewResourceId,
                           List<Cget_set> objects) {
        super(context, resource, textViewResourceId, objects);
        // The field points at the same list handed to super, so getItem and the superclass read
        // the same entries.
        countryList = objects;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
     */
    public Cget_set getItem(int i)
    {
        return countryList.get(i);
    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        return initView(position);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position);
    }

    /**
     * A fresh row is inflated on each call, and convertView is not reused.
     */
    private View initView(int position) {
        Cget_set item = getItem(position);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spin_item_list, null);
        TextView txt = view.findViewById(R.id.spinnerText);
        txt.setText(item.getCountry());

        return view;
    }


}
