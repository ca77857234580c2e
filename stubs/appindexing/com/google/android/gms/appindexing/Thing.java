// Stand-in for play-services-appindexing (not served by any registry): minimal replacement written from the app's calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * 被索引的页面：名称和链接。
 */
public class Thing {

    private final String mName;
    private final Uri mUrl;

    private Thing(String name, Uri url) {
        mName = name;
        mUrl = url;
    }

    public static class Builder {
        private String mName;
        private Uri mUrl;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            mUrl = url;
            return this;
        }

        public Thing build() {
            return new Thing(mName, mUrl);
        }
    }
}
