/*
 * Draws ApplyContent messages as bubbles in a RongCloud conversation and opens the approval detail
 * screen when one is tapped. newView inflates the item layout and caches its text views in a
 * ViewHolder stored on the view's tag, and bindView reads that tag back to fill the views for each
 * message. newView also stores the Context that onItemClick later passes to
 * ApplyDetailActivity.start, so a click depends on newView having run first. getContentSummary
 * provides the summary text.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Description：申请审批自定义消息
 */
@ProviderTag(messageContent = ApplyContent.class)
public class ApplyMessageProvider extends IContainerItemProvider.MessageProvider<ApplyContent> {

    /**
     * This holder is attached with setTag in newView, and bindView casts the tag back, so bindView
     * only works on views created by newView.
     */
    class ViewHolder {
        TextView title;
        TextView firstTv;//显示第一行信息
        TextView secondTv;
        TextView thirdTv;
        TextView fourthTv;
        LinearLayout layout;

    }

    /**
     * newView overwrites this field each time it runs, so onItemClick uses the most recently
     * supplied Context.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, ApplyContent content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The title stays empty for Type values other than 1 to 3, and for Type 1 with any
        // AuditStatus other than 2, 5 or 6; for example, Type 1 with AuditStatus 1 shows no title,
        // while Type 1 with AuditStatus 5 shows "您的申请已通过".
        String title = "";
        switch (content.getType()) {
            case 1:

                switch (content.getAuditStatus()) {
                    case 2:
                        title = "您的申请被拒绝";
                        break;
                    case 5:
                        title = "您的申请已通过";
                        break;
                    case 6:
                        title = "您的申请未通过";
                        break;
                }
                break;
            case 2:
                // The title joins the auditor's name and the submitter's name around fixed text.
                title = content.getAuditProfileName() + "经审批通过了" + content.getSubmitProfileName() + "的申请";
                break;
            case 3:
                // For example, submitter A with type name B produces "A向您提出B申请，请尽快审批".
                title = content.getSubmitProfileName() + "向您提出" + content.getApprovalTypeName() + "申请，请尽快审批";
                break;

        }


        holder.title.setText(title);
        holder.firstTv.setText(content.getFirstStr());
        holder.secondTv.setText(content.getSecondStr());
        // Visibility is reset on both branches because a reused view may still carry the previous
        // message's state; an empty or null third line collapses with GONE, so it takes no space.
        if (TextUtils.isEmpty(content.getThirdStr())) {
            holder.thirdTv.setVisibility(View.GONE);
        } else {
            holder.thirdTv.setVisibility(View.VISIBLE);
            holder.thirdTv.setText(content.getThirdStr());
        }

        if (TextUtils.isEmpty(content.getFourthStr())) {
            holder.fourthTv.setVisibility(View.GONE);
        } else {
            holder.fourthTv.setVisibility(View.VISIBLE);
            holder.fourthTv.setText(content.getFourthStr());
        }


        // Messages sent by this user get the right-hand bubble; all others get the left-hand
        // bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
    }

    @Override
    public Spannable getContentSummary(ApplyContent data) {
        String s = "";
        // The summary is the approval type name, or an empty string when it is null.
        if (data.getApprovalTypeName() != null) {
            s = data.getApprovalTypeName();
        }
        return new SpannableString(s);
    }

    @Override
    public void onItemClick(View view, int position, ApplyContent content, UIMessage message) {
        String id = content.getId();
        int auditStatus = content.getAuditStatus();
        int messageType = content.getType();
        // Despite the local name, this is the ApprovalID, passed as the last argument to start.
        String type = content.getApprovalID();
        ApplyDetailActivity.start(context, content.getApprovalTypeName(), id, auditStatus, messageType, type);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // The view is inflated with a null parent, so it is not attached here; the caller adds it
        // to the list.
        View v = LayoutInflater.from(context).inflate(R.layout.item_rong_apply_message, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) v.findViewById(R.id.title);
        holder.firstTv = (TextView) v.findViewById(R.id.first);
        holder.secondTv = (TextView) v.findViewById(R.id.second);
        holder.thirdTv = (TextView) v.findViewById(R.id.third);
        holder.fourthTv = (TextView) v.findViewById(R.id.fourth);
        holder.layout = (LinearLayout) v.findViewById(R.id.layout);
        v.setTag(holder);
        return v;
    }


}
