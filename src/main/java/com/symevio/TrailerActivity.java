package com.symevio;

/**
 * Lists the trailers; a tap opens the entry's page.
 */
public class TrailerActivity extends SectionActivity {
    public TrailerActivity() {
        super(Constants.trailers, "TRAILERS");
    }
}
