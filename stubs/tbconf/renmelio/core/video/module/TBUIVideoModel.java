// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.video.module;

import com.tb.conf.api.struct.video.VideoSrcConfigure;

/**
 * 视频模块的全局配置。
 */
public class TBUIVideoModel {

    private static TBUIVideoModel sInstance = null;

    private final VideoUIModuleConfig mVideoUIModuleConfig = new VideoUIModuleConfig();

    public static synchronized TBUIVideoModel getInstance() {
        if (sInstance == null) {
            sInstance = new TBUIVideoModel();
        }
        return sInstance;
    }

    private TBUIVideoModel() {
    }

    public VideoUIModuleConfig getVideoUIModuleConfig() {
        return mVideoUIModuleConfig;
    }

    public static class VideoUIModuleConfig {
        private final VideoSrcConfigure mVideoSrcConfigure = new VideoSrcConfigure();

        /** 本地视频采集分辨率 */
        public VideoSrcConfigure getVideoSrcConfig() {
            return mVideoSrcConfigure;
        }
    }
}
