/*
 * Shows one page in a WebView under a title, both taken from the launching intent's extras. A
 * spinner disappears once the page finishes loading. When no extras arrive, the field's default
 * address is loaded and the title keeps its layout text. Two buttons leave the page: one opens
 * MovieActivity and closes this screen, the other offers the fixed share text to any app that
 * accepts plain text.
 */
package com.symevio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Actorwebview extends AppCompatActivity {

    WebView webView;
    private String URL = "https://www.fotmob.com/leagues/42/matches/";
    private Button movieButton;
    private Button shareButton;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actorwebview);
        TextView mytext = (TextView) findViewById(R.id.mytexxt);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");
        mytext.setTypeface(typeface);
        webView = (WebView) findViewById(R.id.web);
        // JavaScript is off by default in a WebView, so pages that depend on scripts need this.
        webView.getSettings().setJavaScriptEnabled(true);
        pb = (ProgressBar) findViewById(R.id.pbb);


        webView.setEnabled(false);
        // Registered before loadUrl so that the first page's finish is caught and the spinner
        // hidden.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
            }
        });

        Bundle dataBundle = getIntent().getExtras();
        if(dataBundle != null){
            mytext.setText(dataBundle.getString("name"));
            // Bundle.getString with a default returns the current URL when the imdb key is absent
            // or null, so the default page still loads.
            URL = dataBundle.getString("imdb", URL);
        }
        webView.loadUrl(URL);
        movieButton = (Button) findViewById(R.id.movie_WebView);
        movieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Actorwebview.this, MovieActivity.class);
                startActivity(i);
                // finish() removes this screen from the back stack, so Back from MovieActivity
                // does not return here.
                finish();
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusable(false);
        shareButton = (Button) findViewById(R.id.share_WebView);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this app to get latest movie trailers. I have used this app and it is awesome. You just go to this playstore url and hit install. Get download links in hd and less size. https://play.google.com/store/apps/details?id=com.tamilgun");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

    }
}
