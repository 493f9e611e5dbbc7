/*
 * Loads one section's entries and lists their names, and a tap opens the tapped entry's page.
 * onCreate first sets the layout and the custom action-bar title, then the row-click listener, and
 * only then sends a Volley GET to Constants.apiUrl + endpoint. Volley calls back on the main
 * thread: a JSON array fills NAME and URL in step and becomes the list's adapter, while a bad body
 * or a failed request shows a toast instead. Subclasses supply only the endpoint and the title
 * through the constructor.
 */
package com.symevio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one section's entries fetched from the server, in the ringtone screen's layout; a tap
 * opens the entry's page in Actorwebview. Each section names only its endpoint and title.
 */
public abstract class SectionActivity extends AppCompatActivity {

    private final String endpoint;
    private final String title;
    ListView ringtonelist;
    /**
     * NAME and URL are parallel lists: index i in each comes from the i-th JSON object, and list
     * row i is NAME's index i because the adapter is built over NAME.
     */
    List<String> NAME = new ArrayList<String>();
    List<String> URL = new ArrayList<String>();

    protected SectionActivity(String endpoint, String title) {
        this.endpoint = endpoint;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        TextView mytext = (TextView) findViewById(R.id.mytext);
        mytext.setText(title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");
        mytext.setTypeface(typeface);
        ringtonelist = (ListView) findViewById(R.id.ringtonelist);
        // No row exists until onResponse sets the adapter, and that happens only after the loop
        // has filled both lists, so a tap at position i always finds index i in each.
        ringtonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SectionActivity.this, Actorwebview.class);
                intent.putExtra("name", NAME.get(i));
                intent.putExtra("imdb", URL.get(i));
                startActivity(intent);
            }
        });
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, Constants.apiUrl + endpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject temp = arr.getJSONObject(i);
                                // getString throws when a key is missing. The catch then leaves a
                                // partial prefix in the lists but never sets an adapter, so no row
                                // can reach those entries.
                                NAME.add(temp.getString("name"));
                                URL.add(temp.getString("url"));
                            }
                            // The adapter wraps the NAME list itself rather than a copy of it.
                            ringtonelist.setAdapter(new ArrayAdapter<String>(SectionActivity.this,
                                    android.R.layout.simple_list_item_1, NAME));
                        } catch (Exception e) {
                            // This handles any body that fails to parse: a body that is not an
                            // array, an element that is not an object, or a missing key.
                            Toast.makeText(SectionActivity.this, "Currently this section is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures arrive here instead of in onResponse, and the list keeps no
                // adapter.
                Toast.makeText(SectionActivity.this, "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
