/*
 * One-shot layout listener: on the first global layout pass it copies the view's laid-out width
 * and height into the view, centres its text vertically, starts scrolling if the view asks for it,
 * then unregisters itself.
 */
package com.garvevik.xiaoyingschedule;

import android.view.ViewTreeObserver;

import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;

public class AutoScrollTextViewOnGlobalLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	private CustomAutoScrollTextView textView;

	public AutoScrollTextViewOnGlobalLayoutListener(CustomAutoScrollTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onGlobalLayout() {
		final int w = textView.getWidth();
		final int h =  textView.getHeight();
		textView.setViewWidth(w);
		textView.setViewHeight(h);
		textView.setGravityCenterVertical();
		if (textView.scrollInDemand())
			textView.startScroll();
		// Removing itself here keeps later layout passes from resetting the size or restarting the
		// scroll.
		textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

}
