/*
 * Finds the three views of a voice row by id and stores them in a
 * CustomerFollowVoiceAdapter.ViewHolder, then nulls them on unbind, which works only once per
 * instance.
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

public class CustomerFollowVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerFollowVoiceAdapter.ViewHolder target;

  @UiThread
  public CustomerFollowVoiceAdapter$ViewHolder_ViewBinding(CustomerFollowVoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with an exception naming the field.
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'voiceLayout'", LinearLayout.class);
    target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'voiceIcon'", ImageView.class);
    target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voiceDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFollowVoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a repeat unbind into the IllegalStateException above.
    this.target = null;

    target.voiceLayout = null;
    target.voiceIcon = null;
    target.voiceDuration = null;
  }
}
