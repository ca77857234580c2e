// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.module;

import android.content.Context;

import java.io.File;

/**
 * 文档标注模块的全局配置。init 之后才有本地临时目录（白板页缩略图、共享图片的副本都放在这里）。
 */
public class TBUIAntModule {

    private static TBUIAntModule sInstance = null;

    private final AntConfig mAntConfig = new AntConfig();

    public static synchronized TBUIAntModule getSingleInstance() {
        if (sInstance == null) {
            sInstance = new TBUIAntModule();
        }
        return sInstance;
    }

    private TBUIAntModule() {
    }

    /**
     * 在应用的缓存目录下建立标注临时目录
     */
    public void init(Context context) {
        File dir = new File(context.getCacheDir(), "tb_ant");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mAntConfig.mszLocalTempDirPath = dir.getAbsolutePath();
    }

    public AntConfig getAntConfig() {
        return mAntConfig;
    }

    public static class AntConfig {
        private String mszLocalTempDirPath = "";

        public String getAntLocalTempDirPath() {
            return mszLocalTempDirPath;
        }
    }
}
