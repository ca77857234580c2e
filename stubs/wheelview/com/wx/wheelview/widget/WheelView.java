// Stand-in for WheelView (venshine, com.wx.wheelview; not served by any registry): minimal replacement written from the app's calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A list of choices with one current item (the first at start). Tapping a row makes it current;
 * when the wheel is clickable the OnWheelItemClickListener is told as well. The current row is
 * drawn with the selected colours of the style (Holo skin: framed by two border lines).
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    /** Colours of the wheel; -1 keeps the row's own value. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public float selectedTextZoom = -1;
        public float textAlpha = -1;
    }

    private final WheelViewStyle mStyle = new WheelViewStyle();
    private final Paint mBorderPaint = new Paint();
    private Skin mSkin = Skin.None;
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList;
    private int mCurrentPosition;
    private boolean mClickable;
    private OnWheelItemClickListener<T> mOnWheelItemClickListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDividerHeight(0);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                invalidateViews();
                if (mClickable && mOnWheelItemClickListener != null && mList != null) {
                    mOnWheelItemClickListener.onItemClick(position, mList.get(position));
                }
            }
        });
    }

    public void setWheelData(List<T> list) {
        mList = list;
        mCurrentPosition = 0;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(list);
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        if (mList != null) {
            adapter.setData(mList);
        }
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidateViews();
    }

    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    /** The style object itself: changes to its fields show on the next drawing of the rows. */
    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener<T> listener) {
        mOnWheelItemClickListener = listener;
    }

    /** Applies the style to a row built by the adapter. */
    public void decorateItem(int position, View view) {
        boolean selected = position == mCurrentPosition;
        if (mStyle.backgroundColor != -1) {
            view.setBackgroundColor(mStyle.backgroundColor);
        }
        view.setAlpha(selected || mStyle.textAlpha < 0 ? 1f : mStyle.textAlpha);
        float scale = selected && mStyle.selectedTextZoom > 0 ? mStyle.selectedTextZoom : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (view instanceof TextView) {
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            if (color != -1) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo && mStyle.holoBorderColor != -1) {
            View current = getChildAt(mCurrentPosition - getFirstVisiblePosition());
            if (current != null) {
                mBorderPaint.setColor(mStyle.holoBorderColor);
                mBorderPaint.setStrokeWidth(2);
                canvas.drawLine(0, current.getTop(), getWidth(), current.getTop(), mBorderPaint);
                canvas.drawLine(0, current.getBottom(), getWidth(), current.getBottom(), mBorderPaint);
            }
        }
    }
}
