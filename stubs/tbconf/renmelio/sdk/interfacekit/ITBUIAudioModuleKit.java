// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import renmelio.sdk.listener.ITBAudioModuleKitListener;

/**
 * 音频模块。
 */
public interface ITBUIAudioModuleKit {

    void setAudioModuleListener(ITBAudioModuleKitListener listener);

    /** true 关闭自己的麦克风，false 打开 */
    void audioInputDeviceMute(boolean bMute);

    /** 自己的麦克风是否关闭 */
    boolean audioInputDeviceMute();

    /** 1 听筒（或耳机），2 扬声器 */
    void audioOutputDeviceMode(int mode);
}
