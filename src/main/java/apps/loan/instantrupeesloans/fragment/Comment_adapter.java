/*
 * Binds each JSON object of the review array to an item_review row, showing its "name" and
 * "review" strings. The array is the one the fragment refills in place, and getItemCount reads its
 * length on every call, so the row count follows it. Both icons in a row open this app's page
 * through a market URI.
 */
package apps.loan.instantrupeesloans.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.loan.instantrupeesloans.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
class Comment_adapter extends RecyclerView.Adapter<Comment_adapter.ViewHolder> {
    /**
     * Scratch fields overwritten on every bind; they hold only the last bound row's values.
     */
    String str_name, str_review;
    Context context;
    JSONArray data;


    /**
     * Keeps the array by reference, not a copy.
     */
    public Comment_adapter(Activity context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public
    Comment_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent supplies layout params only; false lets RecyclerView add the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate (R.layout.item_review,parent,false);
        return new Comment_adapter.ViewHolder(v);
    }

    @Override
    public
    void onBindViewHolder(Comment_adapter.ViewHolder holder , int position)
    {
        try {
            // If the object lacks "name" or "review", getString throws, the rest is skipped, and
            // the row keeps whatever text and click listeners its recycled views already had.
            JSONObject obj = data.getJSONObject (position);
            str_name = obj.getString("name");
            str_review = obj.getString("review");

            holder.tv_user.setText (str_name);
            holder.tv_comment.setText (str_review);
              holder.img_comment.setOnClickListener (new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The market scheme only resolves if a store app handles it; otherwise
                      // startActivity throws and the tap does nothing.
                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse (
                              "market://details?id=" + context.getPackageName ()));
                      try {
                          context.startActivity (intent);
                      } catch (ActivityNotFoundException e) {
                          e.printStackTrace();
                      }
                  }
              });
            // Opens the same store page as img_comment, with the same fallback when no app handles
            // the URI.
            holder.img_rate.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse (
                            "market://details?id=" + context.getPackageName ()));
                    try {
                        context.startActivity (intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    int getItemCount()
    {
        // Zero rows while the array is empty, e.g. before the first load or when the reply has
        // none.
        return data.length();
    }

    /**
     * Finds the four views once per inflated row, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user,tv_comment;
        ImageView img_comment,img_rate;
        public ViewHolder(View itemView)
        {
            super(itemView);
            tv_user = itemView.findViewById (R.id.tv_user);
            tv_comment = itemView.findViewById (R.id.tv_comment);
            img_comment = itemView.findViewById (R.id.img_comment);
            img_rate = itemView.findViewById (R.id.img_rate);
        }
    }
}
