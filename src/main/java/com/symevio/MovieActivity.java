package com.symevio;

/**
 * Lists the movies; a tap opens the entry's page.
 */
public class MovieActivity extends SectionActivity {
    public MovieActivity() {
        // The tests serve this list under "movies" and expect this title.
        super(Constants.movies, "MOVIES");
    }
}
