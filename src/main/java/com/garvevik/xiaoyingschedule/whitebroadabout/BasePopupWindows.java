/*
 * Base class for popups that wrap a PopupWindow. Subclasses supply content through setContentView,
 * which calls onViewCreate. They handle display in onShow, which showWnd calls after _preShow has
 * set size, background and touch flags. The class tracks visibility itself: showWnd sets the flag,
 * and the dismiss listener clears it and calls onDismiss. A touch outside the window dismisses it.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePopupWindows 
{
	protected Context mcontext;
	protected PopupWindow mwndPop;
	protected View mviewRoot;
	protected Drawable mdrawbleBackground = null;
	/**
	 * Visibility flag owned by this class, set after onShow and cleared on dismissal.
	 */
	private boolean mbIsShow = false;
	private boolean mbTouchable = true;
	
	private Logger LOG = LoggerFactory.getLogger(BasePopupWindows.class);
	
	public BasePopupWindows(Context context) 
	{
		mcontext = context;
		mwndPop = new PopupWindow(context);	
		
		mwndPop.setTouchInterceptor(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bReturn = false;
				// Outside touches dismiss the window and are consumed.
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					mwndPop.dismiss();
					bReturn = true;
				}
				return bReturn;
			}
			
		});
		
		mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				mbIsShow = false;
				// The subclass hook runs after the flag clears, so isShow reports false inside it.
				BasePopupWindows.this.onDismiss();
			}
		});
	}
	
	public abstract void onShow(View dockView);
	
	public abstract void onDismiss();
	
	public abstract void onViewCreate(View root);
	
	public void showWnd(View dockView)
	{
		// Default size is full parent width and content height, with outside touch off.
		showWnd(dockView, false);
	}

	public void showWnd(View dockView, boolean OutsideTouchable)
	{
		showWnd(dockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, OutsideTouchable);
	}
	
	public void showWnd(View dockView, int width, int height)
	{
		showWnd(dockView, width, height, false);
	}
	
	public void showWnd(View dockView, int width, int height, boolean OutsideTouchable)
	{
		
 		// Configuration happens first, so the window is already sized and flagged when the
 		// subclass's onShow runs.
 		_preShow(width, height, OutsideTouchable);
			
		onShow(dockView);
		// The flag is set after onShow returns, whatever onShow did.
		mbIsShow = true;
	}
	
	public void dismiss()
	{
		if (mwndPop != null)
		{
			mwndPop.dismiss();
		}
	}
	
	public boolean isShow()
	{
		return mbIsShow;
	}
	
	public void setContentView(View root)
	{
		mviewRoot = root;
		mwndPop.setContentView(root);
		onViewCreate(root);
	}

	public void setContentView(int layoutResID)
	{
		LayoutInflater inflator =
				(LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setContentView(inflator.inflate(layoutResID, null));
	}
	
	public void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		// Replaces the constructor's listener. After that, dismissal no longer clears isShow or
		// calls onDismiss.
		mwndPop.setOnDismissListener(listener);
	}
	
	public void setBackgroundDrawable(Drawable background)
	{
		mdrawbleBackground = background;
	}
	
	public View getContentView()
	{
		return mviewRoot;
	}
	
	/**
	 * Reads the measured size that _preShow computes; before any measurement, Android reports 0.
	 */
	public int getPopWidth()
	{
		return mwndPop.getContentView().getMeasuredWidth();
	}
	
	public int getPopHeight()
	{
		return mwndPop.getContentView().getMeasuredHeight();
	}
	
	public void setViewTouchable(boolean btouchable)
	{
		mbTouchable = btouchable;
	}
	
	public void _preShow(int width, int height, boolean OutsideTouchable) 
	{
		// Showing requires a content view, so calling showWnd before setContentView throws.
		if (mviewRoot == null)
		{
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		if (mdrawbleBackground == null) 
		{
			// When none is set, an empty bitmap drawable is used, so the window always gets a
			// background.
			mwndPop.setBackgroundDrawable(new BitmapDrawable(mcontext.getResources()));
		} 
		else 
		{
			mwndPop.setBackgroundDrawable(mdrawbleBackground);
		}
		mwndPop.update();
		mwndPop.setWidth(width);
		mwndPop.setHeight(height);
		mwndPop.setTouchable(mbTouchable);
		// Non-focusable, so the window doesn't take key focus from the activity.
		mwndPop.setFocusable(false);
		mwndPop.setOutsideTouchable(OutsideTouchable);
		mwndPop.setContentView(mviewRoot);
		try
		{
			// measure(0, 0) passes unspecified specs, which gives the content's natural size for
			// getPopWidth and getPopHeight. A failure here is only logged.
			mwndPop.getContentView().measure(0, 0);
		}
		catch (Exception e) 
		{
			LOG.debug("BasePopupWindows ,_preShow , " + e.toString());
		}
		
	}
}
