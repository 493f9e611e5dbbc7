/*
 * Serves as a menu screen whose buttons each start another activity, while one interstitial ad is
 * loaded and shown around those taps. The ad object is made and its first load begun in onCreate.
 * Its listener shows the ad the moment a load completes, and showInterstitial either shows a ready
 * ad or begins a new load. Four of the six buttons call showInterstitial before starting their
 * screen; the ringtone and songs buttons do not. The options menu adds share and exit entries.
 */
package com.symevio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {
    Button actorbutton,moviebutton,ringtonebutton,trailerbutton,songsbutton,wallpaperbutton,lockscreenbutton;
    TextView actionbartextview;
    /**
     * The single interstitial shared by every button and by its own load listener.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        // Must be assigned before loadInterstitial, which calls loadAd on this field without a
        // null check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // Replaces the standard action bar content with the custom abs_layout, whose mytext view
        // is found next and given the asset font.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        actionbartextview=(TextView) findViewById(R.id.mytext);
        actorbutton=(Button) findViewById(R.id.actorbutton);
        moviebutton=(Button) findViewById(R.id.moviebutton);
        ringtonebutton=(Button) findViewById(R.id.ringtonebutton);
        trailerbutton=(Button) findViewById(R.id.trailerbutton);
        songsbutton=(Button) findViewById(R.id.songsbutton);
        wallpaperbutton=(Button) findViewById(R.id.wallpaperbutton);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"beyond_wonderland.ttf");
        actionbartextview.setTypeface(typeface);
        actorbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no ad is ready this only starts a load, and the next screen opens at once
                // without waiting for it.
                showInterstitial();
                Intent intent=new Intent(HomeActivity.this,ActorActivity.class);
                startActivity(intent);
            }
        });
        moviebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                Intent intent=new Intent(HomeActivity.this,MovieActivity.class);
                startActivity(intent);
            }
        });
        ringtonebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ringtones open without any ad call.
                Intent intent=new Intent(HomeActivity.this,RingtoneActivity.class);
                startActivity(intent);
            }
        });
        trailerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                Intent intent=new Intent(HomeActivity.this,TrailerActivity.class);
                startActivity(intent);
            }
        });
        songsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HomeActivity.this,SongsActivity.class);
                startActivity(intent);
            }
        });
        wallpaperbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                Intent intent=new Intent(HomeActivity.this,WallpaperActivity.class);
                startActivity(intent);
            }
        });
    }
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // When a load completes the listener shows the ad straight away, so a load begun by a
        // button tap brings up the ad when it arrives rather than on a later tap. Failure and
        // close do nothing, so after a failed load no retry happens until the next tap reaches
        // showInterstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {
        // A ready ad is shown; otherwise a new request goes out, and onAdLoaded shows the ad once
        // it arrives.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitial();
        }
    }
    private void loadInterstitial() {

        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menud,menu);
        MenuItem share=menu.findItem(R.id.share);
        MenuItem exit= menu.findItem(R.id.exit);
        // Returning false leaves the click unconsumed, so the activity's normal menu item handling
        // still runs after finish().
        exit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                finish();
                return false;
            }
        });
        // Sends the fixed share text through ACTION_SEND; the system lets the user pick an app
        // that accepts text/plain.
        share.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this app to get latest movie trailers. I have used this app and it is awesome. You just go to this playstore url and hit install. Get download links in hd and less size. https://play.google.com/store/apps/details?id=com.tamilgun");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return false;
            }
        });
        // True makes the inflated menu visible.
        return true;
    }





}
