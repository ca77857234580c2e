/*
 * Renders each template in the activity's shared templates list as a row with an icon, name, type
 * name and status. Act.editTemplateAuthority is checked on every bind and picks the style: dark
 * text with one icon set when editing is allowed, the _cccccc colour with a second icon set when
 * it is not. The icon is chosen by matching the template's name exactly against fifteen fixed
 * names, and any other name clears the icon. Every field of a row is rewritten on each bind, so
 * recycled views keep nothing from their previous template.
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

public class ApprovalTypeManagementTemplatesWarehouseFragmentTemplateAdapter extends BaseAdapter {
    ApprovalTypeManagementTemplatesWarehouseFragment fragment;
    LayoutInflater li;

    public ApprovalTypeManagementTemplatesWarehouseFragmentTemplateAdapter(ApprovalTypeManagementTemplatesWarehouseFragment fragment) {
        this.fragment = fragment;
        li = fragment.Act.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // There is no copy, so the count follows the live Act.templates list.
        return fragment.Act.templates.size();
    }

    @Override
    public ApprovalTemplate getItem(int position) {
        return fragment.Act.templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers such as onItemClick must use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_approval_type_management_templates_warehouse_fragment_template, parent, false);
            itemHolder = initialView(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        setData(position, itemHolder);
        return convertView;
    }

    private ItemHolder initialView(View convertView) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.icon = (ImageView) convertView.findViewById(R.id.approval_type_management_templates_warehouse_fragment_template_icon);
        itemHolder.name = (TextView) convertView.findViewById(R.id.approval_type_management_templates_warehouse_fragment_template_name);
        itemHolder.typeName = (TextView) convertView.findViewById(R.id.approval_type_management_templates_warehouse_fragment_template_type_name);
        itemHolder.status = (TextView) convertView.findViewById(R.id.approval_type_management_templates_warehouse_fragment_template_status);
        return itemHolder;
    }

    private void setData(int position, ItemHolder itemHolder) {
        // Because authority is read on each bind, a notifyDataSetChanged after it changes restyles
        // every visible row.
        ApprovalTemplate template = getItem(position);
        if (fragment.Act.editTemplateAuthority) {
            enable(template.getName(), itemHolder);
        } else {
            unable(template.getName(), itemHolder);
        }
        itemHolder.name.setText(template.getName());
        // A null type sets empty text, so that a recycled row does not keep the previous
        // template's type name.
        if(template.getType()!=null) {
            itemHolder.typeName.setText(template.getType().getName());
        } else {
            itemHolder.typeName.setText("");
        }
        // isEnable chooses between the two status strings, 263 and 264.
        if (template.isEnable()) {
            itemHolder.status.setText(fragment.getString(R.string.approval_type_management_263));
        } else {
            itemHolder.status.setText(fragment.getString(R.string.approval_type_management_264));
        }
    }

    /**
     * A switch on a String matches with equals, so the match is exact: a renamed template, or a
     * name with extra spaces, falls to default. A null name throws NullPointerException.
     */
    private void enable(String name, ItemHolder itemHolder) {
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._333333));
        switch (name) {
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chuchai);
                break;
            case "请假":
                itemHolder.icon.setImageResource(R.drawable.qingjia_yuan);
                break;
            case "外出":
                itemHolder.icon.setImageResource(R.drawable.waichu);
                break;
            case "加班":
                itemHolder.icon.setImageResource(R.drawable.jiaban);
                break;
            case "报销":
                itemHolder.icon.setImageResource(R.drawable.baoxiao_yuan);
                break;
            case "物品领用":
                itemHolder.icon.setImageResource(R.drawable.wupin_yuan);
                break;
            case "合同":
                itemHolder.icon.setImageResource(R.drawable.hetong_yuan);
                break;
            case "通用":
                itemHolder.icon.setImageResource(R.drawable.tongyong_yuan);
                break;
            case "付款":
                itemHolder.icon.setImageResource(R.drawable.pay);
                break;
            case "开票":
                itemHolder.icon.setImageResource(R.drawable.paper);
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
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.procurement);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.picking);
                break;
            // Clearing the image stops a recycled row from showing the icon of its previous
            // template.
            default:
                itemHolder.icon.setImageDrawable(null);
                break;
        }
    }

    /**
     * The same fifteen names as enable(), mapped to the grey drawables, with the _cccccc text
     * colour. A null name throws here too.
     */
    private void unable(String name, ItemHolder itemHolder) {
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._cccccc));
        switch (name) {
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chu_chai);
                break;
            case "请假":
                itemHolder.icon.setImageResource(R.drawable.qingjia_gray);
                break;
            case "外出":
                itemHolder.icon.setImageResource(R.drawable.wai_chu);
                break;
            case "加班":
                itemHolder.icon.setImageResource(R.drawable.jia_ban);
                break;
            case "报销":
                itemHolder.icon.setImageResource(R.drawable.baoxiao_gray);
                break;
            case "物品领用":
                itemHolder.icon.setImageResource(R.drawable.wupin_gray);
                break;
            case "合同":
                itemHolder.icon.setImageResource(R.drawable.hetong_gray);
                break;
            case "通用":
                itemHolder.icon.setImageResource(R.drawable.tongyong_gray);
                break;
            case "付款":
                itemHolder.icon.setImageResource(R.drawable.fu_kuan);
                break;
            case "开票":
                itemHolder.icon.setImageResource(R.drawable.kai_piao);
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
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.cai_gou);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.ling_liao);
                break;
            // Clearing the image stops a recycled row from showing the icon of its previous
            // template.
            default:
                itemHolder.icon.setImageDrawable(null);
                break;
        }
    }

    /**
     * Caches the row's child views in the view's tag so that findViewById runs only once per
     * inflated row.
     */
    private class ItemHolder {
        private ImageView icon;
        private TextView name;
        private TextView typeName;
        private TextView status;
    }
}
