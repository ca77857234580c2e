/*
 * Feeds a list with pinned section headers from a list of CustomerModel groups. Each group is one
 * section: its key is the header text and its customers are the rows. Row and header views are
 * reused through holders stored as view tags, and are filled from the current group and customer
 * on every bind. Tapping a row's call or SMS icon looks up that customer's phone number at click
 * time and passes it to the OnItemButtonClickListener, if one was given.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.SectionedBaseAdapter;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.entity.CustomerModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CustomerPinnedListAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Stored as given, not copied, and read for every count and bind, so changes to this list show
     * on the next refresh of the list.
     */
    private List<CustomerModel> modelList;
    /**
     * May be null; taps on the call and SMS icons are then ignored.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    /**
     * Receives the phone number exactly as stored on the customer; no check on the number happens
     * here.
     */
    public interface OnItemButtonClickListener{
        void onCallClick(String phone);
        void onSmsClick(String phone);
    }

    public CustomerPinnedListAdapter(Context context,List<CustomerModel> modelList,OnItemButtonClickListener onItemButtonClickListener){
        this.context=context;
        this.modelList=modelList;
        this.onItemButtonClickListener=onItemButtonClickListener;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section per group.
        return modelList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A section has as many rows as its group has customers, so a group with an empty list
        // gives a header with no rows.
        return modelList.get(section).getCustomerList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        HolderChild holder;
        // The customer is read from modelList on every call, whether or not the view is reused.
        final ApiResultOfCustomers.Customer customer=modelList.get(section).getCustomerList().get(position);
        // A recycled view already carries its holder in its tag, so the layout is inflated and
        // bound only once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_customer, null);
            holder = new HolderChild(convertView);
            // The section and position are refreshed on every bind because a recycled view may now
            // show a different row.
            holder.setPosition(section, position);
            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
            holder.setPosition(section, position);
        }
        // The formatted face URL is appended to a fixed image host, and the default avatar
        // drawable is passed for both placeholders.
        String imageUrl = "http://img.company.example/" + FormatImageUrlUtil.formatIntentImages(customer.getFaceUrl(),2);
        ImageLoader.displayImageWithPlaceholder(imageUrl,holder.customerAvatar,R.drawable.icon_avatar,R.drawable.icon_avatar);
        holder.customerName.setText(customer.getCustomerName());
        // The remark line shows the customer's position field and is hidden when that field is
        // empty, so rows without it collapse.
        if(TextUtils.isEmpty(customer.getPosition())){
            holder.customerRemarkName.setVisibility(View.GONE);
        }else{
            holder.customerRemarkName.setVisibility(View.VISIBLE);
            holder.customerRemarkName.setText(customer.getPosition());
        }
        final String phone=customer.getPhone();
        // New listeners are set on each bind and replace those from the view's previous row, so a
        // reused view never reports an old customer.
        holder.callPhone.setOnClickListener(new OnCallPhoneClickListener(section,position));
        holder.sendSMS.setOnClickListener(new OnSendSMSListener(section,position));
        // Example: in a group of 4 customers, position 3 is the last row, so it hides the row
        // divider and shows the group divider that separates it from the next section.
        if(position==modelList.get(section).getCustomerList().size()-1){//最后一个的下划线
            holder.divider.setVisibility(View.GONE);
            holder.groupDivider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
            holder.groupDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HolderGroup group;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_region_group, null);
            group = new HolderGroup(convertView);
            convertView.setTag(group);
        }else{
            group=(HolderGroup)convertView.getTag();
        }
        // The header background is set on every bind, so recycled headers also get the white
        // colour.
        group.groupNameTv.setBackgroundColor(context.getResources().getColor(R.color._ffffff));
        group.groupNameTv.setText(modelList.get(section).getKey());
        return convertView;
    }

    /**
     * 垂直线之上位置
     */
    class HolderGroup {
        @BindView(R.id.group_tv)
        TextView groupNameTv;
        HolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 垂直线以下位置
     */
    class HolderChild {
        @BindView(R.id.customer_avatar)
        CustomCircleImageView customerAvatar;//客户头像
        @BindView(R.id.customer_name)
        TextView customerName;//客户姓名
        @BindView(R.id.customer_remark_name)
        TextView customerRemarkName;//客户备注
        @BindView(R.id.call_phone)
        ImageView callPhone;//打电话
        @BindView(R.id.send_sms)
        ImageView sendSMS;//发短信
        @BindView(R.id.item_divider)
        View divider;
        @BindView(R.id.group_divider)
        View groupDivider;

        private int section;
        private int position;

        /**
         * Called on every bind, so getSection and getPosition describe the row currently shown.
         */
        public void setPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }

        public int getSection() {
            return section;
        }

        public int getPosition() {
            return position;
        }

        HolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the row's indices instead of the phone number, so the number is read from modelList
     * when the icon is tapped.
     */
    private class OnCallPhoneClickListener implements View.OnClickListener{
        private int section;
        private int position;
        public OnCallPhoneClickListener(int section, int position){
            this.section=section;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(onItemButtonClickListener != null){
                onItemButtonClickListener.onCallClick(modelList.get(section).getCustomerList().get(position).getPhone());
            }
        }
    }

    /**
     * Same lookup as the call listener, but reports through onSmsClick.
     */
    private class OnSendSMSListener implements View.OnClickListener{
        private int section;
        private int position;
        public OnSendSMSListener(int section, int position){
            this.section=section;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(onItemButtonClickListener != null){
                onItemButtonClickListener.onSmsClick(modelList.get(section).getCustomerList().get(position).getPhone());
            }
        }
    }

}
