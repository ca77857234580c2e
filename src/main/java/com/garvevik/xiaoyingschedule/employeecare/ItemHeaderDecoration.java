/*
 * On every draw, reads the first visible position, paints a grey bar with that item's title at the
 * top padding, and compares the item's tag with currentTag. When the tag differs, it stores the
 * new tag and passes it, parsed as an int, to the CheckListener. currentTag is static, so every
 * instance shares it. The data list must match the adapter item for item, since one position
 * indexes both.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧商品列表的悬停分类标题。第一个可见条目所属分类的标题固定画在列表顶部，
 * 下一个分类的标题顶上来时把它推上去；第一个可见条目的分类（tag）变化时
 * 通过 {@link CheckListener#check} 通知左侧分类列表跟着选中。
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 当前选中的分类（RightBean 的 tag）。左侧点击时由 Fragment 设置，避免反过来再回调一次。
     */
    private static String currentTag = "0";

    private List<ShoppingCommodityEntity.RightBean> mDatas;
    private CheckListener mCheckListener;
    /**
     * 30dp and 12dp are converted to pixels once here. At density 2.0 the bar is 60px tall, with
     * the text inset by 24px.
     */
    private final int mTitleHeight;
    private final int mPaddingLeft;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface CheckListener {
        void check(int position, boolean isScroll);
    }

    public ItemHeaderDecoration(Activity context, ArrayList<ShoppingCommodityEntity.RightBean> datas) {
        this.mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(0xfff5f5f5);
        mTextPaint.setColor(0xff666666);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(ArrayList<ShoppingCommodityEntity.RightBean> datas) {
        this.mDatas = datas;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.mCheckListener = checkListener;
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Without data or a LinearLayoutManager there is no first position to read, so nothing is
        // drawn.
        if (mDatas == null || mDatas.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // NO_POSITION (-1), or a position the data does not cover, skips drawing.
        if (pos < 0 || pos >= mDatas.size()) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = mDatas.get(pos).getTag();

        // 下一个条目属于另一个分类时，当前标题随着第一个条目的底边一起被顶上去
        boolean translated = false;
        if (pos + 1 < mDatas.size()) {
            String nextTag = mDatas.get(pos + 1).getTag();
            // Example: the bar is 60px, the first row's bottom is at 20px, and the next row has
            // another tag. The canvas moves up by 40px, so only the lower 20px of the bar stays
            // visible.
            if (tag != null && !tag.equals(nextTag) && child.getBottom() < mTitleHeight) {
                c.save();
                translated = true;
                c.translate(0, child.getBottom() - mTitleHeight);
            }
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        c.drawRect(left, top, right, top + mTitleHeight, mBackgroundPaint);
        String title = mDatas.get(pos).getTitleName();
        if (title != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so (height − bottom − top) / 2 centres
            // the glyphs vertically in the bar.
            float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
            c.drawText(title, left + mPaddingLeft, baseline, mTextPaint);
        }
        if (translated) {
            c.restore();
        }

        // This runs on every frame but calls the listener only on a change. Scrolling from a row
        // tagged "2" into one tagged "3" calls check(3, false) once.
        if (tag != null && !TextUtils.equals(tag, currentTag)) {
            currentTag = tag;
            if (mCheckListener != null) {
                try {
                    mCheckListener.check(Integer.parseInt(tag), false);
                } catch (NumberFormatException e) {
                    // tag 由分类下标生成，不是数字时不联动
                }
            }
        }
    }
}
