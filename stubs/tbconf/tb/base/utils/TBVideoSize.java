// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package tb.base.utils;

/**
 * 视频显示尺寸的计算。
 */
public class TBVideoSize {

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 把 videoWidth x videoHeight 的画面等比缩放到正好放进 viewWidth x viewHeight 的视图。
     * 例如视图 1080x1920、画面 1080x810 得到 1080x810。尺寸无效时返回 1x1。
     */
    public static Size calculateSizeOfLocalVideo(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return new Size(1, 1);
        }
        if ((long) videoWidth * viewHeight >= (long) videoHeight * viewWidth) {
            return new Size(viewWidth, (int) ((long) viewWidth * videoHeight / videoWidth));
        }
        return new Size((int) ((long) viewHeight * videoWidth / videoHeight), viewHeight);
    }
}
