/*
 * Supplies customer follow-up rows to a list widget. Each row shows an avatar, a name, a position
 * cut to ten characters, the next follow time and an overdue marker, and has follow, call and SMS
 * buttons. Rows are recycled through a ViewHolder stored in the view's tag. The three buttons pass
 * only the row position to a caller-supplied OnItemButtonClickListener. The adapter keeps the
 * caller's list reference rather than its own list, so counts and rows follow whatever that list
 * holds.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.main.widget.AlphaTextView;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CustomerFollowAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Caller-owned data read directly by getCount, getItem and getView, so it must not be null.
     */
    private List<ApiResultOfCustomers.Customer> followList;
    /**
     * May be null; each button handler checks it before forwarding a click.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    public CustomerFollowAdapter(Context context, List<ApiResultOfCustomers.Customer> followList, OnItemButtonClickListener onItemButtonClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.followList = followList;
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    public int getCount() {
        return followList.size();
    }

    @Override
    public Object getItem(int position) {
        return followList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id stays tied to a customer only while the
        // list order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApiResultOfCustomers.Customer customer = followList.get(position);
        ViewHolder viewHolder=null;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the list to attach it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_customer_management_follow_list, parent,false);
            viewHolder = new ViewHolder(convertView);
            // Tagging the row with its holder lets a recycled convertView skip the id lookups in
            // the else branch.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder)convertView.getTag();
        }
        //设置对应的展现信息
        ImageLoader.displayImageWithPlaceholder("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(customer.getFaceUrl(), 2),
                viewHolder.customerAvatar,R.drawable.icon_avatar,R.drawable.icon_avatar);
        viewHolder.customerName.setText(customer.getCustomerName());
        // A null or empty position hides the view. Rows are recycled, so the else branch must set
        // VISIBLE again, or a row hidden for an earlier customer would stay hidden.
        if(TextUtils.isEmpty(customer.getPosition())){
            viewHolder.customerPosition.setVisibility(View.GONE);
        } else {
            viewHolder.customerPosition.setVisibility(View.VISIBLE);
            // Positions longer than ten characters are cut and given an ellipsis, e.g. "Regional
            // Sales Manager" (22 chars) becomes "Regional S...".
            if(customer.getPosition().length() > 10){
                viewHolder.customerPosition.setText(customer.getPosition().substring(0,10) + "...");
            } else {
                viewHolder.customerPosition.setText(customer.getPosition());
            }
        }
        // The follow time is substituted into the placeholder of the next_follow_time string
        // resource.
        viewHolder.nextFollowTime.setText(context.getResources().getString(R.string.next_follow_time,customer.getFollowTime()));
        // Only 1 marks a row overdue: it shows the state label and colours the time with _fc5861.
        // Both 0 and any other value hide the label and use _8A8A8A.
        switch (customer.getIsOverDue()){
            case 0:
                viewHolder.followState.setVisibility(View.GONE);
                viewHolder.nextFollowTime.setTextColor(context.getResources().getColor(R.color._8A8A8A));
                break;
            case 1:
                viewHolder.followState.setVisibility(View.VISIBLE);
                viewHolder.nextFollowTime.setTextColor(context.getResources().getColor(R.color._fc5861));
                break;
            default:
                viewHolder.followState.setVisibility(View.GONE);
                viewHolder.nextFollowTime.setTextColor(context.getResources().getColor(R.color._8A8A8A));
                break;
        }
        //跟进按钮点击事件
        viewHolder.followCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemButtonClickListener != null){
                    onItemButtonClickListener.onFollowClick(position);
                }
            }
        });

        //打电话点击事件
        viewHolder.callCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemButtonClickListener != null){
                    onItemButtonClickListener.onCallClick(position);
                }
            }
        });

        //发短信点击事件
        viewHolder.smsCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemButtonClickListener != null){
                    onItemButtonClickListener.onSmsClick(position);
                }
            }
        });


        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.customer_avatar)
        CustomCircleImageView customerAvatar;
        @BindView(R.id.customer_name)
        TextView customerName;
        @BindView(R.id.customer_position)
        TextView customerPosition;
        @BindView(R.id.follow_state)
        TextView followState;
        @BindView(R.id.next_follow_time)
        TextView nextFollowTime;
        @BindView(R.id.follow_customer)
        AlphaTextView followCustomer;
        @BindView(R.id.call_customer)
        FrameLayout callCustomer;
        @BindView(R.id._send_sms_to_customer)
        FrameLayout smsCustomer;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Callback for the three row buttons; each method receives the adapter position, which the
     * receiver maps back to the list it gave the adapter.
     */
    public interface OnItemButtonClickListener{
        void onFollowClick(int position);

        void onCallClick(int position);

        void onSmsClick(int position);
    }
}
