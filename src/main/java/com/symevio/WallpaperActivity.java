package com.symevio;

/**
 * Lists the wallpapers; a tap opens the entry's page.
 */
public class WallpaperActivity extends SectionActivity {
    public WallpaperActivity() {
        super(Constants.wallpaper, "WALLPAPERS");
    }
}
