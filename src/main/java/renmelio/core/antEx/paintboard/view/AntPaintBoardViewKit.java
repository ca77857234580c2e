/*
 * Declares a paint-board view's operations: setting and reading a background bitmap and an
 * annotation bitmap, a transform matrix with its display rectangle and scale bounds, annotation
 * mode, and drawing paths on screen.
 */
package renmelio.core.antEx.paintboard.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 标注画板视图：背景图、批注图、缩放矩阵和当前绘制路径。
 */
public interface AntPaintBoardViewKit {

    /**
     * Takes the picture's path and an inSampleSize along with the bitmap.
     */
    void setBackgroundBitmap(Bitmap bitmap, String picPath, int inSampleSize);

    void setAnnotationBitmap(Bitmap bitmap);

    Bitmap getBackgroundBitmap();

    Bitmap getAnnotationBitmap();

    void setBitmapRotation(int rotation, boolean isContainedSame);

    Matrix getBitmapMatrix();

    RectF getDisplayRect();

    void invalidateView();

    int getBackgroundBitmapWidth();

    int getBackgroundBitmapHeight();

    int getViewWidth();

    int getViewHeight();

    void setAnnotation(boolean isAnnotation);

    boolean isAnnotation();

    void setImageZoomViewListener(AntPaintBoardView.IImageZoomViewListener listener);

    void showContentSync(Rect showContentRect);

    void allAnimationIsFinished();

    void drawPathOnScreen(Path path, Paint style);

    boolean isBackgroundBitmapNull();

    float getBitmapScale();

    float getMinScale();

    float getMaxScale();

    /**
     * Takes a Path separately from the one drawPathOnScreen receives together with a Paint.
     */
    void setTemporaryPath(Path temporaryPath);
}
