/*
 * Runs the same scenarios on the ringtone and song screens, against two tracks served by
 * ContentServer and played by Robolectric's shadow MediaPlayer. startAndPlayFirst serves the list,
 * registers both track URLs with the shadow player and records each new player in created. It then
 * waits for the adapter, builds both rows and taps the first row's button. buffer fires the
 * screen's own buffering listener so the tests can step playback by percentage. Each test loops
 * over SCREENS and rebuilds everything per screen.
 */
package com.symevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The ringtone and song screens, each tested the same way: they share their flow, not code. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    /**
     * Each entry pairs a screen's class with its endpoint, and that endpoint also names its track
     * URLs.
     */
    private static final Object[][] SCREENS = {{RingtoneActivity.class, "ringtone"}, {SongsActivity.class, "song"}};
    /**
     * Set by the create listener to the most recently constructed MediaPlayer. Tests compare it
     * with an earlier value to show that no new player was made.
     */
    private MediaPlayer created;
    private ActivityController<? extends Activity> controller;
    private ListView list;
    /**
     * Two slots, matching the two tracks that startAndPlayFirst serves.
     */
    private View[] rows = new View[2];

    /** Starts the screen on a list of two tracks and taps the first row's button. */
    private ImageButton startAndPlayFirst(Object[] screen) throws Exception {
        String endpoint = (String) screen[1];
        ContentServer.bodies.put(endpoint, "[{\"name\":\"" + endpoint + " a\",\"url\":\"http://127.0.0.1/" + endpoint + "a\"},"
                + "{\"name\":\"" + endpoint + " b\",\"url\":\"http://127.0.0.1/" + endpoint + "b\"}]");
        for (String track : new String[] {"a", "b"}) {
            // Each URL gets a 60000 ms duration and a preparation delay of 0. The 60 s length is
            // what the 15 s and 61 s clock steps later measure against.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/" + endpoint + track),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created = player);
        controller = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
        list = (ListView) controller.get().findViewById(R.id.ringtonelist);
        // Volley delivers the response on the main looper, which waitFor runs until the adapter
        // appears.
        ContentServer.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            // The rows come straight from the adapter rather than from the list's layout, so the
            // test holds the very views whose buttons and bars it checks.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        ImageButton button = (ImageButton) rows[0].findViewById(R.id.imageButton2);
        button.performClick();
        return button;
    }

    /** Sends a buffering update to whatever listener the player has, as the player would. */
    private void buffer(int percent) {
        // MediaPlayer has no getter for this listener, so it is read from the private field. It
        // stays null until the screen registers one.
        MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(created, "mOnBufferingUpdateListener");
        if (listener != null) {
            listener.onBufferingUpdate(created, percent);
        }
    }

    private static int icon(ImageButton button) {
        // Identifies the button's current icon by the drawable resource it was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachScreenListsItsEndpointAndABadBodyShowsTheToast() throws Exception {
        for (Object[] screen : SCREENS) {
            startAndPlayFirst(screen);
            assertEquals(screen[1] + " b", ((TextView) rows[1].findViewById(R.id.textView13)).getText().toString());
            // An element without "url" makes the screen's parsing fail.
            ContentServer.bodies.put((String) screen[1], "[{\"name\":\"no url\"}]");
            ListView bad = (ListView) Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class))
                    .setup().get().findViewById(R.id.ringtonelist);
            ContentServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Currently we are in process of buying licesnse for songs", ShadowToast.getTextOfLatestToast());
            assertNull(bad.getAdapter());
            // Clears the toast so the next screen's wait sees only its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void playStartsOnceBufferedAndTheBarFollows() throws Exception {
        for (Object[] screen : SCREENS) {
            ImageButton button = startAndPlayFirst(screen);
            Activity activity = controller.get();
            assertEquals(DataSource.toDataSource("http://127.0.0.1/" + screen[1] + "a"), shadowOf(created).getDataSource());
            // While the track buffers, the button shows dots. The songs screen also hides the
            // list, and the ringtone screen leaves it shown.
            assertEquals(R.drawable.dots, icon(button));
            boolean songs = screen[0] == SongsActivity.class;
            assertEquals(songs ? View.GONE : View.VISIBLE, list.getVisibility());
            // At 2% playback has not started and at 5% it has, so the starting threshold lies
            // above 2 and at most 5.
            buffer(2);
            assertFalse(created.isPlaying());
            buffer(5);
            assertTrue(created.isPlaying());
            assertEquals(R.drawable.pause, icon(button));
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.progressSongBar).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // 15 s into a 60 s track is 15/60 = 25%.
            assertEquals(25, ((ProgressBar) rows[0].findViewById(R.id.progressSong)).getProgress());
        }
    }

    @Test
    public void aPausedTrackStaysPausedAndOtherRowsWaitForThePause() throws Exception {
        for (Object[] screen : SCREENS) {
            ImageButton button = startAndPlayFirst(screen);
            MediaPlayer first = created;
            buffer(10);
            // While a track plays, another row's tap only toasts: the next assertion shows that no
            // player was created.
            rows[1].findViewById(R.id.imageButton2).performClick();
            assertEquals("Please Pause the running song", ShadowToast.getTextOfLatestToast());
            assertSame(first, created);
            button.performClick();
            assertFalse(created.isPlaying());
            assertEquals(R.drawable.play, icon(button));
            // A buffering update after a pause must not resume playback.
            buffer(20);
            assertFalse(created.isPlaying());
            assertEquals(R.drawable.play, icon(button));
            button.performClick();
            // Tapping a paused track's button again releases its player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        }
    }

    @Test
    public void aTrackThatEndsOrCannotOpenFreesTheRows() throws Exception {
        for (Object[] screen : SCREENS) {
            ImageButton button = startAndPlayFirst(screen);
            buffer(10);
            // 61 s runs past the 60 s duration, so the track completes and its row returns to the
            // play icon.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(R.drawable.play, icon(button));
            // Opening track b now throws. The row must fall back to play and leave the list shown,
            // and row a must still start afterwards.
            ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/" + screen[1] + "b"), new IOException());
            ImageButton second = (ImageButton) rows[1].findViewById(R.id.imageButton2);
            second.performClick();
            assertEquals(R.drawable.play, icon(second));
            assertEquals(View.VISIBLE, list.getVisibility());
            button.performClick();
            assertEquals(R.drawable.dots, icon(button));
        }
    }

    @Test
    public void leavingWhileATrackIsActiveReleasesItAndCloses() throws Exception {
        for (Object[] screen : SCREENS) {
            startAndPlayFirst(screen);
            // Pausing the screen while a track is active must release the player and finish the
            // activity.
            controller.pause();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(created).getState());
            assertTrue(controller.get().isFinishing());
        }
    }
}
