/*
 * Backs a spinner of Currency_getset items, each shown by its getCurrency text inside a
 * spin_item_list row. getView and getDropDownView share initView, so the selected item and the
 * open list render identically.
 */
package apps.loan.instantrupeesloans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import apps.loan.instantrupeesloans.Model.Currency_getset;
import apps.loan.instantrupeesloans.R;

import java.util.ArrayList;
import java.util.List;

public
class Currency_Adapter extends ArrayAdapter<Currency_getset> {

    private List<Currency_getset> currencyList = new ArrayList<Currency_getset>();

    public Currency_Adapter(Context context, int resource, int textViewResourceId,
                            List<Currency_getset> objects) {
        super(context, resource, textViewResourceId, objects);
        // Replaces the initial empty list with the caller's list, the same object given to super,
        // so both lookups agree.
        currencyList = objects;
    }

    /**
     * Positions must lie in 0 to size minus one, or the list throws IndexOutOfBoundsException.
     */
    public Currency_getset getItem(int i)
    {
        return currencyList.get(i);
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
     * Every call inflates a new row; neither caller passes convertView on.
     */
    private View initView(int position) {
        Currency_getset item = getItem(position);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spin_item_list, null);
        TextView txt = view.findViewById(R.id.spinnerText);
        txt.setText(item.getCurrency());

        return view;
    }


}
