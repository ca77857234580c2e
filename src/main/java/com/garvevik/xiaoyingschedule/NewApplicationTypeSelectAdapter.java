/*
 * Adapter for the application-type picker. Each row's integer in list chooses one of five item
 * layouts, keyed by the ViewHolder constants 1000 to 1004. The chosen type is stored in the view's
 * tag. A recycled view is reused only when its tag type matches the row's type; otherwise a new
 * layout is inflated. The row count is fixed at 5.
 */
package com.garvevik.xiaoyingschedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvevik.xiaoyingschedule.base.BasicActivity;

import java.util.List;

/**
 *
 * 项目：jallarixSchedule
 * 文件描述：选择申请类型的adapter
 *
 */
public class NewApplicationTypeSelectAdapter extends BaseAdapter {

    /**
     * Type codes, one per row in display order, and each is expected to be one of the ViewHolder
     * constants; for example, [1002, 1000, …] puts the requisition item first.
     */
    List<Integer> list;
    BasicActivity act;

    public NewApplicationTypeSelectAdapter(BasicActivity act, List<Integer> list) {
        this.list = list;
        this.act = act;
    }

    @Override
    public int getCount() {
        // Fixed at 5 regardless of list.size(): a list shorter than five makes list.get(position)
        // throw IndexOutOfBoundsException, and extra entries are never shown.
        return 5;
    }

    @Override
    public Object getItem(int position) {

        // Rows are identified only by position and by their type code from list.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        if (convertView == null) {
            // The Integer from list is unboxed for the switch, so a null entry throws
            // NullPointerException.
            switch (list.get(position)) {
                case ViewHolder.askForLeaveItem:
                    // Inflated with a null parent, so the item root's layout_ attributes are not
                    // resolved against the list.
                    view = act.getLayoutInflater().inflate(R.layout.item_new_apply_ask_for_leave, null);
                    ViewHolder holder = new ViewHolder(ViewHolder.askForLeaveItem);
                    // The tag records the layout type so a later recycled copy of this view can be
                    // checked before reuse.
                    view.setTag(holder);
                    break;
                case ViewHolder.reimbursementItem:
                    view = act.getLayoutInflater().inflate(R.layout.item_new_apply_reimbursement, null);
                    ViewHolder holder1 = new ViewHolder(ViewHolder.reimbursementItem);
                    view.setTag(holder1);
                    break;
                case ViewHolder.requisitionedItem:
                    view = act.getLayoutInflater().inflate(R.layout.item_new_apply_requisitioned_items, null);
                    ViewHolder holder2 = new ViewHolder(ViewHolder.requisitionedItem);
                    view.setTag(holder2);
                    break;
                case ViewHolder.contractApprovalItem:
                    view = act.getLayoutInflater().inflate(R.layout.item_new_apply_contract_approval, null);
                    ViewHolder holder3 = new ViewHolder(ViewHolder.contractApprovalItem);
                    view.setTag(holder3);
                    break;
                case ViewHolder.commonApprovalItem:
                    view = act.getLayoutInflater().inflate(R.layout.item_new_apply_common_approval, null);
                    ViewHolder holder4 = new ViewHolder(ViewHolder.commonApprovalItem);
                    view.setTag(holder4);
                    break;
                default:
                    view = null;
                    break;
            }

        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Comparing Integer with the int field unboxes the list entry, so this compares
            // values, not references.
            if (list.get(position) == holder.type) {
                view = convertView;
            } else {
                // A recycled row may carry another layout; in that case this switch inflates the
                // right one just as the fresh-view branch does.
                switch (list.get(position)) {
                    case ViewHolder.askForLeaveItem:
                        view = act.getLayoutInflater().inflate(R.layout.item_new_apply_ask_for_leave, null);
                        ViewHolder holder5 = new ViewHolder(ViewHolder.askForLeaveItem);
                        view.setTag(holder5);
                        break;
                    case ViewHolder.reimbursementItem:
                        view = act.getLayoutInflater().inflate(R.layout.item_new_apply_reimbursement, null);
                        ViewHolder holder6 = new ViewHolder(ViewHolder.reimbursementItem);
                        view.setTag(holder6);
                        break;
                    case ViewHolder.requisitionedItem:
                        view = act.getLayoutInflater().inflate(R.layout.item_new_apply_requisitioned_items, null);
                        ViewHolder holder7 = new ViewHolder(ViewHolder.requisitionedItem);
                        view.setTag(holder7);
                        break;
                    case ViewHolder.contractApprovalItem:
                        view = act.getLayoutInflater().inflate(R.layout.item_new_apply_contract_approval, null);
                        ViewHolder holder8 = new ViewHolder(ViewHolder.contractApprovalItem);
                        view.setTag(holder8);
                        break;
                    case ViewHolder.commonApprovalItem:
                        view = act.getLayoutInflater().inflate(R.layout.item_new_apply_common_approval, null);
                        ViewHolder holder9 = new ViewHolder(ViewHolder.commonApprovalItem);
                        view.setTag(holder9);
                        break;
                    default:
                        view = null;
                        break;
                }
            }


        }


        return view;
    }

    /**
     * The constants act both as switch labels and as the type stored in each view's tag.
     */
    class ViewHolder {
        static final int askForLeaveItem = 1000;//请假申请
        static final int reimbursementItem = 1001;//费用报销
        static final int requisitionedItem = 1002;//物品领用
        static final int contractApprovalItem = 1003;//合同签署
        static final int commonApprovalItem = 1004;//通用审核

        /**
         * Set once when its view is inflated and never changed, so the tag always matches that
         * view's layout.
         */
        public final int type;

        public ViewHolder(int type) {
            this.type = type;
        }

    }


}
