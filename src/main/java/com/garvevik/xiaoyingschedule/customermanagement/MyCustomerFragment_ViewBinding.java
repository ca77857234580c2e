/*
 * Wires MyCustomerFragment's annotated fields and click handlers to the views of its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and gives the list an item-click forwarder. It attaches debounced click forwarders
 * to the three optional views only if the layout contains them. Each view given a listener is kept
 * in a field so unbind can clear it, and unbind works once, since a second call throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCustomerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which is how a repeated unbind is detected.
     */
    private MyCustomerFragment target;

    /**
     * Views that received listeners, kept so unbind can detach them; the optional click views stay
     * null when missing from the layout.
     */
    private View view2131296425;
    private View view2131299839;
    private View view2131299856;
    private View view2131297493;

    @UiThread
    public MyCustomerFragment_ViewBinding(final MyCustomerFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing or the view has another type, naming the
        // field in the message.
        target.searchTextTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchTextTv'", TextView.class);
        target.myCustomerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_customer_refresh_layout, "field 'myCustomerRefreshLayout'", SmartRefreshLayout.class);
        // The list view is looked up once and serves both the field and the item-click listener.
        view = Utils.findRequiredView(source, R.id.all_customer_lv, "field 'myCustomerLv' and method 'onItemClick'");
        target.myCustomerLv = Utils.castView(view, R.id.all_customer_lv, "field 'myCustomerLv'", ListView.class);
        view2131296425 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
        // Optional views use findViewById, so a layout without them simply gets no click handler,
        // matching @Optional on onClick.
        view = source.findViewById(R.id.return_button);
        if (view != null) {
            view2131299839 = view;
            // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.right_top_image_on_bar);
        if (view != null) {
            view2131299856 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.custom_search_layout_ll);
        if (view != null) {
            view2131297493 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerFragment target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.searchTextTv = null;
            target.myCustomerRefreshLayout = null;
            target.myCustomerLv = null;
            target.networkFailedTv = null;
            target.noDataIv = null;
            ((AdapterView<?>) view2131296425).setOnItemClickListener(null);
            view2131296425 = null;
            View view;
            if (view2131299839 != null) {
                view = view2131299839;
                view2131299839 = null;
                view.setOnClickListener(null);
            }

            if (view2131299856 != null) {
                view = view2131299856;
                view2131299856 = null;
                view.setOnClickListener(null);
            }

            if (view2131297493 != null) {
                view = view2131297493;
                view2131297493 = null;
                view.setOnClickListener(null);
            }

        }
    }
}
