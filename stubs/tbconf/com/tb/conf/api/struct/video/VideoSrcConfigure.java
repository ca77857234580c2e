// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.video;

/**
 * 本地视频采集分辨率。
 */
public class VideoSrcConfigure {
    public int nWidth = 640;
    public int nHeight = 480;
}
