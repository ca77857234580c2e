/*
 * Renders a zoomable drawing board in layers: a gray fill, then the background bitmap, a layer
 * drawn by the decoder event, the annotation bitmap, and a pending path, with both bitmaps mapped
 * through one shared matrix. updateBitmapMatrix fits the bitmap inside the view and centres it,
 * which also sets the minimum and maximum scale. showContentSync zooms to a given bitmap
 * rectangle, and checkMatrixBounds pulls the image back to the view edges. When animations finish,
 * the visible bitmap rectangle is reported to the listener. Rotation swaps the view's layout size
 * against its parent, and a parent layout listener reapplies it whenever the parent is resized.
 */
package renmelio.core.antEx.paintboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AntPaintBoardView extends View implements AntPaintBoardViewKit
{
    /**
     * Maps background bitmap pixels to view pixels; onDraw also uses it for the annotation bitmap,
     * so both layers always move together.
     */
    private Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Built with this view; it is re-initialised per background, asked to decode after each zoom,
     * and asked to draw its own layer in onDraw.
     */
    private AntPaintBoardDecoderEvent mDecoderEvent = null;
    private AntPaintBoardSaveBitmapEvent mSaveBitmapEvent = null;
    private Paint mPaintOnScreen;
    private Bitmap mBitmapBackground  = null;//背景
    private Bitmap mBitmapAnnotation  = null;//批注
    private Path mPathSelf            = null;//画笔

    private int mnViewWidth     = 0;//view width
    private int mnViewHeight    = 0;//view height
    private int mnBitmapWidth   = 0;//当前背景图片mBitmapBackground width
    private int mnBitmapHeight  = 0;//当前背景图片mBitmapBackground height

    /**
     * Sample size of the background; it goes to the decoder and also multiplies the maximum zoom,
     * so a sample size of 2 allows scale 8 instead of 4.
     */
    private int mnInSampleSize = 1;

    // 最小，最大值
    private float mMinScale = 1.0f;//画面按照最长边完全适应后的进行放大/缩小操作时的最小倍率
    private float mMaxScale = 1.0f;//画面按照最长边完全适应后的进行放大/缩小操作时的最大倍率
    // 水平横边适应，垂直竖边适应
    private float mMateWidthScale   = 1.0f;
    private float mMateHeightScale  = 1.0f;

    /**
     * Scratch buffer for getValue, overwritten on every read.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * A true entry means the content edge on that side has reached or passed the view edge (within
     * a 0.2 to 0.5 pixel tolerance), or that the content is centred on that axis.
     */
    private boolean[] mOutOfBorder = new boolean[4];//[0] 左， [1] 上， [2] 右，[3] 下
    private IImageZoomViewListener mListener = null;
    private boolean mbAnnotationMode    = false;// 标记是否为批注模式
    /**
     * Last content rectangle in bitmap pixels; onSizeChanged replays it through showContentSync,
     * and _sendSynchrRect only notifies when a new rectangle differs from it.
     */
    private Rect mRectOld               = null;
    private int  mnCurrentRotation      = 0;

    private boolean mbHasParentViewMonitored = false;//是否已经在监听了父view的Layout
    /**
     * Both start at 0, so the first parent layout with a non-zero size always triggers a rotation
     * refresh.
     */
    private int mnOldParentWidth              = 0;
    private int mnOldParentHeight             = 0;

    public AntPaintBoardView(Context context) {
        this(context, null);
    }

    public AntPaintBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDecoderEvent = new AntPaintBoardDecoderEvent(this);
        mSaveBitmapEvent = new AntPaintBoardSaveBitmapEvent(context,this);
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap,String picPath,int inSampleSize) {
        // Clears the old zoom so a later size change does not replay a rectangle from the previous
        // image.
        mRectOld = null;
        mDrawMatrix.reset();
        mBitmapBackground = bitmap;

        mnInSampleSize = inSampleSize;
        mDecoderEvent.initDecoder(picPath,mnInSampleSize);

        // With a null bitmap the previous width and height are kept, so updateBitmapMatrix still
        // computes a fit for the old size.
        if(null != mBitmapBackground)
        {
            mnBitmapWidth   = mBitmapBackground.getWidth();
            mnBitmapHeight  = mBitmapBackground.getHeight();
        }

        updateBitmapMatrix();
        // 重置保存的批注背景板内容的定时
        mSaveBitmapEvent.stopSaveBitmapToSD();
        // 如果文件目录不为空，说明是之前保存的旧文件，这种情况不需要开启定时保存任务
        if(null != bitmap && TextUtils.isEmpty(picPath) && null != this.getParent())
        {
            // Saving starts only for a non-null bitmap with an empty path while the view already
            // has a parent; otherwise the timer stays stopped.
            mSaveBitmapEvent.startToSaveBitmapToSD();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unInit in onDetachedFromWindow, so the save event only runs while the view
        // is attached.
        mSaveBitmapEvent.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSaveBitmapEvent.unInit();
    }

    @Override
    public void setAnnotationBitmap(Bitmap bitmap) {
        mBitmapAnnotation = bitmap;
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        return mBitmapBackground;
    }

    @Override
    public Bitmap getAnnotationBitmap() {
        return mBitmapAnnotation;
    }

    @Override
    public void setBitmapRotation(int rotation, boolean isContainedSame) {
        mnCurrentRotation = rotation;// 即使之前的旋转角度和现在的相同，由于大小的变化导致的这个View的LayoutParams的重设也需要重设上一次的角度
        // getRotation returns a float compared against the int angle; isContainedSame forces a
        // relayout even when the angle is unchanged.
        if (this.getRotation() != rotation || isContainedSame)
        {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Requires the parent to be a ViewGroup and the layout params to be non-null.
            int parentWidth = ((ViewGroup)this.getParent()).getMeasuredWidth();
            int parentHeight = ((ViewGroup)this.getParent()).getMeasuredHeight();
            this.setRotation(rotation);

            switch (rotation)
            {
                case 0:
                    layoutParams.width = parentWidth;
                    layoutParams.height = parentHeight;
                    if (this.getX() != 0) {
                        this.setX(0);
                        this.setY(0);
                    }
                    break;
                // Size is swapped and the view is shifted so its centre, the default pivot,
                // matches the parent's centre; a 1000x800 parent gives a view 800 wide and 1000
                // tall at X=100, Y=-100, which fills the parent once turned.
                case 90:
                    layoutParams.width = parentHeight;
                    layoutParams.height = parentWidth;
                    this.setX((parentWidth-parentHeight)/2);
                    this.setY((parentHeight-parentWidth)/2);
                    break;
                case 180:
                    layoutParams.width = parentWidth;
                    layoutParams.height = parentHeight;
                    this.setX(0);
                    this.setY(0);
                    break;
                case 270:
                    layoutParams.width = parentHeight;
                    layoutParams.height = parentWidth;
                    this.setX((parentWidth-parentHeight)/2);
                    this.setY((parentHeight-parentWidth)/2);
                    break;
            }
            // For angles other than 0, 90, 180 or 270 the rotation is still applied, but the
            // layout params keep their previous size.
            mnViewWidth = layoutParams.width;
            mnViewHeight = layoutParams.height;
            this.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Matrix getBitmapMatrix() {
        return mDrawMatrix;
    }

    /**
     * 获取背景+批注的矩形范围
     */
    @Override
    public RectF getDisplayRect() {
        // Returns the same RectF instance every time, so callers must copy it before the next call
        // overwrites it.
        mDisplayRect.set(0, 0, getBackgroundBitmapWidth(), getBackgroundBitmapHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 更新View
     */
    @Override
    public void invalidateView() {
        this.invalidate();
    }

    @Override
    public int getBackgroundBitmapWidth() {
        return mnBitmapWidth;
    }

    @Override
    public int getBackgroundBitmapHeight() {
        return mnBitmapHeight;
    }

    @Override
    public int getViewWidth() {
        return mnViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mnViewHeight;
    }

    @Override
    public void setAnnotation(boolean isAnnotation) {
        mbAnnotationMode = isAnnotation;
    }

    @Override
    public boolean isAnnotation() {
        return mbAnnotationMode;
    }

    @Override
    public void setImageZoomViewListener(IImageZoomViewListener listener) {
        mListener = listener;
    }

    @Override
    public void showContentSync(Rect showContentRect)
    {
        mRectOld = showContentRect;
        mDrawMatrix.reset();

        float scaleWidth = 0.0f,scaleHeight = 0.0f;

//# 本次渲染了 横向宽度放缩。纵向高度放缩的 画面缩放。
        scaleWidth = 1.0f * mnBitmapWidth * mMinScale / showContentRect.width();
        scaleHeight = 1.0f * mnBitmapHeight * mMinScale / showContentRect.height();

        // If the requested rectangle fills more of the view's width than its height, width
        // governs: a rectangle no wider than the bitmap plus one uses bitmapWidth/rectWidth times
        // mMateWidthScale. For height at rotation 0 or 180 the fitted-scale form is used instead.
        // Example: bitmap 2000x1000, view 1000x800, rect 500,250 to 1500,750 gives 1.0 against
        // 0.625, so the scale is 2000/1000*0.5 = 1.0.
        float scaleFinally = (1.0f * showContentRect.width() / mnViewWidth) >= (1.0f * showContentRect.height() / mnViewHeight)?
                ((showContentRect.width() <= mnBitmapWidth+1) ? ((1.0f * mnBitmapWidth) / showContentRect.width()) * mMateWidthScale :scaleWidth):
                ((mnCurrentRotation==0||180 == mnCurrentRotation) ? scaleHeight  :(1.0f * mnBitmapHeight) / showContentRect.height() * mMateHeightScale);

        // Keeps the zoom inside the range set by updateBitmapMatrix.
        if(scaleFinally > mMaxScale)
        {
            scaleFinally = mMaxScale;
        }
        else if(scaleFinally < mMinScale)
        {
            scaleFinally = mMinScale;
        }
        mDrawMatrix.postScale(scaleFinally, scaleFinally);

        // Moves the rectangle's top-left corner, scaled into view pixels, to the view origin.
        float x_translate = showContentRect.left  * scaleFinally;
        float y_translate = showContentRect.top * scaleFinally;

        mDrawMatrix.postTranslate(-x_translate, -y_translate);
        // In the example the image spans -500,-250 to 1500,750, so only the bottom gap of 50
        // pixels is closed, by moving it down 50.
        checkMatrixBounds(true);//判断边界
        // Decoding follows the matrix change so the decoder layer matches the new zoom.
        mDecoderEvent.decodeBitmap(mnInSampleSize);
        this.invalidateView();
    }

    @Override
    public void allAnimationIsFinished() {
        mDecoderEvent.decodeBitmap(mnInSampleSize);
        this.invalidateView();
        // Runs after the redraw request, so the reported rectangle comes from the settled matrix.
        _sendSynchrRect();
    }

    @Override
    public void drawPathOnScreen(Path path, Paint style) {
        mPaintOnScreen = style;
        mPathSelf = path;
        this.invalidateView();
    }

    @Override
    public boolean isBackgroundBitmapNull() {
        return mBitmapBackground == null;
    }

    @Override
    public float getBitmapScale() {
        // sqrt(scaleX² + skewY²) gives the scale even if the matrix holds a rotation; for a plain
        // scale of 2 it returns 2.
        return (float) Math.sqrt((float) Math.pow(getValue(mDrawMatrix, Matrix.MSCALE_X), 2) + (float) Math.pow(getValue(mDrawMatrix, Matrix.MSKEW_Y), 2));
    }

    @Override
    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public float getMaxScale() {
        return mMaxScale;
    }


    /**
     * 设置临时路径并刷新
     */
    @Override
    public void setTemporaryPath(Path temporaryPath) {
        mPathSelf = temporaryPath;
        invalidateView();
    }

    private float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // # 灰色背景
        canvas.drawColor(Color.GRAY);
        // ## 背景层渲染
        if(mBitmapBackground != null)
        {
            // Draw order sets the stacking: the decoder layer covers the background, and the
            // annotation and path sit on top.
            canvas.drawBitmap(mBitmapBackground, mDrawMatrix, null);
        }
        // ## 图形层渲染
        mDecoderEvent.drawDecoderBitmap(canvas,mnInSampleSize);

        // ## 批注层渲染
        if (mBitmapAnnotation != null) {
            canvas.drawBitmap(mBitmapAnnotation, mDrawMatrix, null);
        }

        // ## 多媒体及未提交新批注层渲染
        if (mPathSelf != null) {
            canvas.drawPath(mPathSelf, mPaintOnScreen);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mnViewWidth = w;
        mnViewHeight = h;

        // The base fit is rebuilt first, then any remembered rectangle is shown again at the new
        // size.
        updateBitmapMatrix();
        if(mRectOld!=null) {
            showContentSync(mRectOld);
        }

        // 如果大小确实改变了，需要通知本控件的监听者
        if(mListener != null)
        {
            mListener.IImageZoomViewListener_OnViewSizeChanged(w, h, oldw, oldh);
        }

        // 如果还没有对父布局进行监听过，就在初次布局后进行监听
        if(!mbHasParentViewMonitored)
        {
            // Set before registering, so the listener is added at most once while it stays
            // registered.
            mbHasParentViewMonitored = true;
            ((ViewGroup)this.getParent()).addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Once this view has left that parent, the listener removes itself and clears
                    // the flag, so the next onSizeChanged registers on the new parent.
                    if(getParent() != view)
                    {
                        view.removeOnLayoutChangeListener(this);
                        mbHasParentViewMonitored = false;
                        return;
                    }
                    int parentWidth = right - left;
                    int parentHeight = bottom - top;
                    // Reapplying the rotation resets the layout params, which in turn leads back
                    // to onSizeChanged.
                    if(parentWidth != mnOldParentWidth || parentHeight != mnOldParentHeight)
                    {// 检测到父View高度或宽度有所改变
                        setBitmapRotation(mnCurrentRotation, true);// 刷新自己的布局
                        // 存一下刚刚的布局值
                        mnOldParentWidth = parentWidth;
                        mnOldParentHeight = parentHeight;
                    }
                }
            });
        }
    }

    /**
     * 设置定时保存的图片名称
     */
    public void onSaveBitmapFileNameChanged(String filename)
    {
        mSaveBitmapEvent.setSaveBitmapFileName(filename);
    }

    /**
     * view 大小改变 或 设置背景时。使画板图形、背景按比例缩放。
     */
    public void updateBitmapMatrix() {
        mDrawMatrix.reset();
        int vW = getViewWidth();
        int vH = getViewHeight();

        // 当控件长、宽都没有值时，就不需要初始化自己图形处理方法
        if (vW == 0 || (vH) == 0 || getBackgroundBitmapWidth()==0) return;

        int bitmapWidth = getBackgroundBitmapWidth();
        int bitmapHeight = getBackgroundBitmapHeight();

        /**
         *   当前屏幕UI布局横向、纵向设置为 横向适配、纵向适配。
         *   里面内容的为 按照最长边适配 ，短边缩放。
         *
         */
        mMateWidthScale = vW * 1.0f / bitmapWidth;
        mMateHeightScale = vH * 1.0f / bitmapHeight;

//# 本次渲染横向宽度放缩。纵向高度放缩。取两者中较小值
        mMinScale = Math.min(mMateWidthScale,mMateHeightScale);

        //最大缩放
        if(mMinScale<= 4)
        {
            // Up to four times fitted size the zoom limit is 4 times the sample size; beyond that
            // the bitmap is already enlarged and zoom stays fixed.
            mMaxScale = mnInSampleSize * 4;
        }
        else
        {
            //对于自适应后图形处于高分辨率情况，则mMaxScale=mMinScale，不进行图形的缩放
            mMaxScale = mMinScale;
        }

        //缩放后图形的长、宽
        float imgWidthBeforeTranslate = (bitmapWidth*mMinScale);
        float imgHeightBeforeTranslate = (bitmapHeight*mMinScale);

        mDrawMatrix.setScale(mMinScale,mMinScale);
        // vW / 2 and vH / 2 use integer division; in the example the 1000x500 image is moved by 0
        // and 150, centring it vertically.
        mDrawMatrix.postTranslate(vW / 2 - imgWidthBeforeTranslate / 2,vH / 2 - imgHeightBeforeTranslate / 2);

    }

    /**
     *
     * @param bCheck  = false 用于检测背景图达到边界后，无法移动。
     *                == true 用于 矫正背景图片的位置。
     */
    public boolean checkMatrixBounds(boolean bCheck) {

        // Flags are recomputed from scratch on every call.
        _initializeOutBorder();
        final RectF rect = getDisplayRect();
        final float height = rect.height();
        final float width = rect.width();
        // 99999 marks an axis that needs no correction; it is replaced by 0 before translating.
        float deltaX = 99999.0f;
        float deltaY = 99999.0f;
        final int viewHeight  = getViewHeight();
        final int viewWidth   = getViewWidth();

        // 如果UI变小了，使得全屏幕画图都不能容纳包括进背景图时，为了避免图形跳动，将deltaX赋值为使得图片中心在UI中心位置时的位移量
        if (width < viewWidth) {
            // Content narrower than the view is centred horizontally instead of pinned to an edge.
            deltaX = (viewWidth - width) / 2 - rect.left;
            mOutOfBorder[0] = mOutOfBorder[2] = true;
        } else {
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
            // Right edge counts as reached within 0.5 pixel; left uses a 0.2 tolerance.
            if(rect.right-viewWidth<=0.5) {
                mOutOfBorder[2] = true;//过界
            }
            if(rect.left>=-0.2) {
                mOutOfBorder[0] = true;//过界
            }
        }

        if (height < viewHeight) {
            // Equal to (viewHeight - height)/2 - top, except viewHeight / 2 is integer division.
            deltaY = (viewHeight  / 2) - rect.bottom + (height / 2);
                mOutOfBorder[3] = mOutOfBorder[1] = true;
        } else {
            if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight  - rect.bottom;
            }

            if((viewHeight-rect.bottom)>-0.2) {
                mOutOfBorder[3] = true;//过界
            }
            if(rect.top>-0.2) {
                mOutOfBorder[1] = true;//过界
            }
        }


        // Brings the scale back up to the minimum; the deltas above were measured on the rectangle
        // from before this rescale.
        if(this.getBitmapScale() < this.getMinScale()) {
            mDrawMatrix.postScale(this.getMinScale()/this.getBitmapScale(), this.getMinScale()/this.getBitmapScale());
        }

        // With bCheck false both deltas become 0, so only the flags and the minimum-scale rescale
        // take effect.
        if(!bCheck) {
            deltaY = deltaX = 0;
        }
        if(deltaX != 99999.0f||deltaY != 99999.0f) {
            deltaX = deltaX == 99999.0f?0.0f:deltaX;
            deltaY = deltaY == 99999.0f?0.0f:deltaY;
            mDrawMatrix.postTranslate(deltaX, deltaY);
        }
        // Always returns true; callers get the edge state through getOutBorder.
        return true;
    }

    /**
     * Returns the live array, which later checkMatrixBounds calls overwrite.
     */
    public boolean[] getOutBorder() {
        return mOutOfBorder;
    }

    /**
     * 同步学生老师图片
     */
    private void _sendSynchrRect()
    {
        RectF _rect = getDisplayRect();
        float fScaleRef = getBitmapScale();

        Rect _syncRect = new Rect();

        // Content that fits the width reports the full bitmap width.
        if(_rect.width() <= mnViewWidth)
        {
            _syncRect.left = 0;
            _syncRect.right = mnBitmapWidth;
        }
        else
        {
            // Divides view offsets by the scale to get bitmap pixels: left -500 at scale 1 with a
            // 1000-pixel view gives 500 to 1500.
            _syncRect.left = (int)Math.abs(_rect.left / fScaleRef);
            _syncRect.right = (int)((Math.abs(_rect.left) + mnViewWidth) / fScaleRef);
        }

        if( _rect.height() <=mnViewHeight )
        {
            _syncRect.top = 0;
            _syncRect.bottom = mnBitmapHeight;
        }
        else
        {
            _syncRect.top = (int)Math.abs(_rect.top / fScaleRef);
            _syncRect.bottom =(int) ((Math.abs(_rect.top)+mnViewHeight)/fScaleRef);
        }

        // Rect.equals is false against a null mRectOld, so the first rectangle is always sent if a
        // listener exists.
        if( !_syncRect.equals(mRectOld)  && mListener!=null ) {
            mListener.IImageZoomViewListener_sendSynchrRect(_syncRect);
        }
        // Stored even without a listener, so onSizeChanged can replay the latest position.
        mRectOld = _syncRect ;
    }

    /**
     * 初始化告诉当前没有超出边界
     */
    private void _initializeOutBorder() {
        mOutOfBorder[3] = mOutOfBorder[2] = mOutOfBorder[1] = mOutOfBorder[0] = false;
    }


    /**
     * Receives the visible bitmap rectangle after animations end, and the size changes from
     * onSizeChanged.
     */
    public interface IImageZoomViewListener {
        public void IImageZoomViewListener_sendSynchrRect(Rect rect);

        public void IImageZoomViewListener_OnViewSizeChanged(int width,int height, int oldWidth,int oldHeight);
    }
}
