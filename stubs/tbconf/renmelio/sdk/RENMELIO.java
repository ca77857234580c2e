// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk;

import android.content.Context;

import com.tb.conf.api.TBConfMgr;

import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.sdk.impl.TBUIAntToolbarModuleKitImpl;
import renmelio.sdk.impl.TBUIAudioModuleKitImpl;
import renmelio.sdk.impl.TBUIConfModuleKitImpl;
import renmelio.sdk.impl.TBUIDSModuleKitImpl;
import renmelio.sdk.impl.TBUIDocBrowseModuleKitImpl;
import renmelio.sdk.impl.TBUIVideoModuleKitImpl;
import renmelio.sdk.impl.TBUIWBModuleKitImpl;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIAudioModuleKit;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.interfacekit.ITBUIDSModuleKit;
import renmelio.sdk.interfacekit.ITBUIDocBrowseModuleKit;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;

/**
 * 会议 SDK 入口。应用启动时 init 一次，之后通过各 get*ModuleKit 取得功能模块；init 之前这些方法返回 null。
 */
public final class RENMELIO {

    private static RENMELIO sInstance = null;

    private TBConfMgr mTbConfMgr = null;
    private TBUIConfModuleKitImpl mConfModuleKit = null;
    private TBUIVideoModuleKitImpl mVideoModuleKit = null;
    private TBUIAudioModuleKitImpl mAudioModuleKit = null;
    private TBUIWBModuleKitImpl mWBModuleKit = null;
    private TBUIDSModuleKitImpl mDSModuleKit = null;
    private TBUIDocBrowseModuleKitImpl mDocBrowseModuleKit = null;
    private TBUIAntToolbarModuleKitImpl mAntToolbarModuleKit = null;

    public static synchronized RENMELIO getInstance() {
        if (sInstance == null) {
            sInstance = new RENMELIO();
        }
        return sInstance;
    }

    private RENMELIO() {
    }

    /**
     * 创建各功能模块；再次调用不起作用
     */
    public void init(Context context, String appKey) {
        if (mTbConfMgr != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TBUIAntModule.getSingleInstance().init(appContext);

        mTbConfMgr = new TBConfMgr();
        mVideoModuleKit = new TBUIVideoModuleKitImpl(appContext, mTbConfMgr);
        mAudioModuleKit = new TBUIAudioModuleKitImpl();
        mConfModuleKit = new TBUIConfModuleKitImpl(mTbConfMgr, mVideoModuleKit, mAudioModuleKit);
        mWBModuleKit = new TBUIWBModuleKitImpl(mTbConfMgr);
        mDSModuleKit = new TBUIDSModuleKitImpl(mTbConfMgr);
        mAntToolbarModuleKit = new TBUIAntToolbarModuleKitImpl(appContext);

        mDocBrowseModuleKit = new TBUIDocBrowseModuleKitImpl(appContext, mTbConfMgr);
        mDocBrowseModuleKit.createResource();
        mDocBrowseModuleKit.setLocalTempDirPath(TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath());
        mDocBrowseModuleKit.initModule();
    }

    public ITBUIConfModuleKit getConfUIModuleKit() {
        return mConfModuleKit;
    }

    public ITBUIVideoModuleKit getVideoModuleKit() {
        return mVideoModuleKit;
    }

    public ITBUIAudioModuleKit getAudioModuleKit() {
        return mAudioModuleKit;
    }

    public ITBUIWBModuleKit getWBUIModuleKit() {
        return mWBModuleKit;
    }

    public ITBUIDSModuleKit getDSModuleKit() {
        return mDSModuleKit;
    }

    public ITBUIDocBrowseModuleKit getDocBrowseModuleKit() {
        return mDocBrowseModuleKit;
    }

    public ITBUIAntToolbarModuleKit getAntToolbarModuleKit() {
        return mAntToolbarModuleKit;
    }
}
