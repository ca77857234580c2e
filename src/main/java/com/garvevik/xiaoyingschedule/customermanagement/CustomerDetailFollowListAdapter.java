/*
 * Fills a list with customer follow-up records, one item_customer_follow_up row each, reusing
 * recycled rows through a ViewHolder kept in the view tag. For each row, getView sets the avatar,
 * name, a type label chosen from the status code, content, comment count and time, and hides the
 * timeline dashes at the two ends. Each row opens CustomerFollowDetailActivity for that record's
 * visit id with request code 1000, so the hosting Activity gets the result. The list is held by
 * reference, and changes to it show after notifyDataSetChanged.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerFollowList;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.widget.DashView;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CustomerDetailFollowListAdapter extends BaseAdapter {

    /**
     * This is an Activity rather than a plain Context because rows start the detail screen with
     * startActivityForResult.
     */
    private Activity context;
    private LayoutInflater layoutInflater;
    private List<ApiResultOfCustomerFollowList.CustomerFollowList.RecordsBean> followList;

    public CustomerDetailFollowListAdapter(Activity context, List<ApiResultOfCustomerFollowList.CustomerFollowList.RecordsBean> followList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.followList = followList;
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
        // The position serves as the id, so ids follow list order and change when records are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is final because the click listener below captures it.
        final ApiResultOfCustomerFollowList.CustomerFollowList.RecordsBean followModel = followList.get(position);
        ViewHolder holder = null;
        // A null convertView needs a new row and holder. Otherwise the holder stored in the tag is
        // reused, and every field below must be set again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_customer_follow_up, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The top dash is hidden on the first row and the bottom dash on the last. With a count of
        // 3, row 0 hides its top dash, row 2 hides its bottom dash, and row 1 shows both. A single
        // record hides both. Both branches set visibility, because a recycled row keeps its old
        // state.
        if (position == 0) {
            holder.topDashView.setVisibility(View.INVISIBLE);
        } else {
            holder.topDashView.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.bottomDashView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDashView.setVisibility(View.VISIBLE);
        }
        // The avatar URL is a fixed host prefix plus the image path formatted with argument 2.
        // icon_avatar is used both while loading and on failure.
        ImageLoader.displayImageWithPlaceholder("http://images.example/" + FormatImageUrlUtil.formatIntentImages(followModel.getImageUrl(), 2), holder.followAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        holder.followName.setText(followModel.getPrincipalName());
        // A String switch throws NullPointerException when the status is null. Status 5 and any
        // unknown code share the same label.
        switch (followModel.getStatus()) {
            case "3":
                holder.followType.setText("会话沟通");
                break;
            case "4":
                holder.followType.setText("网上沟通");
                break;
            case "5":
                holder.followType.setText("其他");
                break;
            case "6":
                holder.followType.setText("外勤拜访");
                break;
            default:
                holder.followType.setText("其他");
        }
        holder.followContent.setText(followModel.getContent());
        // A null comment list is shown as 0, the same as an empty one.
        if (followModel.getVisitComment() != null) {
            holder.commentCount.setText(followModel.getVisitComment().size() + "");
        } else {
            holder.commentCount.setText("0");
        }
        // The check-in time is formatted with the yyyy_MM_dd_HH_mm_ss pattern by
        // DateUtil.formatCurrentYearTime.
        holder.followTime.setText(DateUtil.formatCurrentYearTime(followModel.getCheckInTime(), DateUtil.yyyy_MM_dd_HH_mm_ss));
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the record now at its position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerFollowDetailActivity.class);
                intent.putExtra("FOLLOW_ID", followModel.getVisitId());
                // 1000 is the request code the Activity will see in onActivityResult when the
                // detail screen returns.
                context.startActivityForResult(intent, 1000);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.top_dash_view)
        DashView topDashView;
        @BindView(R.id.bottom_dash_view)
        DashView bottomDashView;
        @BindView(R.id.follow_avatar)
        CustomCircleImageView followAvatar;
        @BindView(R.id.follow_name)
        TextView followName;
        @BindView(R.id.follow_type)
        TextView followType;
        @BindView(R.id.follow_more_layout)
        FrameLayout moreLayout;
        @BindView(R.id.follow_content)
        TextView followContent;
        @BindView(R.id.follow_comment_count)
        TextView commentCount;
        @BindView(R.id.follow_time)
        TextView followTime;

        public ViewHolder(View view) {ButterKnife.bind(this, view);}
    }
}
