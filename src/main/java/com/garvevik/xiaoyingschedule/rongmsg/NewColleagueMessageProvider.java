/*
 * Renders NewColleagueContent messages as chat bubbles and handles taps on them. The kit calls
 * newView to inflate the bubble and cache its views in a ViewHolder tag, and bindView later fills
 * that holder. newView also stores the Context that bindView and onItemClick use afterwards.
 * Tapping a message from another company opens a confirmation popup. Confirming sends a
 * company-switch request whose result goes to the activity's handler.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.content.Context;
import android.os.Handler;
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
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = NewColleagueContent.class)
public class NewColleagueMessageProvider extends IContainerItemProvider.MessageProvider<NewColleagueContent> {


    /**
     * Cached on the view's tag by newView so bindView can reach the text and bubble views without
     * looking them up again.
     */
    class ViewHolder {
        TextView content;
        LinearLayout layout;
    }

    /**
     * Set in newView and read by bindView and onItemClick, so it holds whichever context last
     * inflated a view.
     */
    private Context context;


    @Override
    public void bindView(View view, int i, NewColleagueContent newColleagueContent, UIMessage message) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        String conent = newColleagueContent.getContentStr();
        // Only text containing "】" is styled. For "【Wang】joined", "】" is at 5, so 6 is passed
        // along with a username style and a content style.
        if (!TextUtils.isEmpty(conent) && conent.contains("】")) {
            int first = conent.indexOf("】");
            SpannableString strSpanner = GlobeDataForTeam3.changeTextColor(context, conent, first +1,
                    R.style.text_style_msg_username, R.style.text_style_msg_content);
            holder.content.setText(strSpanner);
        } else {
            holder.content.setText(conent);
        }

        // Sent messages get the right-hand bubble; every other direction gets the left one.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else{
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

    }

    @Override
    public Spannable getContentSummary(NewColleagueContent newColleagueContent) {
        String content = newColleagueContent.getContentStr();
        // A null text becomes an empty summary rather than being passed on as null.
        if (content == null)
            content = "";

        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View view, int i, NewColleagueContent newColleagueContent, UIMessage message) {
        System.out.println("onItemClick:" + context);
        // Clicks do nothing unless the context is a BaseNewActivity, which supplies the handler,
        // token and current company id.
        if (context instanceof BaseNewActivity) {
            BaseNewActivity activity = (BaseNewActivity) context;
            Handler handler = activity.mHandler;
            // The popup appears only when the message's company id differs from the activity's. A
            // tap within the same company does nothing.
            if (!newColleagueContent.getCid().equals(activity.getCompanyId())) {
                final YesOrNoPopupWindow yesOrNoPopupWindow = new YesOrNoPopupWindow(context, "当前不在此公司，是否切换公司？", "确定", "取消");

                yesOrNoPopupWindow.setNoOnclickListerner((View v) -> {
                    yesOrNoPopupWindow.dismiss();
                });

                // Confirming calls the switch-company endpoint with the activity's token and the
                // message's company id, then closes the popup.
                yesOrNoPopupWindow.setYesOnclickListerner((View v) -> {
                    // 110：切换公司的请求码
                    Api.doGet(context, Api.API_SWITCH_COMPANY, handler, false, Api.apiPathBuild().switchCompany(activity.getToken(), newColleagueContent.getCid()));
                    yesOrNoPopupWindow.dismiss();
                });

                yesOrNoPopupWindow.show();

            }
        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Keeps the context for the later bind and click callbacks.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_custom_message, null);
        ViewHolder holder = new ViewHolder();
        holder.content = (TextView) view.findViewById(R.id.content);
        holder.layout = (LinearLayout) view.findViewById(R.id.layout);

        view.setTag(holder);

        return view;
    }
}
