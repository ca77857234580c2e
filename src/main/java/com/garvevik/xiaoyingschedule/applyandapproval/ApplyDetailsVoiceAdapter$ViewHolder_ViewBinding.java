/*
 * Fills the four view fields of an ApplyDetailsVoiceAdapter row holder from the row view by id,
 * failing with an error that names the field when a view is missing or of the wrong type, and sets
 * them back to null in unbind so the holder no longer references the row.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApplyDetailsVoiceAdapter.ViewHolder target;

    @UiThread
    public ApplyDetailsVoiceAdapter$ViewHolder_ViewBinding(ApplyDetailsVoiceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", LinearLayout.class);
        target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'voiceIcon'", ImageView.class);
        target.voicePlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_voice_play, "field 'voicePlayIcon'", ImageView.class);
        target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voiceDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyDetailsVoiceAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call; the field is
        // copied to a local first so it can be nulled before the holder's fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voiceLayout = null;
        target.voiceIcon = null;
        target.voicePlayIcon = null;
        target.voiceDuration = null;
    }
}
