/*
 * Renders RemindContent messages as chat bubbles and opens the related screen when one is tapped.
 * newView inflates the bubble, caches its views in a ViewHolder tag and stores the Context.
 * bindView highlights the bracketed name and picks a bubble side by direction. onItemClick
 * switches on module type to open a task detail or customer detail screen.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerDetailActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RemindContent.class)
public class RemindMessageProvider extends IContainerItemProvider.MessageProvider<RemindContent> {

    /**
     * Set in newView and reused by bindView and onItemClick to style text and start activities.
     */
    private Context context;

    @Override
    public void bindView(View view, int i, RemindContent remindContent, UIMessage message) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        String conent = remindContent.getContentStr();
        // Both brackets are required. The range from the first "【" to the next "】" plus one
        // covers the bracketed name including both brackets; for "提醒【Li】x", 【 is at 2 and 】 at 5,
        // giving 2 to 6.
        if (!TextUtils.isEmpty(conent) && conent.contains("【") && conent.indexOf("】", conent.indexOf("【")) >= 0) {
            int first = conent.indexOf("【");
            int last = conent.indexOf("】", first);
            // Three styles cover three spans: the text before the bracket, the bracketed name, and
            // the rest.
            SpannableString strSpanner = GlobeDataForTeam3.changeTextColor(context, conent, first, last + 1, R.style.text_style_msg_content
                    , R.style.text_style_msg_username, R.style.text_style_msg_content);
            holder.content.setText(strSpanner);
        } else {
            holder.content.setText(conent);
        }
        // Sent messages use the right-hand bubble; any other direction uses the left one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
    }

    @Override
    public Spannable getContentSummary(RemindContent remindContent) {
        String content = remindContent.getContentStr();
        // A null text yields an empty summary instead of a null argument.
        if (content == null)
            content = "";

        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View view, int i, RemindContent remindContent, UIMessage message) {
        // Module type 1 opens a task and 2 opens a customer; any other value does nothing.
        switch (remindContent.getModuleType()) {
            case 1:
                // System type 3 only shows a toast saying the task was handed over, and opens no
                // screen.
                if (remindContent.getSysType() == 3) {
                    ToastUtil.showToast("该任务已经被转交");
                } else if (remindContent.getSysType() == 5 || remindContent.getSysType() == 6 || remindContent.getSysType() == 8)
                    TaskDetailActivity.start(context, remindContent.getId(),71);
                else
                    TaskDetailActivity.start(context, remindContent.getId(),515);
                break;
            case 2:
                // The customer screen receives the message's id under the CUSTOMER_ID extra.
                Intent Cust = new Intent(context, CustomerDetailActivity.class);
                Cust.putExtra("CUSTOMER_ID",remindContent.getId());
                context.startActivity(Cust);
                break;

        }
    }

    /**
     * Stored as the view's tag in newView and read back in bindView.
     */
    class ViewHolder {
        TextView content;
        LinearLayout layout;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Stores the context for later bind and click callbacks.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_custom_message, null);
        RemindMessageProvider.ViewHolder holder = new RemindMessageProvider.ViewHolder();
        holder.content = (TextView) view.findViewById(R.id.content);
        holder.layout = (LinearLayout) view.findViewById(R.id.layout);

        view.setTag(holder);

        return view;
    }
}
