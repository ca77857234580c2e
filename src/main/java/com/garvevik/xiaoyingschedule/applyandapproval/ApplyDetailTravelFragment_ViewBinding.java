/*
 * Binds ApplyDetailTravelFragment's seven trip TextViews by id under source, after the base
 * binding has bound its own fields. On unbind it clears them and then delegates to the base. The
 * stored target doubles as a flag: once unbind nulls it, a repeat call throws
 * IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailTravelFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailTravelFragment target;

  @UiThread
  public ApplyDetailTravelFragment_ViewBinding(ApplyDetailTravelFragment target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required. A missing id, or a view that is not a TextView, throws with the
    // quoted field name, so the trip layout must hold every one of these ids.
    target.applyTravelStartDate = Utils.findRequiredViewAsType(source, R.id.apply_travel_start_date, "field 'applyTravelStartDate'", TextView.class);
    target.applyTravelEndDate = Utils.findRequiredViewAsType(source, R.id.apply_travel_end_date, "field 'applyTravelEndDate'", TextView.class);
    target.applyTravelTimeTextView = Utils.findRequiredViewAsType(source, R.id.apply_travel_time_text_view, "field 'applyTravelTimeTextView'", TextView.class);
    target.applyTravelDestinationTextView = Utils.findRequiredViewAsType(source, R.id.apply_travel_destination_text_view, "field 'applyTravelDestinationTextView'", TextView.class);
    target.applyTravelWayTextView = Utils.findRequiredViewAsType(source, R.id.apply_travel_way_text_view, "field 'applyTravelWayTextView'", TextView.class);
    target.applyTravelReasonTextView = Utils.findRequiredViewAsType(source, R.id.apply_travel_reason_text_view, "field 'applyTravelReasonTextView'", TextView.class);
    target.applyTravelHandOverTextView = Utils.findRequiredViewAsType(source, R.id.apply_travel_hand_over_text_view, "field 'applyTravelHandOverTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailTravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so any later unbind fails at the check above rather than
    // repeating the clearing.
    this.target = null;

    target.applyTravelStartDate = null;
    target.applyTravelEndDate = null;
    target.applyTravelTimeTextView = null;
    target.applyTravelDestinationTextView = null;
    target.applyTravelWayTextView = null;
    target.applyTravelReasonTextView = null;
    target.applyTravelHandOverTextView = null;

    super.unbind();
  }
}
