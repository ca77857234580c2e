/*
 * Binds the name field, add-option frame, option list and delete text of EditLabelActivity. It
 * also routes clicks on the delete text and on the add-option view to onViewClicked. Both
 * clickable views are kept in fields so unbind can detach their listeners, and super binds the
 * base activity views first and is cleared last.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class EditLabelActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private EditLabelActivity target;

  private View deleteLabelView;

  private View addOptionLayoutView;

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelActivity_ViewBinding(final EditLabelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.labelNameEt = Utils.findRequiredViewAsType(source, R.id.label_name_et, "field 'labelNameEt'", EditText.class);
    // The field is add_option_parent_layout, which checkMaxOptions shows and hides. Clicks come
    // from the separate add_option_layout id.
    target.addOptionLayout = Utils.findRequiredViewAsType(source, R.id.add_option_parent_layout, "field 'addOptionLayout'", FrameLayout.class);
    target.optionRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_option_list_view, "field 'optionRecyclerView'", RecyclerView.class);
    // delete_label is both a field and a click source, so the single lookup is cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delete_label, "field 'deleteLayout' and method 'onViewClicked'");
    target.deleteLayout = Utils.castView(view, R.id.delete_label, "field 'deleteLayout'", TextView.class);
    deleteLabelView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_option_layout has no field in the activity. Only this reference is kept, so its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.add_option_layout, "method 'onViewClicked'");
    addOptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelNameEt = null;
    target.addOptionLayout = null;
    target.optionRecyclerView = null;
    target.deleteLayout = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the activity after unbind.
    deleteLabelView.setOnClickListener(null);
    deleteLabelView = null;
    addOptionLayoutView.setOnClickListener(null);
    addOptionLayoutView = null;

    // Base views are cleared last, after this class's own fields.
    super.unbind();
  }
}
