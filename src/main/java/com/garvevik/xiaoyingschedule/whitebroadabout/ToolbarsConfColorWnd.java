/*
 * Shows a popup of colour swatches above an anchor view and passes taps on them to one listener.
 * The constructor sets the layout. onViewCreate looks up the black, blue, green and red swatch
 * views and makes this object their click handler. onShow then places the popup centred above the
 * anchor. Each tap reaches onClick, which hands the popup and the tapped view to the registered
 * OnActionItemClickListener, so the caller tells the swatches apart by view id.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;

public class ToolbarsConfColorWnd extends BasePopupWindows implements View.OnClickListener {
	
	public static final int HORIZONTAL = 0;
	
	private ImageView mivBlack = null;
	private ImageView mivBlue = null;
	private ImageView mivGreen = null;
	private ImageView mivRed = null;
	
	/**
	 * Stays null until setOnActionItemClickListener is called; until then onClick drops every tap.
	 */
	private OnActionItemClickListener mlistenerItemClick;
	
	public interface OnActionItemClickListener{
		
		public abstract	void onItemClick(ToolbarsConfColorWnd popupWindow, View view);
	}
	public ToolbarsConfColorWnd(Context context)
	{
		super(context);
		setContentView(R.layout.popwnd_color_horizontal);
		
	}

	@Override
	public void onViewCreate(View wndContaint) {
		
		// The four swatch fields stay null until this runs, so the setColor methods must not be
		// called before it.
		mivBlack = (ImageView)wndContaint.findViewById(R.id.toolbar_view_color_black);
		mivBlue = (ImageView)wndContaint.findViewById(R.id.toolbar_view_color_blue_dark);
		mivGreen = (ImageView)wndContaint.findViewById(R.id.toolbar_view_color_green_dark);
		mivRed = (ImageView)wndContaint.findViewById(R.id.toolbar_view_color_red);
		
		mivBlack.setOnClickListener(this);
		mivBlue.setOnClickListener(this);
		mivGreen.setOnClickListener(this);
		mivRed.setOnClickListener(this);
		
	}

	@Override
	public void onDismiss() {
		
		
	}
	@Override
	public void onShow(View anchor) {
		
		// Measuring with unspecified specs gives the content its natural size, which the position
		// math below needs before the window is on screen.
		mwndPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		// 测量后的窗口大小
		int popupHeight = mwndPop.getContentView().getMeasuredHeight();
		int popupWidth = mwndPop.getContentView().getMeasuredWidth();
		
		// 获取锚点视图的位置
		int[] location = new int[2];
		
		// 获取在整个屏幕内的绝对坐标
		anchor.getLocationOnScreen(location);
		
		// Centres the popup horizontally on the anchor and puts its bottom edge at the anchor's
		// top: an anchor at x=100 that is 60 wide, with a 200-wide popup, gives x = 100 + 30 - 100
		// = 30.
		mwndPop.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupWidth/2, location[1] - popupHeight);
	}
	@Override
	public void onClick(View view) {
		
		if (null != mlistenerItemClick) {
			mlistenerItemClick.onItemClick(this, view);
		}
	}
	
	public void setOnActionItemClickListener(OnActionItemClickListener listener)
	{
		mlistenerItemClick = listener;
	}
	
	public void setColorBlack(int nColor)
	{
		mivBlack.setImageResource(R.drawable.black);
	}

	public void setColorBlue(int nColor)
	{
		mivBlue.setImageResource(R.drawable.blue);
	}

	public void setColorGreen(int nColor)
	{
		mivGreen.setImageResource(R.drawable.green);
	}

	public void setColorRed(int nColor)
	{
		mivRed.setImageResource(R.drawable.red);
	}
}
