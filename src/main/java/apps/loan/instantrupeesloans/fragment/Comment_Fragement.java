/*
 * Shows the list of reviews and lets the user post a new one. onCreateView runs init, which wires
 * the views and reads users_id from the "MyPref" preferences, then get_review fetches the reviews
 * with a GET and copies them into the data array that Comment_adapter reads. post_review sends the
 * trimmed comment with users_id as form fields and, on success, closes the hosting activity and
 * starts Activity_Main. Each request opens the progress dialog first, and each of its callbacks
 * dismisses it.
 */
package apps.loan.instantrupeesloans.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.loan.instantrupeesloans.Activity_Main;
import apps.loan.instantrupeesloans.Model.Constant;
import apps.loan.instantrupeesloans.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
class Comment_Fragement extends Fragment {

    /**
     * Shared with Comment_adapter by reference: refills happen in place, so the adapter sees new
     * rows without being rebuilt.
     */
    JSONArray data = new JSONArray();
    EditText et_comment;
    RecyclerView rv_comment_list;
    ImageView btn_post_comment;

    Comment_adapter adapter;
     LinearLayoutManager mLayoutManager;
    SharedPreferences pref;
    /**
     * Empty string when no "users_id" was ever stored; it is still sent as is with a posted
     * review.
     */
    String users_id;
    ProgressDialog pDialog;

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate (R.layout.comment_frag, container, false);
        // init runs before get_review so rv_comment_list is set by the time the response callback
        // uses it.
        init (v);
        get_review ();
        return  v;
    }

    public  void  init(View v)
    {
        pref = getActivity ().getApplicationContext ().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        users_id = pref.getString("users_id", "");
        et_comment = v.findViewById (R.id.et_comment);
        rv_comment_list = v.findViewById (R.id.rv_comment_list);
        // Changes to the adapter's contents do not change the list's own size, which lets
        // RecyclerView skip a full layout pass on updates.
        rv_comment_list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager (getActivity());
        rv_comment_list.setLayoutManager(mLayoutManager);
        btn_post_comment = v.findViewById (R.id.btn_post_comment);
        btn_post_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only comment is rejected, since it is trimmed when posted.
                if (et_comment.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Enter Comment", Toast.LENGTH_SHORT).show();
                } else {
                    post_review();
                }
            }
        });
    }
    /**
     * Each call replaces pDialog, so callbacks dismiss the dialog opened by the latest request.
     * Being non-cancelable, it holds the user on the screen until a callback dismisses it.
     */
    private  void  displayLoader() {
        pDialog = new ProgressDialog (getContext ());
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

     private  void  get_review(){
         displayLoader ();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, Constant.get_review,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss ();
                Log.e(VolleyLog.TAG, "reviewResponse===>" + response);
                try {
                    // The reply must carry an integer "status"; a missing key or a bad "data"
                    // array throws JSONException, caught below, after the dialog is already
                    // closed.
                    int success = response.getInt("status");
                    if (success == 1) {
                        // For example, a reply with status 1 and a "data" array of three objects
                        // with "name" and "review" keys gives count 3; data ends holding exactly
                        // those three, and the list shows three rows.
                        JSONArray jsonArray = response.getJSONArray("data");
                        int count = jsonArray.length();
                        Log.e(VolleyLog.TAG, "count===>" +count);
                        // The list is emptied first, so a reload from a recreated view shows each
                        // review once.
                        while (data.length() > 0) {
                            data.remove(0);
                        }
                        for (int i=0; i<jsonArray.length(); i++) {
                            data.put(jsonArray.get(i));

                        }

                        // The adapter is created once, since it reads the same data array; each
                        // load hands it to the list of the current view, which may be a new one,
                        // and setting it redraws every row.
                        if (adapter == null) {
                            adapter = new Comment_adapter(
                                    getActivity(),
                                    data);
                        }
                        rv_comment_list.setAdapter(adapter);



                    } else {
                        // Any status other than 1 leaves data and the list as they were.
                        pDialog.dismiss ();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }
        },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors are only logged, so the list keeps its previous
                        // rows.
                        pDialog.dismiss ();
                        Log.d("Error.Response", error.toString());
                    }
                }

        );

        queue.add(jsonReq);
    }
    private  void post_review() {

        displayLoader ();
        // Read once and final, so getParams, which Volley calls later when building the body,
        // sends the text as it was at the tap.
        final String str_comment = et_comment.getText().toString().trim();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.review, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss ();
                Log.e(VolleyLog.TAG, "RegisterResponse===>" + response);
                // getActivity() is null if the fragment was detached before the reply arrives, and
                // then there is no screen left to close or restart.
                if (getActivity() == null) {
                    return;
                }
                // Any response reaching this listener counts as success: the current activity
                // finishes and Activity_Main is started in its place.
                getActivity().finish();
                startActivity(new Intent(getActivity(), Activity_Main.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss ();
                // The typed comment stays in the field, so it can be sent again.
                Toast.makeText(getActivity(), "Could not post review, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form-encoded fields, e.g. users_id=7&review=Great.
                Map<String, String> m = new HashMap<String, String>();
                m.put("users_id", users_id);
                m.put("review", str_comment);
                return m;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(getActivity());
        rq.add(sr);
    }

}
