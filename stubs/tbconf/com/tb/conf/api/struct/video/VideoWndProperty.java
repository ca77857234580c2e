// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.video;

/**
 * 视频布局中的一个窗口：放哪个用户的哪一路视频、在第几个位置。
 */
public class VideoWndProperty {
    public int nChannelId;
    public short uid;
    public int nPos;
}
