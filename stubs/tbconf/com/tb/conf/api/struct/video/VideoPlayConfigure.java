// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.video;

/**
 * 播放视频的参数。
 */
public class VideoPlayConfigure {
    public int CodecType;
    public int StreamType;
}
