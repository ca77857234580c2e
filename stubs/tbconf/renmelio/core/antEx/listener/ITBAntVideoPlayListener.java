// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.listener;

import android.view.View;

/**
 * 文档标注里的视频（应用共享 dataType 2、扫描件 dataType 3）需要创建、移除和播放控件时的回调。
 */
public interface ITBAntVideoPlayListener {

    View AntPlayVideo_createView(short uid, int channelID, int dataType);

    boolean AntPlayVideo_removeView(short uid, int channelID, int dataType, View view);

    boolean AntPlayVideo_ScanerVideoStartPlay(short uid, int channelID, int dataType);

    boolean AntPlayVideo_ScanerVideoStopPlay(short uid, int channelID, int dataType);

    boolean AntPlayVideo_AsVideoStartPlay(short uid, int channelID, int dataType);

    boolean AntPlayVideo_AsVideoStopPlay(short uid, int channelID, int dataType);
}
