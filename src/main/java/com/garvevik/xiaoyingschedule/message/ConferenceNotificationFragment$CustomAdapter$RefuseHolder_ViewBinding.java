/*
 * Binds a refuse row holder's two views, the time-header stub and the content text, from the given
 * root by resource id, and clears both on unbind. Both ids must exist under the root, because each
 * lookup is required.
 */
package com.garvevik.xiaoyingschedule.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ConferenceNotificationFragment$CustomAdapter$RefuseHolder_ViewBinding implements Unbinder {
  private ConferenceNotificationFragment.CustomAdapter.RefuseHolder target;

  @UiThread
  public ConferenceNotificationFragment$CustomAdapter$RefuseHolder_ViewBinding(ConferenceNotificationFragment.CustomAdapter.RefuseHolder target,
      View source) {
    this.target = target;

    target.mItemTimeViewStub = Utils.findRequiredViewAsType(source, R.id.item_time_view_stub, "field 'mItemTimeViewStub'", ViewStub.class);
    target.mItemRefuseContent = Utils.findRequiredViewAsType(source, R.id.item_refuse_content, "field 'mItemRefuseContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConferenceNotificationFragment.CustomAdapter.RefuseHolder target = this.target;
    // The guard and the early clear allow unbind to run only once per binding object, and a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTimeViewStub = null;
    target.mItemRefuseContent = null;
  }
}
