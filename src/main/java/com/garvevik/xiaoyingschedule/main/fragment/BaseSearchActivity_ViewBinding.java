/*
 * Binds the search screen's list, search-type label, no-content views, search box and cancel label
 * into BaseSearchActivity's fields after the base activity's bindings. The cancel label forwards
 * taps to onViewClicked. unbind clears every field, detaches the cancel listener and then unbinds
 * the base, and may run only once per binding.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class BaseSearchActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private BaseSearchActivity target;

  private View searchCancelTvView;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // Uses the window's decor view as the lookup root, so each id below is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    // The base class binds its own views first, so the base activity's fields are ready before
    // this class's fields are set.
    super(target, source);

    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.searchTypeTv = Utils.findRequiredViewAsType(source, R.id.search_type_tv, "field 'searchTypeTv'", TextView.class);
    target.noContentStr = Utils.findRequiredViewAsType(source, R.id.no_content_String, "field 'noContentStr'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    View view;
    // Kept as a view first so the field can be cast and the same view stored for unbind; the
    // description names both the field and the method, and is used in the error if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "field 'searchCancelTv' and method 'onViewClicked'");
    target.searchCancelTv = Utils.castView(view, R.id.search_cancel_tv, "field 'searchCancelTv'", TextView.class);
    searchCancelTvView = view;
    // A debouncing listener, so rapid repeated taps are not each forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content_layout, "field 'noContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.searchTypeTv = null;
    target.noContentStr = null;
    target.searchEt = null;
    target.searchCancelTv = null;
    target.noContent = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    searchCancelTvView.setOnClickListener(null);
    searchCancelTvView = null;

    super.unbind();
  }
}
