// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.struct.video;

/**
 * 一路可订阅（或已订阅）的用户视频。
 */
public class MultiVideoInfo {
    private final short uid;
    private final int channelId;
    private final byte devType;
    private boolean subscribe;

    public MultiVideoInfo(short uid, int channelId, byte devType, boolean subscribe) {
        this.uid = uid;
        this.channelId = channelId;
        this.devType = devType;
        this.subscribe = subscribe;
    }

    public short getUid() {
        return uid;
    }

    public int getChannelId() {
        return channelId;
    }

    public byte getDevType() {
        return devType;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
