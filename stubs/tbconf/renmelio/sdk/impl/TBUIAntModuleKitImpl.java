// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import renmelio.core.antEx.listener.ITBAntDocChangeListener;
import renmelio.core.antEx.listener.ITBAntVideoPlayListener;
import renmelio.sdk.interfacekit.ITBUIAntModuleKit;

/**
 * 文档标注模块。替身里没有应用共享和扫描件视频，所以登记的监听不会被调用；rotateAS 也没有可旋转的内容。
 */
public final class TBUIAntModuleKitImpl implements ITBUIAntModuleKit {

    private ITBAntVideoPlayListener mAntVideoPlayListener = null;
    private ITBAntDocChangeListener mAntDocChangeListener = null;

    public void setAntVideoPlayListener(ITBAntVideoPlayListener listener) {
        mAntVideoPlayListener = listener;
    }

    public void setAntDocChangeListener(ITBAntDocChangeListener listener) {
        mAntDocChangeListener = listener;
    }

    @Override
    public void rotateAS(int rotation) {
    }
}
