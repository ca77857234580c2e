/*
 * Wires EditMyCommonAppFragment's RecyclerView field to the view with the matching id in the
 * inflated layout, after the base title binding has run. Unbind reverses it, clearing this field
 * before the base class clears its own.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class EditMyCommonAppFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private EditMyCommonAppFragment target;

  @UiThread
  public EditMyCommonAppFragment_ViewBinding(EditMyCommonAppFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_my_common_app_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditMyCommonAppFragment target = this.target;
    // A second unbind finds target null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
