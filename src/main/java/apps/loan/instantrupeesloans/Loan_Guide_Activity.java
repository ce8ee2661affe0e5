package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * Lists the loan guides; a tapped guide opens Guide_Loan_Wise_Activity with its English and Hindi
 * texts in the "eng" and "hin" extras.
 */
public class Loan_Guide_Activity extends Activity
{
    ListView lv_loan_guide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_guide);

        // The three arrays are in the same order, so one position picks a guide's title and texts.
        final String[] eng = getResources().getStringArray(R.array.guide_eng);
        // The arrays are final so the anonymous listener below can read them.
        final String[] hin = getResources().getStringArray(R.array.guide_hin);

        lv_loan_guide = findViewById(R.id.lv_loan_guide);
        // Each title is shown as a single line of text.
        lv_loan_guide.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.guide_title)));
        lv_loan_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent(Loan_Guide_Activity.this, Guide_Loan_Wise_Activity.class);
                // The position indexes eng and hin directly. Tapping the second title (position 1)
                // sends guide_eng[1] and guide_hin[1]. A position past the end of either array
                // throws.
                i.putExtra("eng", eng[position]);
                i.putExtra("hin", hin[position]);
                startActivity(i);
            }
        });
    }
}
