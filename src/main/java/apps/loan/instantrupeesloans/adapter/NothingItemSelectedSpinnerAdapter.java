/*
 * Forwards every position above 0 to the wrapped adapter after subtracting one, and answers
 * position 0 itself: no item (null), id -1 and the placeholder view in both the closed spinner and
 * its drop-down. A spinner left at 0 therefore reports a null selected item. With three wrapped
 * entries getCount gives 4, and position 1 reads wrapped entry 0.
 */
package apps.loan.instantrupeesloans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row, inflated from the given layout, at
 * position 0, so entry k of the wrapped adapter appears at position k+1.
 */
public
class NothingItemSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    SpinnerAdapter adapter;
    int nothingSelectedLayout;
    LayoutInflater layoutInflater;

    public NothingItemSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        this.adapter = spinnerAdapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }
        // convertView is not passed on, since it may be the placeholder row, which the wrapped
        // adapter does not build.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The drop-down shows the same placeholder layout at position 0.
            return getView(position, convertView, parent);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }
}
