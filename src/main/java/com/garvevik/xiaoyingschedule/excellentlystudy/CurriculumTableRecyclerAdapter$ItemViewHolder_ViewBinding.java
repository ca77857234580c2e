/*
 * Fills the two TextView fields of a curriculum row holder from its inflated item view and later
 * clears them again. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CurriculumTableRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CurriculumTableRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public CurriculumTableRecyclerAdapter$ItemViewHolder_ViewBinding(CurriculumTableRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView. The quoted
    // field name only feeds that error message.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.curriculum_item_number_tv, "field 'numberTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.curriculum_item_name_tv, "field 'nameTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CurriculumTableRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the views means a second unbind call fails the check above and throws.
    this.target = null;

    target.numberTv = null;
    target.nameTv = null;
  }
}
