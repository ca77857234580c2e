/*
 * Connects an EditLabelOptionAdapter row holder to its views: the constructor looks up the delete
 * icon and the option text field in the row view and stores them on the holder, and unbind clears
 * them again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EditLabelOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditLabelOptionAdapter.ViewHolder target;

  @UiThread
  public EditLabelOptionAdapter$ViewHolder_ViewBinding(EditLabelOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.optionEt = Utils.findRequiredViewAsType(source, R.id.label_option_et, "field 'optionEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelOptionAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind on the same binding throws here
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.optionEt = null;
  }
}
