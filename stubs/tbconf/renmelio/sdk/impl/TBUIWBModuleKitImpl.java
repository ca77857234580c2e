// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;

import renmelio.core.antEx.paintboard.view.AntPaintBoardView;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;
import tb.base.utils.AntSaveBitmapNameUtils;

/**
 * 白板模块。白板视图是一个标注画板（AntPaintBoardView），显示当前同步的内容：白板页是一张白色背景
 * （画板会把它存成该页的缩略图），共享的图片则以图片为背景。
 */
public final class TBUIWBModuleKitImpl implements ITBUIWBModuleKit {

    private static final int WB_WIDTH = 640;
    private static final int WB_HEIGHT = 360;
    /** 图片背景解码后的最长边 */
    private static final int MAX_BACKGROUND_SIDE = 1280;

    private final TBConfMgr mTbConfMgr;
    private AntPaintBoardView mPaintBoardView = null;

    public TBUIWBModuleKitImpl(TBConfMgr tbConfMgr) {
        mTbConfMgr = tbConfMgr;
    }

    @Override
    public int addNewWhiteBoardPage() {
        return mTbConfMgr.AntAddWhiteboardPage();
    }

    @Override
    public void setWhiteBoardViewParentView(ViewGroup parentView) {
        if (mPaintBoardView != null && mPaintBoardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPaintBoardView.getParent()).removeView(mPaintBoardView);
        }
        mPaintBoardView = null;
        if (parentView == null) {
            return;
        }

        AntPaintBoardView paintBoardView = new AntPaintBoardView(parentView.getContext());
        parentView.addView(paintBoardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TBSyncInfo syncInfo = mTbConfMgr.AntGetMySyncInfo();
        if (syncInfo.nModuleType == 2) {
            Bitmap white = Bitmap.createBitmap(WB_WIDTH, WB_HEIGHT, Bitmap.Config.ARGB_8888);
            white.eraseColor(Color.WHITE);
            paintBoardView.onSaveBitmapFileNameChanged(AntSaveBitmapNameUtils.toFileName(2, syncInfo.nDocId, syncInfo.nPageId));
            paintBoardView.setBackgroundBitmap(white, null, 1);
        } else if (syncInfo.nModuleType == 4) {
            String picPath = mTbConfMgr.AntGetDocInfoByDocId(4, syncInfo.nDocId).szName;
            if (!TextUtils.isEmpty(picPath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, opts);
                int sampleSize = 1;
                while (opts.outWidth / sampleSize > MAX_BACKGROUND_SIDE || opts.outHeight / sampleSize > MAX_BACKGROUND_SIDE) {
                    sampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                paintBoardView.setBackgroundBitmap(BitmapFactory.decodeFile(picPath, opts), picPath, sampleSize);
            }
        }
        mPaintBoardView = paintBoardView;
    }

    @Override
    public void rotateContentView(int rotation) {
        if (mPaintBoardView != null && mPaintBoardView.getParent() != null) {
            mPaintBoardView.setBitmapRotation(rotation, false);
        }
    }
}
