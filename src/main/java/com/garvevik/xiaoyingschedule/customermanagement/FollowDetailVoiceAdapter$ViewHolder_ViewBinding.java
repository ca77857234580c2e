/*
 * Connects a FollowDetailVoiceAdapter row holder to its four views: the clickable voice bar, its
 * icon, the play-state icon and the duration text. The constructor fills the holder's fields from
 * the row view and unbind clears them again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FollowDetailVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowDetailVoiceAdapter.ViewHolder target;

  @UiThread
  public FollowDetailVoiceAdapter$ViewHolder_ViewBinding(FollowDetailVoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the layout lacks the id, so any layout
    // change must keep all four ids.
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", LinearLayout.class);
    target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'voiceIcon'", ImageView.class);
    target.voicePlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_voice_play, "field 'voicePlayIcon'", ImageView.class);
    target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voiceDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDetailVoiceAdapter.ViewHolder target = this.target;
    // Unbinding the same binding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceLayout = null;
    target.voiceIcon = null;
    target.voicePlayIcon = null;
    target.voiceDuration = null;
  }
}
