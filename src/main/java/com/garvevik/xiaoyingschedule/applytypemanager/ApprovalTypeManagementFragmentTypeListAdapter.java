/*
 * Supplies the rows of the approval type list. It reads fragment.Act.types directly on every call,
 * so it always reflects that shared list. Each row shows the type's name in a
 * CustomAutoScrollTextView that is reset and measured on every bind. Tapping a row's icon area
 * opens an operation popup for that row. Recycled row views keep an ItemHolder that caches their
 * child views and one listener of each kind, and the click listener's position is updated on
 * reuse.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;

public class ApprovalTypeManagementFragmentTypeListAdapter extends BaseAdapter {
    ApprovalTypeManagementFragment fragment;
    LayoutInflater li;

    public ApprovalTypeManagementFragmentTypeListAdapter(ApprovalTypeManagementFragment fragment) {
        this.fragment = fragment;
        li = fragment.Act.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // There is no copy, so the count follows the live Act.types list.
        return fragment.Act.types.size();
    }

    @Override
    public ApprovalTemplate.ApprovalType getItem(int position) {
        return fragment.Act.types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must work from the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_approval_type_management_fragment_types, parent, false);
            itemHolder = initialView(convertView);
            itemHolder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(itemHolder.name);
            itemHolder.onClickListener = new OnItemViewClickListener(position);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
            itemHolder.updateListenerPosition(position);
        }
        setData(position, itemHolder);
        return convertView;
    }

    private ItemHolder initialView(View convertView) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.name = (CustomAutoScrollTextView) convertView.findViewById(R.id.approval_type_management_fragment_type_item_name);
        itemHolder.iconLl = (FrameLayout) convertView.findViewById(R.id.approval_type_management_fragment_type_item_icon_ll);
        return itemHolder;
    }

    @SuppressWarnings("deprecation")
    private void setData(int position, ItemHolder itemHolder) {
        ApprovalTemplate.ApprovalType type = getItem(position);
        itemHolder.name.setText(type.getName());
        itemHolder.name.initText(fragment.Act.getWindowManager());
        itemHolder.name.stopScroll();
        itemHolder.name.calculateDimension(itemHolder.onGlobalLayoutListener);
        itemHolder.iconLl.setOnClickListener(itemHolder.onClickListener);
    }

    private class ItemHolder {
        private CustomAutoScrollTextView name;
        private FrameLayout iconLl;
        private AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
        private OnItemViewClickListener onClickListener;

        public void updateListenerPosition(int position) {
            onClickListener.setPosition(position);
        }
    }

    /**
     * The position is mutable so that one listener object can follow its recycled row.
     */
    private class OnItemViewClickListener implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public OnItemViewClickListener(int position) {
            this.position = position;
        }

        @SuppressLint("InflateParams")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.approval_type_management_fragment_type_item_icon_ll:
                    View contentView = fragment.Act.getLayoutInflater().inflate(R.layout.activity_document_transport_select, null);
                    ApprovalTypeManagementTypeOperationPopupWindow popupWindown = new ApprovalTypeManagementTypeOperationPopupWindow(fragment.Act, contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                    popupWindown.initial(position, 9632);
                    popupWindown.show(fragment.mTotalRl);
                    break;
            }
        }
    }
}
