// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.video.module;

/**
 * CameraConfig.flag 的各个位：1 分辨率，2 摄像头（朝向），4 旋转角度，8 是否监听屏幕方向。
 */
public class UpdateCameraConfig {

    public static final int UPDATE_RESOLUTION = 1;
    public static final int UPDATE_CAMERA = 2;
    public static final int UPDATE_DEGREE = 4;
    public static final int UPDATE_MONITOR_ORIENTION = 8;

    public static boolean isUpdateResolution(int flag) {
        return (flag & UPDATE_RESOLUTION) != 0;
    }

    public static boolean isUpdateCamera(int flag) {
        return (flag & UPDATE_CAMERA) != 0;
    }

    public static boolean isUpdateDegree(int flag) {
        return (flag & UPDATE_DEGREE) != 0;
    }

    public static boolean isUpdateMonitorOriention(int flag) {
        return (flag & UPDATE_MONITOR_ORIENTION) != 0;
    }
}
