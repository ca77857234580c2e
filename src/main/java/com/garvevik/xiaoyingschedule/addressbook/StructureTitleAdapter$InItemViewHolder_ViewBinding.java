/*
 * Wires an InItemViewHolder's three view fields to the views with matching ids inside the row
 * view, and later clears them again. The constructor fills the fields. Only one unbind is allowed
 * per instance, because it nulls the stored target and a second call throws.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class StructureTitleAdapter$InItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private StructureTitleAdapter.InItemViewHolder target;

  @UiThread
  public StructureTitleAdapter$InItemViewHolder_ViewBinding(StructureTitleAdapter.InItemViewHolder target,
      View source) {
    this.target = target;

    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", ImageView.class);
    target.structureTitle = Utils.findRequiredViewAsType(source, R.id.structure_title, "field 'structureTitle'", TextView.class);
    target.structureTitleLinearLayout = Utils.findRequiredViewAsType(source, R.id.structure_title_linear_layout, "field 'structureTitleLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StructureTitleAdapter.InItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextLevel = null;
    target.structureTitle = null;
    target.structureTitleLinearLayout = null;
  }
}
