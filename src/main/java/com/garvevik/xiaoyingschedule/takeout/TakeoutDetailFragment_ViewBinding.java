/*
 * Binds the detail fragment's views for ButterKnife. The constructor looks up each @BindView id in
 * the inflated view and stores the typed view in the matching fragment field. unbind nulls those
 * same fields, and after that the binder can't be used again.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class TakeoutDetailFragment_ViewBinding implements Unbinder {
    private TakeoutDetailFragment target;

    @UiThread
    public TakeoutDetailFragment_ViewBinding(TakeoutDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
        // TextView. The quoted field name is used in that error.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_takeout_detail_name, "field 'nameTv'", TextView.class);
        target.storeTv = Utils.findRequiredViewAsType(source, R.id.item_takeout_detail_store, "field 'storeTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.item_takeout_detail_phone, "field 'phoneTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_takeout_detail_time, "field 'timeTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.item_takeout_detail_remark, "field 'remarkTv'", TextView.class);
        target.signOrDeleteTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_delete, "field 'signOrDeleteTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeoutDetailFragment target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.storeTv = null;
        target.phoneTv = null;
        target.timeTv = null;
        target.remarkTv = null;
        target.signOrDeleteTv = null;
    }
}
