/*
 * Attaches an invite-or-cancel row holder to its views. The constructor looks up five views under
 * the given root by resource id and stores each one, cast to its expected type, in the holder's
 * fields; unbind later sets those fields back to null. The quoted field description in each lookup
 * names the field in the error Utils raises when a required view is absent. Binding must finish
 * before anything reads the holder's fields.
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

public class ConferenceNotificationFragment$CustomAdapter$InviteOrCancelHolder_ViewBinding implements Unbinder {
  private ConferenceNotificationFragment.CustomAdapter.InviteOrCancelHolder target;

  @UiThread
  public ConferenceNotificationFragment$CustomAdapter$InviteOrCancelHolder_ViewBinding(ConferenceNotificationFragment.CustomAdapter.InviteOrCancelHolder target,
      View source) {
    this.target = target;

    target.mItemTimeViewStub = Utils.findRequiredViewAsType(source, R.id.item_time_view_stub, "field 'mItemTimeViewStub'", ViewStub.class);
    target.mItemInviteOrCancelContentTv = Utils.findRequiredViewAsType(source, R.id.item_invite_or_cancel_content_tv, "field 'mItemInviteOrCancelContentTv'", TextView.class);
    target.mItemInviteOrCancelTimeTv = Utils.findRequiredViewAsType(source, R.id.item_invite_or_cancel_time_tv, "field 'mItemInviteOrCancelTimeTv'", TextView.class);
    target.mItemInviteOrCancelLengthTv = Utils.findRequiredViewAsType(source, R.id.item_invite_or_cancel_length_tv, "field 'mItemInviteOrCancelLengthTv'", TextView.class);
    target.mItemInviteOrCancelGotoTv = Utils.findRequiredViewAsType(source, R.id.item_invite_or_cancel_goto_tv, "field 'mItemInviteOrCancelGotoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and clearing this.target before the views are nulled makes unbinding
    // one-shot: a second call finds null and throws IllegalStateException instead of running
    // again.
    ConferenceNotificationFragment.CustomAdapter.InviteOrCancelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTimeViewStub = null;
    target.mItemInviteOrCancelContentTv = null;
    target.mItemInviteOrCancelTimeTv = null;
    target.mItemInviteOrCancelLengthTv = null;
    target.mItemInviteOrCancelGotoTv = null;
  }
}
