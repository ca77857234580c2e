// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.paintboard.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

/**
 * 画板背景的高清图。背景按 inSampleSize 缩小解码，缩放后由这里按原始分辨率解码同一张图片并画在背景之上。
 * 没有图片路径（白板）或 inSampleSize 为 1 时什么都不画。
 */
public class AntPaintBoardDecoderEvent {

    private final View mView;
    private String mszPicPath = null;
    private Bitmap mBitmapDecoded = null;

    public AntPaintBoardDecoderEvent(View view) {
        mView = view;
    }

    public void initDecoder(String picPath, int inSampleSize) {
        mszPicPath = picPath;
        mBitmapDecoded = null;
    }

    public void decodeBitmap(int inSampleSize) {
        if (mBitmapDecoded != null || inSampleSize <= 1 || TextUtils.isEmpty(mszPicPath)) {
            return;
        }
        mBitmapDecoded = BitmapFactory.decodeFile(mszPicPath);
    }

    public void drawDecoderBitmap(Canvas canvas, int inSampleSize) {
        if (mBitmapDecoded == null || inSampleSize <= 1 || !(mView instanceof AntPaintBoardViewKit)) {
            return;
        }
        // 背景图是按 inSampleSize 缩小的，原图要先缩回同样的坐标再套用背景的矩阵
        Matrix matrix = new Matrix(((AntPaintBoardViewKit) mView).getBitmapMatrix());
        matrix.preScale(1.0f / inSampleSize, 1.0f / inSampleSize);
        canvas.drawBitmap(mBitmapDecoded, matrix, null);
    }
}
