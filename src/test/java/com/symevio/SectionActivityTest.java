/*
 * Tests the four list sections against ContentServer. For each section it serves two entries and
 * checks the title, the second row's name, and the extras sent to Actorwebview when that row is
 * tapped. A separate test checks that a JSON object instead of an array gives the section toast
 * and no adapter.
 */
package com.symevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionActivityTest {

    @Test
    public void eachSectionListsItsEndpointAndOpensTheTappedEntry() throws Exception {
        // Each row gives the screen class, the endpoint the test expects that screen to request,
        // and the title it should show. The trailers screen's endpoint is "trailer".
        Object[][] sections = {{ActorActivity.class, "actors", "ACTORS"}, {MovieActivity.class, "movies", "MOVIES"},
                {TrailerActivity.class, "trailer", "TRAILERS"}, {WallpaperActivity.class, "wallpaper", "WALLPAPERS"}};
        for (Object[] section : sections) {
            String endpoint = (String) section[1];
            ContentServer.bodies.put(endpoint, "[{\"name\":\"" + endpoint + " 1\",\"url\":\"http://127.0.0.1/1\"},"
                    + "{\"name\":\"" + endpoint + " 2\",\"url\":\"http://127.0.0.1/2\"}]");
            SectionActivity screen = Robolectric.buildActivity(
                    ((Class<?>) section[0]).asSubclass(SectionActivity.class)).setup().get();
            ListView list = screen.ringtonelist;
            // The adapter appears only once Volley's response is delivered on the main looper,
            // which waitFor runs.
            ContentServer.waitFor(() -> list.getAdapter() != null);
            assertEquals(section[2], ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
            assertEquals(endpoint + " 2", list.getAdapter().getItem(1));
            // Position 1 reaches the listener as index 1, so the intent must carry NAME.get(1) and
            // URL.get(1), which are the second entry's name and url.
            list.performItemClick(null, 1, 1);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(Actorwebview.class.getName(), opened.getComponent().getClassName());
            assertEquals(endpoint + " 2", opened.getStringExtra("name"));
            assertEquals("http://127.0.0.1/2", opened.getStringExtra("imdb"));
        }
    }

    @Test
    public void aBodyThatIsNoListShowsTheToast() throws Exception {
        // A JSON object is not an array, so new JSONArray throws and onResponse takes its catch
        // branch.
        ContentServer.bodies.put("movies", "{\"name\":\"x\"}");
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        ContentServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Currently this section is not available", ShadowToast.getTextOfLatestToast());
        // The catch branch never sets an adapter, so it stays null.
        assertNull(screen.ringtonelist.getAdapter());
    }
}
