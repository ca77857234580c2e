/*
 * Attaches the purchase detail screen's six text fields to views in its layout and detaches them
 * again. The constructor stores each found view in the activity's field. unbind nulls those fields
 * and its own activity reference before the parent releases its bindings.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ApplyDetailPurchaseTableActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ApplyDetailPurchaseTableActivity target;

  @UiThread
  public ApplyDetailPurchaseTableActivity_ViewBinding(ApplyDetailPurchaseTableActivity target) {
    // The search root is the window's decor view, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailPurchaseTableActivity_ViewBinding(ApplyDetailPurchaseTableActivity target,
      View source) {
    // The parent binding is set up first with the same target and root.
    super(target, source);

    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is not a TextView.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
    target.goodsModel = Utils.findRequiredViewAsType(source, R.id.goods_model, "field 'goodsModel'", TextView.class);
    target.goodsSpecifications = Utils.findRequiredViewAsType(source, R.id.goods_specifications, "field 'goodsSpecifications'", TextView.class);
    target.planPurchaseMoney = Utils.findRequiredViewAsType(source, R.id.plan_purchase_money, "field 'planPurchaseMoney'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailPurchaseTableActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsName = null;
    target.goodsNumber = null;
    target.goodsModel = null;
    target.goodsSpecifications = null;
    target.planPurchaseMoney = null;
    target.explain = null;

    // The parent unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
