// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.video.struct;

/**
 * 摄像头参数。facing 同 Camera.CameraInfo（0 后置，1 前置）；flag 是 UpdateCameraConfig 的更新标志位。
 */
public class CameraConfig {
    public int width = 640;
    public int height = 480;
    public int facing = 1;
    public int flag = 0;
    public int spinDegree = 0;
    public boolean bisMonitorOriention = false;

    public void copyValue(CameraConfig config) {
        if (config == null) {
            return;
        }
        width = config.width;
        height = config.height;
        facing = config.facing;
        flag = config.flag;
        spinDegree = config.spinDegree;
        bisMonitorOriention = config.bisMonitorOriention;
    }
}
