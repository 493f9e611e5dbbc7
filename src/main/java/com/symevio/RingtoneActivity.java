/*
 * Fetches a JSON list of ringtones, shows each name in a row with a play button, and streams one
 * track at a time through a single MediaPlayer. getRingtones fills the parallel NAME and URL
 * lists, then attaches CustomAdapter. The adapter's click handler, its buffering and completion
 * callbacks and the PlaybackUpdater loop coordinate through the shared fields pos, isPlaying,
 * mPlayingPosition, mBarToUpdate and playingButton. Playback starts only once buffering passes a
 * threshold, and the active row's progress bar refreshes every 500 ms. Leaving the screen
 * mid-track releases the player and closes the activity.
 */
package com.symevio;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingtoneActivity extends AppCompatActivity {



    /**
     * Progress bar of the row whose track is active; null stops PlaybackUpdater from rescheduling
     * itself.
     */
    public ProgressBar mBarToUpdate = null;

    ListView ringtonelist;
    TextView mytext;
    /**
     * NAME and URL are filled together, so index i in one matches index i in the other and equals
     * the row position.
     */
    List<String> NAME = new ArrayList<String>();
    List<String> URL = new ArrayList<String>();
    MediaPlayer mediaPlayer;
    private Handler mHandler = new Handler();
    private static final int NOT_PLAYING = -1;
    /**
     * Row index of the active track, or NOT_PLAYING; PlaybackUpdater keeps running only while it
     * holds a row index.
     */
    private int mPlayingPosition = NOT_PLAYING;
    private PlaybackUpdater mProgressUpdater = new PlaybackUpdater();
    /**
     * pos is the last row clicked and isPlaying whether that row's track is meant to be playing;
     * the click handler uses both to allow only one active row.
     */
    int pos = 0;
    boolean isPlaying = false;
    ListAdapter adapter;
    int i;
    List<String> list;
    private ProgressBar bufferingBar;
    private ImageView playingButton;


    @Override
    protected void onPause() {
        super.onPause();
        // Only when a track is active is the player released and the activity closed, so it never
        // resumes holding a released player.
        if (mPlayingPosition != NOT_PLAYING) {
            mPlayingPosition = NOT_PLAYING;
            mediaPlayer.release();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ringtone);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        mytext = (TextView) findViewById(R.id.mytext);
        mytext.setText("RINGTONE");
        list = new ArrayList<>();
        bufferingBar = (ProgressBar) findViewById(R.id.progressSongBar);
        for (int i = 0; i < NAME.size(); i++) {
            list.add("a");
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");
        mytext.setTypeface(typeface);
        ringtonelist = (ListView) findViewById(R.id.ringtonelist);
        // Runs once per activity, which keeps NAME and URL free of repeated entries, since the
        // response is appended to them.
        getRingtones();


    }

    public void getRingtones() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Constants.apiUrl + Constants.ringtones;

        // Volley delivers both callbacks on the main thread, so the list and the toasts can be
        // touched directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Any parse failure, including a missing name or url key, lands in the
                            // catch; rows parsed before it stay in the lists, but no adapter is
                            // set, so the list stays empty.
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject temp = arr.getJSONObject(i);
                                NAME.add(temp.getString("name"));
                                URL.add(temp.getString("url"));
                            }

                            CustomAdapter customAdapter = new CustomAdapter();
                            ringtonelist.setAdapter(customAdapter);

                        } catch (Exception e) {
                            Toast.makeText(RingtoneActivity.this, "Currently we are in process of buying licesnse for songs", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RingtoneActivity.this, "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(stringRequest);

    }




    private class PlaybackUpdater implements Runnable {
        @Override
        public void run() {
            if (mPlayingPosition != NOT_PLAYING && mBarToUpdate != null) {
                // Percent played from integer milliseconds, multiplying first: 30000 ms into
                // 120000 ms gives 30000*100/120000 = 25, whereas dividing first would give 0.
                mBarToUpdate.setProgress(
                        (mediaPlayer.getCurrentPosition() * 100 / mediaPlayer
                                .getDuration()));
                // Reposts itself every 500 ms until pause, completion or onPause clears the
                // position or the bar.
                mHandler.postDelayed(this, 500);
            }
        }
    }


    class CustomAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
        ProgressBar progressBar;

        @Override
        public int getCount() {
            return NAME.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            // Each row is inflated fresh rather than reusing convertView, so its listener and tag
            // always belong to row i.
            final View view = getLayoutInflater().inflate(R.layout.custom_ringtoneactivity, null);
            TextView mytext = (TextView) view.findViewById(R.id.textView13);
            final ImageButton playButton = (ImageButton) view.findViewById(R.id.imageButton2);
            progressBar = (ProgressBar) view.findViewById(R.id.progressSong);

            mytext.setText(NAME.get(i));


            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // The row index is read back from the view tag set below, so tag "3" gives 3.
                    // Another row's active track blocks this click until it is paused.
                    if (pos != Integer.parseInt(view.getTag().toString()) && isPlaying) {
                        Toast.makeText(RingtoneActivity.this, "Please Pause the running song", Toast.LENGTH_SHORT).show();

                        bufferingBar.setVisibility(View.GONE);
                        ringtonelist.setVisibility(View.VISIBLE);

                    } else if (isPlaying) {
                        pos = Integer.parseInt(view.getTag().toString());
                        isPlaying = false;

                        // Dropping the buffering listener keeps onBufferingUpdate from calling
                        // start() again on the paused player; clearing mPlayingPosition ends the
                        // progress loop.
                        mediaPlayer.pause();
                        mediaPlayer.setOnBufferingUpdateListener(null);
                        playButton.setImageResource(R.drawable.play);
                        mPlayingPosition = NOT_PLAYING;
                        mBarToUpdate = null;
                        bufferingBar.setVisibility(View.GONE);
                        ringtonelist.setVisibility(View.VISIBLE);


                    } else {
                        pos = Integer.parseInt(view.getTag().toString());
                        isPlaying = true;


                        playButton.setImageResource(R.drawable.dots);
                        playingButton = playButton;

                        // Play always builds a new player, so a paused track starts again from its
                        // beginning rather than resuming.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // MediaPlayer.create prepares the player and returns null on failure,
                        // which resets this row to its play icon.
                        mediaPlayer = MediaPlayer.create(RingtoneActivity.this, Uri.parse(URL.get(pos)));
                        if (mediaPlayer == null) {
                            isPlaying = false;
                            playButton.setImageResource(R.drawable.play);
                            return;
                        }
                        mediaPlayer.setOnBufferingUpdateListener(CustomAdapter.this);
                        mediaPlayer.setOnCompletionListener(CustomAdapter.this);
                        mPlayingPosition = pos;
                        mBarToUpdate = (ProgressBar) view.findViewById(R.id.progressSong);
                        // Starts the progress loop, which reads mediaPlayer and mBarToUpdate, so
                        // both are set first.
                        mHandler.postDelayed(mProgressUpdater, 500);
                    }


                }
            });
            view.setTag("" + i);

            return view;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // A finished track frees its row and stops the progress loop.
            isPlaying = false;
            mPlayingPosition = NOT_PLAYING;
            mBarToUpdate = null;
            playingButton.setImageResource(R.drawable.play);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // Playback starts once more than 2 percent has buffered. A pause removes this listener,
            // so a paused track stays paused.
            if (percent > 2) {
                mediaPlayer.start();
                playingButton.setImageResource(R.drawable.pause);
                isPlaying = true;
                bufferingBar.setVisibility(View.GONE);
                ringtonelist.setVisibility(View.VISIBLE);
            }
        }
    }


}
