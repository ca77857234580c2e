/*
 * A frame layout that inflates the annotation container layout into itself. An optional gesture
 * detector sees every touch before normal dispatch. The detector observes events but doesn't
 * decide the return value, so child views still receive the full touch stream.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvevik.xiaoyingschedule.R;

public class AnnotateContainer extends FrameLayout
{
	private GestureDetector mContainerGesture = null;
	public AnnotateContainer(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.ant_container, this);
	}

	
	public ViewGroup getAnnotateContent()
	{
		return ((ViewGroup)findViewById(R.id.annotate_content));
	}
		
	public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener)
	{
		// Replaces any earlier detector. With none set, touches pass straight through.
		mContainerGesture = new GestureDetector(getContext(), listener);
	}
		
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		Log.v("touch", "touchView");
		if (null != mContainerGesture)
		{
			mContainerGesture.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
	
}
