// Stand-in for RongCloud IMLib 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Body of a message. Subclasses carry a @MessageTag, encode themselves to JSON bytes and are rebuilt
 * from those bytes through their byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
