package com.symevio;

/**
 * Lists the actors; a tap opens the entry's page.
 */
public class ActorActivity extends SectionActivity {
    public ActorActivity() {
        // The endpoint is appended to Constants.apiUrl; the tests serve it as "actors".
        super(Constants.actorsUrl, "ACTORS");
    }
}
