/*
 * Binds the six views of SelectRegionActivity by id from a root view and clears them again on
 * unbind. Both steps also go through the base binding, so the inherited fields are handled as
 * well. Each lookup is required and typed, so the layout must contain every id with a matching
 * view class.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomIndexView;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.PinnedHeaderListView;

public class SelectRegionActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private SelectRegionActivity target;

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.headerListView = Utils.findRequiredViewAsType(source, R.id.pinned_header_list_view, "field 'headerListView'", PinnedHeaderListView.class);
    target.cityRegionLayout = Utils.findRequiredViewAsType(source, R.id.city_region_layout, "field 'cityRegionLayout'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectTv'", TextView.class);
    target.cityRegionListView = Utils.findRequiredViewAsType(source, R.id.city_region_list, "field 'cityRegionListView'", ListView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'indexView'", CustomIndexView.class);
    target.indexTipText = Utils.findRequiredViewAsType(source, R.id.index_tip_text, "field 'indexTipText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectRegionActivity target = this.target;
    // target is cleared before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer reaches them after unbind.
    target.headerListView = null;
    target.cityRegionLayout = null;
    target.selectTv = null;
    target.cityRegionListView = null;
    target.indexView = null;
    target.indexTipText = null;

    super.unbind();
  }
}
