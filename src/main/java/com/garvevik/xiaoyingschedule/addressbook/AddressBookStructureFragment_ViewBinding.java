/*
 * Connects the annotated fields of AddressBookStructureFragment to views found under a given root
 * view, and sends clicks on the back, quit and search views to the fragment. Each required lookup
 * throws an exception naming the field when the view is missing or has the wrong type. unbind
 * reverses this exactly once: it clears the fields, detaches the three click listeners, and
 * rejects a second call.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class AddressBookStructureFragment_ViewBinding implements Unbinder {
    private AddressBookStructureFragment target;

    /**
     * These keep the clicked views so unbind can detach their listeners: view2131297056 holds the
     * back button, view2131299532 the quit button, and view2131297493 the search layout.
     */
    private View view2131297056;
    private View view2131299532;
    private View view2131297493;

    @UiThread
    public AddressBookStructureFragment_ViewBinding(final AddressBookStructureFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view2131297056 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one
        // tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quit_structure, "field 'quitStructure' and method 'onViewClicked'");
        target.quitStructure = Utils.castView(view, R.id.quit_structure, "field 'quitStructure'", ImageView.class);
        view2131299532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.middleTitle = Utils.findRequiredViewAsType(source, R.id.middle_title, "field 'middleTitle'", TextView.class);
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", RelativeLayout.class);
        target.customSearchLayoutIv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_iv, "field 'customSearchLayoutIv'", ImageView.class);
        target.customSearchLayoutTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'customSearchLayoutTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl', method 'onViewClicked', and method 'onViewClicked'");
        target.customSearchLayoutLl = Utils.castView(view, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl'", LinearLayout.class);
        view2131297493 = view;
        // The search layout is claimed by two annotated methods, so each click runs the View
        // version first and then the no-argument one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
        target.groupTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_title_recycler_view, "field 'groupTitleRecyclerView'", RecyclerView.class);
        target.departmentList = Utils.findRequiredViewAsType(source, R.id.department_list, "field 'departmentList'", CustomMyListView.class);
        target.personList = Utils.findRequiredViewAsType(source, R.id.person_list, "field 'personList'", CustomMyListView.class);
        target.childLabel = Utils.findRequiredViewAsType(source, R.id.child_label, "field 'childLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the rest makes any later unbind throw IllegalStateException
        // instead of touching stale fields.
        AddressBookStructureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.quitStructure = null;
        target.middleTitle = null;
        target.titleContent = null;
        target.customSearchLayoutIv = null;
        target.customSearchLayoutTv = null;
        target.customSearchLayoutLl = null;
        target.groupTitleRecyclerView = null;
        target.departmentList = null;
        target.personList = null;
        target.childLabel = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reach it.
        view2131297056.setOnClickListener(null);
        view2131297056 = null;
        view2131299532.setOnClickListener(null);
        view2131299532 = null;
        view2131297493.setOnClickListener(null);
        view2131297493 = null;
    }
}
