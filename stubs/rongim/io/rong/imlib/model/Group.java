// Stand-in for RongCloud IMLib 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A chat group as shown in conversation titles.
 */
public class Group {
    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
