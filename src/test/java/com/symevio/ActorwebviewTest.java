/*
 * Tests Actorwebview under Robolectric: the "name" and "imdb" extras set the title text and the
 * page loaded in its webView. When imdb is absent, a fixed default page loads. open passes an
 * extra only when its argument is non-null, and loaded reads the last URL given to the web view.
 */
package com.symevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActorwebviewTest {

    private static Actorwebview open(String name, String imdb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Actorwebview.class);
        if (name != null) {
            intent.putExtra("name", name);
        }
        if (imdb != null) {
            intent.putExtra("imdb", imdb);
        }
        return Robolectric.buildActivity(Actorwebview.class, intent).setup().get();
    }

    private static String loaded(Actorwebview page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void theExtrasGiveTitleAndPageElseTheDefaultPageLoads() {
        Actorwebview page = open("Actor 1", "http://127.0.0.1/actor1.html");
        assertEquals("Actor 1", ((TextView) page.findViewById(R.id.mytexxt)).getText().toString());
        assertEquals("http://127.0.0.1/actor1.html", loaded(page));
        // The default page is not written out here. The test checks that it is non-null and that a
        // page with a name but no imdb loads the same URL.
        String defaultPage = loaded(open(null, null));
        assertNotNull(defaultPage);
        Actorwebview named = open("Actor 2", null);
        assertEquals("Actor 2", ((TextView) named.findViewById(R.id.mytexxt)).getText().toString());
        assertEquals(defaultPage, loaded(named));
    }

    @Test
    public void movieOpensTheMoviesAndClosesShareSendsTheText() {
        Actorwebview page = open("Actor 1", "http://127.0.0.1/actor1.html");
        page.findViewById(R.id.share_WebView).performClick();
        // getNextStartedActivity pops started intents in order, so each check reads the intent
        // from the click just before it.
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download this app"));
        page.findViewById(R.id.movie_WebView).performClick();
        assertEquals(MovieActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Opening the movies also finishes this page.
        assertTrue(page.isFinishing());
    }
}
