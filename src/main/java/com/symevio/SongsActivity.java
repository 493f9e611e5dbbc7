/*
 * Fetches a JSON list of songs from the song endpoint, lists each name with a play button, and
 * streams one track at a time through a single MediaPlayer. getSongs fills parallel NAME and URL
 * lists and then attaches CustomAdapter. The adapter's click handler, its buffering and completion
 * callbacks and PlaybackUpdater share pos, isPlaying, mPlayingPosition, mBarToUpdate and
 * playingButton. While a new track buffers, the list is hidden behind a loading bar until more
 * than 2 percent has buffered or the player cannot be made. Leaving the screen mid-track releases
 * the player and closes the activity.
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

public class SongsActivity extends AppCompatActivity {



    /**
     * Progress bar of the row whose track is active; once it is null, PlaybackUpdater stops
     * reposting itself.
     */
    public ProgressBar mBarToUpdate = null;

    ListView ringtonelist;
    TextView mytext;
    /**
     * Filled side by side from the same response, so NAME.get(i) and URL.get(i) describe the track
     * in row i.
     */
    List<String> NAME = new ArrayList<String>();
    List<String> URL = new ArrayList<String>();
    MediaPlayer mediaPlayer;
    private Handler mHandler = new Handler();
    private static final int NOT_PLAYING = -1;
    /**
     * Holds the active row index or NOT_PLAYING; the progress loop and onPause both check it.
     */
    private int mPlayingPosition = NOT_PLAYING;
    private PlaybackUpdater mProgressUpdater = new PlaybackUpdater();
    /**
     * pos is the last clicked row and isPlaying whether its track should be playing; together they
     * keep a second row from starting while one plays.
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
        // A track is active, so the player is released and the activity finished instead of being
        // left paused with a released player.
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
        // Called once from onCreate; a second call would append the same entries to NAME and URL
        // again.
        getSongs();


    }

    public void getSongs() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Constants.apiUrl + Constants.songs;

        // Volley runs both callbacks on the main thread, so views and toasts are updated directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A bad body or an entry without name or url throws into the catch;
                            // entries read before the failure remain in the lists, but no adapter
                            // is attached.
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject temp = arr.getJSONObject(i);
                                NAME.add(temp.getString("name"));
                                URL.add(temp.getString("url"));
                            }

                            CustomAdapter customAdapter = new CustomAdapter();
                            ringtonelist.setAdapter(customAdapter);

                        } catch (Exception e) {
                            Toast.makeText(SongsActivity.this, "Currently we are in process of buying licesnse for songs", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SongsActivity.this, "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(stringRequest);

    }




    private class PlaybackUpdater implements Runnable {
        @Override
        public void run() {
            if (mPlayingPosition != NOT_PLAYING && mBarToUpdate != null) {
                // Integer percent, multiplying before dividing: 45000 ms played of 180000 ms gives
                // 45000*100/180000 = 25; dividing first would truncate to 0.
                mBarToUpdate.setProgress(
                        (mediaPlayer.getCurrentPosition() * 100 / mediaPlayer
                                .getDuration()));
                // Runs again in 500 ms on the main-thread handler until pause, completion or
                // onPause clears the position or the bar.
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

            // A new row view per call, never convertView, so the listener and tag set here always
            // match row i.
            final View view = getLayoutInflater().inflate(R.layout.custom_ringtoneactivity, null);
            TextView mytext = (TextView) view.findViewById(R.id.textView13);
            final ImageButton playButton = (ImageButton) view.findViewById(R.id.imageButton2);
            progressBar = (ProgressBar) view.findViewById(R.id.progressSong);

            mytext.setText(NAME.get(i));


            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // The clicked row's index comes back from its tag, so tag "5" parses to 5;
                    // while another row plays, the click only shows a toast.
                    if (pos != Integer.parseInt(view.getTag().toString()) && isPlaying) {
                        Toast.makeText(SongsActivity.this, "Please Pause the running song", Toast.LENGTH_SHORT).show();




                    } else if (isPlaying) {
                        pos = Integer.parseInt(view.getTag().toString());
                        isPlaying = false;

                        // Removing the buffering listener stops onBufferingUpdate from restarting
                        // the paused track; clearing mPlayingPosition halts the progress loop.
                        mediaPlayer.pause();
                        mediaPlayer.setOnBufferingUpdateListener(null);
                        playButton.setImageResource(R.drawable.play);
                        mPlayingPosition = NOT_PLAYING;
                        mBarToUpdate = null;

                    } else {
                        pos = Integer.parseInt(view.getTag().toString());
                        isPlaying = true;


                        playButton.setImageResource(R.drawable.dots);
                        playingButton = playButton;

                        // The list stays hidden behind the loading bar until onBufferingUpdate or
                        // the null-player branch below restores it.
                        bufferingBar.setVisibility(View.VISIBLE);
                        ringtonelist.setVisibility(View.GONE);
                        // Every play makes a fresh player, so a paused song restarts from its
                        // beginning rather than resuming.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // MediaPlayer.create prepares the player and returns null on failure; the
                        // row then reverts to its play icon and the list is shown again.
                        mediaPlayer = MediaPlayer.create(SongsActivity.this, Uri.parse(URL.get(pos)));
                        if (mediaPlayer == null) {
                            isPlaying = false;
                            playButton.setImageResource(R.drawable.play);
                            bufferingBar.setVisibility(View.GONE);
                            ringtonelist.setVisibility(View.VISIBLE);
                            return;
                        }
                        mediaPlayer.setOnBufferingUpdateListener(CustomAdapter.this);
                        mediaPlayer.setOnCompletionListener(CustomAdapter.this);
                        mPlayingPosition = pos;
                        mBarToUpdate = (ProgressBar) view.findViewById(R.id.progressSong);
                        // The progress loop reads mediaPlayer and mBarToUpdate, so both are
                        // assigned before it is posted.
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
