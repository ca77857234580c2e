/*
 * Connects CustomerLabelActivity to its layout. After the base binding runs, it stores the list
 * view and the confirm text view in the activity's fields and routes clicks on the confirm view to
 * the activity's onClick through a DebouncingOnClickListener. unbind reverses this and clears its
 * own reference, so it can run only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class CustomerLabelActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CustomerLabelActivity target;

  private View view2131297334;

  @UiThread
  public CustomerLabelActivity_ViewBinding(CustomerLabelActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerLabelActivity_ViewBinding(final CustomerLabelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.labelListView = Utils.findRequiredViewAsType(source, R.id.customer_label_list_view, "field 'labelListView'", ListView.class);
    // The confirm view is looked up once and used both for the confirmTv field and for the click
    // listener; it is kept in view2131297334 so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.confirm_label, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_label, "field 'confirmTv'", TextView.class);
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelListView = null;
    target.confirmTv = null;

    view2131297334.setOnClickListener(null);
    view2131297334 = null;

    super.unbind();
  }
}
