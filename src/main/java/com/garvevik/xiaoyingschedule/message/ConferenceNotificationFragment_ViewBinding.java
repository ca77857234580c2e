/*
 * Stores the fragment's list RecyclerView, found by resource id under the fragment's root view, in
 * its field, and sets that field back to null on unbind. The fragment's initView and initData read
 * the field, so this binding has to be in place before they run.
 */
package com.garvevik.xiaoyingschedule.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ConferenceNotificationFragment_ViewBinding implements Unbinder {
  private ConferenceNotificationFragment target;

  @UiThread
  public ConferenceNotificationFragment_ViewBinding(ConferenceNotificationFragment target,
      View source) {
    this.target = target;

    target.mConferenceNotificationRv = Utils.findRequiredViewAsType(source, R.id.conference_notification_rv, "field 'mConferenceNotificationRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConferenceNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConferenceNotificationRv = null;
  }
}
