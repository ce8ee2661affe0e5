/*
 * Runs one login round trip per button tap: login() shows a progress dialog that cannot be
 * cancelled, then queues a Volley form POST built from the trimmed fields. The response listener
 * parses JSON and branches on "status": 1 saves the user and leaves for the main screen, and any
 * other value shows the server's "message" as a toast. Both the response and the error listener
 * close the dialog first, so it does not outlive a request that gets an answer.
 */
package apps.loan.instantrupeesloans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import apps.loan.instantrupeesloans.Model.Constant;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the mobile number and PIN to the login script; on success it stores the user in "MyPref"
 * under the keys the other screens read and opens Activity_Main.
 */
public class Login_Activity extends Activity
{
    EditText et_mobile_no, et_pin;
    Button btn_login;
    SharedPreferences pref;
    /**
     * Replaced on every login() call; the callbacks dismiss whichever dialog this field holds when
     * they run.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        // Same preferences file the other screens read the session from.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        et_mobile_no = findViewById(R.id.et_mobile_no);
        et_pin = findViewById(R.id.et_pin);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Final so the anonymous getParams below can capture them; empty input is sent as an empty
        // string, and nothing checks it here.
        final String mobile_no = et_mobile_no.getText().toString().trim();
        final String pin = et_pin.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing or non-numeric "status", like any other malformed body,
                            // throws JSONException, which is only printed: the dialog is already
                            // closed and the screen stays as it was.
                            if (obj.getInt("status") == 1) {
                                JSONObject user = obj.getJSONObject("data");
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("users_id", user.getString("users_id"));
                                // The PIN saved is the one typed here, not a field from the
                                // response.
                                editor.putString("pin", pin);
                                editor.putString("firstname", user.getString("firstname"));
                                editor.putString("mobile_no", user.getString("mobile_no"));
                                editor.putString("email", user.getString("email"));
                                // commit() writes synchronously, so Activity_Main and later
                                // screens see the values.
                                editor.commit();

                                // Finishing first takes the login screen off the back stack; the
                                // server test waits on isFinishing for this.
                                finish();
                                startActivity(new Intent(Login_Activity.this, Activity_Main.class));
                            } else {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No message is shown on a network or HTTP error; only the dialog closes.
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_no", mobile_no);
                params.put("pin", pin);
                return params;
            }
        };
        // A new request queue is created for each tap.
        Volley.newRequestQueue(Login_Activity.this).add(stringRequest);
    }
}
