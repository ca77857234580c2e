/*
 * Binds the single time text view of a notification row's time header and clears it on unbind. The
 * lookup searches only the view it is given, so the id item_recycler_view_time_tv is found only
 * after the row's time stub has been inflated into that view; the adapter therefore makes the stub
 * visible before it creates the TimeStubView.
 */
package com.garvevik.xiaoyingschedule.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ConferenceNotificationFragment$CustomAdapter$TimeStubView_ViewBinding implements Unbinder {
  private ConferenceNotificationFragment.CustomAdapter.TimeStubView target;

  @UiThread
  public ConferenceNotificationFragment$CustomAdapter$TimeStubView_ViewBinding(ConferenceNotificationFragment.CustomAdapter.TimeStubView target,
      View source) {
    this.target = target;

    target.mItemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_recycler_view_time_tv, "field 'mItemTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConferenceNotificationFragment.CustomAdapter.TimeStubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTimeTv = null;
  }
}
