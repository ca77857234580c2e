/*
 * Lists every template in the owning fragment's activity (Act.templates) as rows with an icon, a
 * name and a selection marker. getView inflates a row only when no recycled view is offered and
 * keeps its child views in an ItemHolder stored as the view tag. setData then picks one of two
 * renderings. Templates whose type is null get a coloured icon, dark text and a visible marker;
 * templates already tied to a type get a grey icon, light text and no marker. Count and items are
 * read live from Act.templates, so whoever changes that list must call notifyDataSetChanged
 * afterwards.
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

public class ApprovalTypeManagementTypeAddTemplateFragmentTemplateAdapter extends BaseAdapter {
    /**
     * The fragment gives access to Act, which holds the templates list this adapter shows and
     * serves as the Context for colour lookups.
     */
    ApprovalTypeManagementTypeAddTemplateFragment fragment;
    LayoutInflater li;

    public ApprovalTypeManagementTypeAddTemplateFragmentTemplateAdapter(ApprovalTypeManagementTypeAddTemplateFragment fragment) {
        this.fragment = fragment;
        // The inflater is taken once from the activity, so fragment.Act must already be set when
        // the adapter is constructed.
        li = fragment.Act.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // Read on every call rather than copied, so additions or removals in Act.templates show up
        // after the next notifyDataSetChanged.
        return fragment.Act.templates.size();
    }

    @Override
    public ApprovalTemplate getItem(int position) {
        return fragment.Act.templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no information here; rows are identified by
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take layout params from the list
            // without being added to it, because the list attaches rows itself.
            convertView = li.inflate(R.layout.item_approval_type_management_type_add_template_fragment_template, parent, false);
            itemHolder = initialView(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // setData runs on both paths because a recycled row still shows its previous item; each
        // branch below overwrites the icon, text, colour and marker visibility.
        setData(position, itemHolder);

        return convertView;
    }

    /**
     * Holds the three child views so findViewById runs once per inflated row, not on every bind.
     */
    private class ItemHolder {
        private ImageView icon;
        private TextView name;
        private ImageView selectIv;
    }

    private ItemHolder initialView(View convertView) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.icon = (ImageView) convertView.findViewById(R.id.approval_type_management_type_add_template_fragment_template_icon);
        itemHolder.name = (TextView) convertView.findViewById(R.id.approval_type_management_type_add_template_fragment_template_name);
        itemHolder.selectIv = (ImageView) convertView.findViewById(R.id.approval_type_management_type_add_template_fragment_template_select_iv);

        return itemHolder;
    }

    private void setData(int position, ItemHolder itemHolder) {
        ApprovalTemplate template = getItem(position);
        // A null type means the template is not yet attached to any approval type, so it is drawn
        // as selectable; any non-null type draws it greyed out.
        if (template.getType() == null) {//可用
            usable(itemHolder, template);
        } else {//不可用
            used(itemHolder, template);
        }
    }

    private void usable(ItemHolder itemHolder, ApprovalTemplate template) {
        // The name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (template.getName()) {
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
            case "员工离职":
                itemHolder.icon.setImageResource(R.drawable.departure);
                break;
            case "员工转正":
                itemHolder.icon.setImageResource(R.drawable.positive);
                break;
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.procurement);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.picking);
                break;
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chuchai);
                break;
            // Unknown names clear the icon, so a recycled row never keeps the previous template's
            // image.
            default:
                itemHolder.icon.setImageDrawable(null);
                break;
        }
        itemHolder.name.setText(template.getName());
        // The colour is resolved through the activity, which serves as the Context.
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._333333));
        // The select marker is visible only in this branch; used() sets it to GONE so it also
        // gives up its space.
        itemHolder.selectIv.setVisibility(View.VISIBLE);
    }

    private void used(ItemHolder itemHolder, ApprovalTemplate template) {
        // Uses the same set of names as usable(), mapped to grey images; a name added to one
        // switch needs its counterpart in the other, or that row falls to the default and shows no
        // icon.
        switch (template.getName()) {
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
            case "员工离职":
                itemHolder.icon.setImageResource(R.drawable.yuangong_lizhi);
                break;
            case "员工转正":
                itemHolder.icon.setImageResource(R.drawable.yuangong_zhuanzheng);
                break;
            case "采购":
                itemHolder.icon.setImageResource(R.drawable.cai_gou);
                break;
            case "领料":
                itemHolder.icon.setImageResource(R.drawable.ling_liao);
                break;
            case "出差":
                itemHolder.icon.setImageResource(R.drawable.chu_chai);
                break;
            default:
                itemHolder.icon.setImageDrawable(null);
                break;
        }
        itemHolder.name.setText(template.getName());
        itemHolder.name.setTextColor(ContextCompat.getColor(fragment.Act, R.color._cccccc));
        itemHolder.selectIv.setVisibility(View.GONE);
    }
}
