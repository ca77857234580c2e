/*
 * Binds the approval templates of the fragment's current type to list rows, each showing an icon,
 * the template name and an enabled or disabled status label. getCount and getItem read
 * fragment.type.getTemplates() on every call, so the rows follow whatever list the fragment holds
 * at that moment. getView recycles rows through an ItemHolder kept in the view tag, then setData
 * fills it. In setData, the activity's editTemplateAuthority flag picks enable or unable, which
 * set the name colour and an icon chosen by exact template name, and the template's own isEnable
 * picks the status text.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;

public class ApprovalTypeManagementTypeFragmentTemplateListAdapter extends BaseAdapter {

    /**
     * Source of both the data (fragment.type) and the activity used for the inflater, colours and
     * the authority flag; fragment.type must be non-null whenever the list asks for rows.
     */
    ApprovalTypeManagementTypeFragment fragment;
    LayoutInflater li;

    public ApprovalTypeManagementTypeFragmentTemplateListAdapter(ApprovalTypeManagementTypeFragment fragment) {
        this.fragment = fragment;
        // Taken once at construction, so fragment.Act must already be set when the adapter is
        // created.
        li = fragment.Act.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return fragment.type.getTemplates().size();
    }

    @Override
    public ApprovalTemplate getItem(int position) {
        return fragment.type.getTemplates().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's layout params come from the
            // ListView while leaving the ListView to attach the row itself.
            convertView = li.inflate(R.layout.item_approval_type_management_type_fragment_template, parent, false);
            itemHolder = initialView(convertView);
            // The holder stored in the tag is what the else branch reads back when the ListView
            // hands this row in again for another position.
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so setData must overwrite every view it touches;
        // otherwise a recycled row keeps the previous template's icon, colour or status.
        setData(position, itemHolder);
        return convertView;
    }

    private ItemHolder initialView(View convertView) {

        ItemHolder itemHolder = new ItemHolder();

        itemHolder.icon = (ImageView) convertView.findViewById(R.id.approval_type_management_type_fragment_template_icon);
        itemHolder.name = (TextView) convertView.findViewById(R.id.approval_type_management_type_fragment_template_name);
        itemHolder.status = (TextView) convertView.findViewById(R.id.approval_type_management_type_fragment_template_status);

        return itemHolder;
    }

    private void setData(int position, ItemHolder itemHolder) {
        ApprovalTemplate data = getItem(position);

        // Icon set and name colour follow the user's edit permission, not the template's state:
        // with the flag off every row looks grey, even for an enabled template. The template's
        // state only changes the status text below.
        if (fragment.Act.editTemplateAuthority) {
            enable(data.getName(), itemHolder);
        } else {
            unable(data.getName(), itemHolder);
        }

        itemHolder.name.setText(data.getName());

        // Example: an enabled template viewed without edit permission shows a grey icon and name
        // but the approval_type_management_263 status text.
        if (data.isEnable()) {
            itemHolder.status.setText(fragment.getString(R.string.approval_type_management_263));
        } else {
            itemHolder.status.setText(fragment.getString(R.string.approval_type_management_264));
        }

    }

    private class ItemHolder {
        private ImageView icon;
        private TextView name;
        private TextView status;
    }

    /**
     * Maps a template name to its full-colour icon. Names must match exactly. An unmatched name
     * clears the icon. A null name throws NullPointerException at the switch.
     */
    private void enable(String name, ItemHolder itemHolder) {
        // Colour is set before the switch, so a name with no matching case still gets the dark
        // text even though its icon is cleared.
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._333333));
        switch (name) {
            case "通用":
                itemHolder.icon.setImageResource(R.drawable.tongyong_yuan);
                break;
            case "请假":
                itemHolder.icon.setImageResource(R.drawable.qingjia_yuan);
                break;
            case "加班":
                itemHolder.icon.setImageResource(R.drawable.jiaban);
                break;
            case "外出":
                itemHolder.icon.setImageResource(R.drawable.waichu);
                break;
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chuchai);
                break;
            case "物品领用":
                itemHolder.icon.setImageResource(R.drawable.wupin_yuan);
                break;
            case "报销":
                itemHolder.icon.setImageResource(R.drawable.baoxiao_yuan);
                break;
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.procurement);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.picking);
                break;
            case "合同":
                itemHolder.icon.setImageResource(R.drawable.hetong_yuan);
                break;
            case "人员需求":
                itemHolder.icon.setImageResource(R.drawable.personnelrequirements);
                break;
            case "员工转正":
                itemHolder.icon.setImageResource(R.drawable.positive);
                break;
            case "员工离职":
                itemHolder.icon.setImageResource(R.drawable.departure);
                break;
            case "付款":
                itemHolder.icon.setImageResource(R.drawable.pay);
                break;
            case "开票":
                itemHolder.icon.setImageResource(R.drawable.paper);
                break;
            default:
                // Clearing is needed because the holder may be recycled from a row whose name did
                // match; without it the old icon would stay.
                itemHolder.icon.setImageDrawable(null);
                break;

        }
    }

    /**
     * Grey counterpart of enable: same name cases and the same exact-match and null rules, but the
     * light _cccccc text colour and the grey icon set. Any name added to one switch needs a
     * matching case here, or the row loses its icon when the permission flag differs.
     */
    private void unable(String name, ItemHolder itemHolder) {
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._cccccc));
        switch (name) {
            case "通用":
                itemHolder.icon.setImageResource(R.drawable.tongyong_gray);
                break;
            case "请假":
                itemHolder.icon.setImageResource(R.drawable.qingjia_gray);
                break;
            case "加班":
                itemHolder.icon.setImageResource(R.drawable.jia_ban);
                break;
            case "外出":
                itemHolder.icon.setImageResource(R.drawable.wai_chu);
                break;
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chu_chai);
                break;
            case "物品领用":
                itemHolder.icon.setImageResource(R.drawable.wupin_gray);
                break;
            case "报销":
                itemHolder.icon.setImageResource(R.drawable.baoxiao_gray);
                break;
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.cai_gou);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.ling_liao);
                break;
            case "合同":
                itemHolder.icon.setImageResource(R.drawable.hetong_gray);
                break;
            case "人员需求":
                itemHolder.icon.setImageResource(R.drawable.renyuan_xuqiu);
                break;
            case "员工转正":
                itemHolder.icon.setImageResource(R.drawable.yuangong_zhuanzheng);
                break;
            case "员工离职":
                itemHolder.icon.setImageResource(R.drawable.yuangong_lizhi);
                break;
            case "付款":
                itemHolder.icon.setImageResource(R.drawable.fu_kuan);
                break;
            case "开票":
                itemHolder.icon.setImageResource(R.drawable.kai_piao);
                break;
            default:
                itemHolder.icon.setImageDrawable(null);
                break;

        }
    }

}
