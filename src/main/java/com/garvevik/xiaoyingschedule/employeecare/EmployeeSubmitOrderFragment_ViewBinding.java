/*
 * Connects EmployeeSubmitOrderFragment's view fields to its layout. The constructor finds each
 * view by id in the given source view and assigns it to the matching field. unbind later sets
 * every one of those fields back to null. Each binding object can be unbound once, and the null
 * target records that it has been cleared.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeSubmitOrderFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills. It is set to null by unbind, which marks the
     * binding as cleared.
     */
    private EmployeeSubmitOrderFragment target;

    /**
     * Each lookup is required: it throws if the id is missing from source or the view is not of
     * the given class, naming the quoted field in the message.
     */
    @UiThread
    public EmployeeSubmitOrderFragment_ViewBinding(EmployeeSubmitOrderFragment target, View source) {
        this.target = target;

        // Lines follow the fragment's @BindView fields one for one. A field added there needs a
        // lookup here and a matching null in unbind.
        target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
        target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
        target.submitOrderAddressTv = Utils.findRequiredViewAsType(source, R.id.submit_order_address_tv, "field 'submitOrderAddressTv'", TextView.class);
        target.submitOrderNameAndSexTv = Utils.findRequiredViewAsType(source, R.id.submit_order_name_and_sex_tv, "field 'submitOrderNameAndSexTv'", TextView.class);
        target.submitOrderTelephoneNumberTv = Utils.findRequiredViewAsType(source, R.id.submit_order_telephone_number_tv, "field 'submitOrderTelephoneNumberTv'", TextView.class);
        target.submitOrderAccountLl = Utils.findRequiredViewAsType(source, R.id.submit_order_account_ll, "field 'submitOrderAccountLl'", LinearLayout.class);
        target.submitOrderAddressLl = Utils.findRequiredViewAsType(source, R.id.submit_order_address_ll, "field 'submitOrderAddressLl'", LinearLayout.class);
        target.submitOrderStoreNameAndAddressTv = Utils.findRequiredViewAsType(source, R.id.submit_order_store_name_and_address_tv, "field 'submitOrderStoreNameAndAddressTv'", TextView.class);
        target.submitOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.submit_order_recycler_view, "field 'submitOrderRecyclerView'", RecyclerView.class);
        target.submitOrderFreightTv = Utils.findRequiredViewAsType(source, R.id.submit_order_freight_tv, "field 'submitOrderFreightTv'", TextView.class);
        target.submitOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.submit_order_total_price_tv, "field 'submitOrderTotalPriceTv'", TextView.class);
        target.submitOrderRemarksTv = Utils.findRequiredViewAsType(source, R.id.submit_order_remarks_tv, "field 'submitOrderRemarksTv'", TextView.class);
        target.submitOrderRemarkLl = Utils.findRequiredViewAsType(source, R.id.submit_order_remark_ll, "field 'submitOrderRemarkLl'", LinearLayout.class);
        target.submitOrderScrollview = Utils.findRequiredViewAsType(source, R.id.submit_order_scrollview, "field 'submitOrderScrollview'", NestedScrollView.class);
        target.submitOrderBottomTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.submit_order_bottom_total_price_tv, "field 'submitOrderBottomTotalPriceTv'", TextView.class);
        target.submitOrderPayTv = Utils.findRequiredViewAsType(source, R.id.submit_order_pay_tv, "field 'submitOrderPayTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeSubmitOrderFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeat call is caught by the check above.
        this.target = null;

        target.returnBack = null;
        target.titleTextView = null;
        target.titleLayout = null;
        target.titleLinearLayout = null;
        target.submitOrderAddressTv = null;
        target.submitOrderNameAndSexTv = null;
        target.submitOrderTelephoneNumberTv = null;
        target.submitOrderAccountLl = null;
        target.submitOrderAddressLl = null;
        target.submitOrderStoreNameAndAddressTv = null;
        target.submitOrderRecyclerView = null;
        target.submitOrderFreightTv = null;
        target.submitOrderTotalPriceTv = null;
        target.submitOrderRemarksTv = null;
        target.submitOrderRemarkLl = null;
        target.submitOrderScrollview = null;
        target.submitOrderBottomTotalPriceTv = null;
        target.submitOrderPayTv = null;
    }
}
