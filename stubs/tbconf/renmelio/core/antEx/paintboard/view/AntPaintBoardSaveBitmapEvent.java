// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.paintboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import renmelio.core.antEx.module.TBUIAntModule;

/**
 * 定时把画板内容（背景加批注）存成 PNG，放在标注临时目录下，文件名由 setSaveBitmapFileName 给出。
 * 白板页的缩略图就是这个文件。每次 startToSaveBitmapToSD 之后延时保存一次。
 */
public class AntPaintBoardSaveBitmapEvent {

    private static final long SAVE_DELAY_MS = 1000;

    private final Context mContext;
    private final View mView;
    private Handler mHandler = null;
    private String mszFileName = null;

    private final Runnable mSaveRunnable = new Runnable() {
        @Override
        public void run() {
            _saveBitmap();
        }
    };

    public AntPaintBoardSaveBitmapEvent(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void init() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void unInit() {
        stopSaveBitmapToSD();
        mHandler = null;
    }

    public void setSaveBitmapFileName(String fileName) {
        mszFileName = fileName;
    }

    public void startToSaveBitmapToSD() {
        init();
        mHandler.removeCallbacks(mSaveRunnable);
        mHandler.postDelayed(mSaveRunnable, SAVE_DELAY_MS);
    }

    public void stopSaveBitmapToSD() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mSaveRunnable);
        }
    }

    private void _saveBitmap() {
        if (TextUtils.isEmpty(mszFileName) || !(mView instanceof AntPaintBoardViewKit)) {
            return;
        }
        AntPaintBoardViewKit paintBoard = (AntPaintBoardViewKit) mView;
        Bitmap background = paintBoard.getBackgroundBitmap();
        String dir = TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath();
        if (background == null || TextUtils.isEmpty(dir)) {
            return;
        }
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap annotation = paintBoard.getAnnotationBitmap();
        if (annotation != null) {
            new Canvas(out).drawBitmap(annotation, 0, 0, null);
        }
        File file = new File(dir, mszFileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            out.recycle();
        }
    }
}
