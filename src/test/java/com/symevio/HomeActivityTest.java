/*
 * Tests HomeActivity as the launcher starts it. launch asks the package manager which activity the
 * manifest's launcher intent resolves to, and builds and sets up that activity. It is shared with
 * Launch. The tests check that each of the six section buttons starts its own activity, and that
 * the menu's share and exit items work.
 */
package com.symevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.symevio");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the launcher activity is not a HomeActivity or a
        // subclass of it, which fails the test early.
        Class<? extends HomeActivity> home = Class.forName(info.activityInfo.name).asSubclass(HomeActivity.class);
        return Robolectric.buildActivity(home, launcher).setup().get();
    }

    @Test
    public void eachButtonOpensItsSection() throws Exception {
        HomeActivity home = launch();
        Object[][] sections = {{home.actorbutton, ActorActivity.class}, {home.moviebutton, MovieActivity.class},
                {home.ringtonebutton, RingtoneActivity.class}, {home.trailerbutton, TrailerActivity.class},
                {home.songsbutton, SongsActivity.class}, {home.wallpaperbutton, WallpaperActivity.class}};
        // Each click's intent is popped right after the click, so every assertion sees the
        // activity that its own button started.
        for (Object[] section : sections) {
            ((android.view.View) section[0]).performClick();
            assertEquals(((Class<?>) section[1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuSharesTheTextAndExitCloses() throws Exception {
        HomeActivity home = launch();
        // A RoboMenu filled by onCreateOptionsMenu lets the items be found and clicked by id
        // without a real action bar.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(R.id.share)).click();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download this app"));
        ((RoboMenuItem) menu.findItem(R.id.exit)).click();
        assertTrue(home.isFinishing());
    }
}
