/*
 * Message-list adapter that runs Rong's default row binding first, then makes the left avatar
 * round. Group and discussion rows get only that change. For system conversations it also hides
 * the title and picks the avatar from the target id. For the announcement target it hides the left
 * avatar and sizes the message layout: full row width when the right avatar is hidden and a known
 * provider renders the content, otherwise wrap-content.
 */
package com.garvevik.xiaoyingschedule.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.model.Conversation;

public class MyConversationAdapter extends MessageListAdapter {


    public MyConversationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);

        // super.bindView runs first, so the changes below override the default binding.
        AsyncImageView left = (AsyncImageView) v.findViewById(R.id.rc_left);
        left.setCircle(true);
        if((data.getConversationType() != Conversation.ConversationType.GROUP) && (data.getConversationType() != Conversation.ConversationType.DISCUSSION)){
            // Private rows and any other non-group type are left with only the round avatar.
            if(data.getConversationType() == Conversation.ConversationType.SYSTEM){
                TextView contentText = (TextView) v.findViewById(R.id.rc_title);
                contentText.setVisibility(View.GONE);
                // The target id is mapped to a code; -1 means no literal matched.
                int systemType = -1;
                String targetId = data.getTargetId();
                switch (targetId){
                    case "公告":
                        systemType = 0;
                        break;
                    case "小赢助手":
                        systemType = 1;
                        break;
                    case "提醒":
                        systemType = 2;
                        break;
                    case "新同事":
                        systemType = 3;
                        break;
                    case "未读事项":
                        systemType = 4;
                        break;
                    case "未完成事项":
                        systemType = 5;
                        break;
                    case "下属事项":
                        systemType = 6;
                        break;
                }
                // Codes 1 and 6 and an unmatched -1 get no image change here, so the avatar set by
                // the default binding stays.
                switch (systemType){
                    case 0:
                        // The image is set and then hidden, so only the layout sizing below
                        // affects what is shown for announcements.
                        left.setImageResource(R.drawable.message_fang_gonggao);
                        left.setVisibility(View.GONE);
                        // The provider is looked up by the content's class; an
                        // UnknownMessageItemProvider means the content type has no registered
                        // template.
                        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                        System.out.println("provider:"+provider);
                        AsyncImageView right = (AsyncImageView) v.findViewById(R.id.rc_right);
                        //右侧头像隐藏且消息可识别时，消息布局占满整行
                        if(right.getVisibility() != View.VISIBLE && !(provider instanceof UnknownMessageItemProvider)){
                            LinearLayout sentStatus = (LinearLayout) v.findViewById(R.id.rc_layout);
                            ViewGroup.LayoutParams params = sentStatus.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            sentStatus.setLayoutParams(params);
                        }else {
                            LinearLayout sentStatus = (LinearLayout) v.findViewById(R.id.rc_layout);
                            ViewGroup.LayoutParams params = sentStatus.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            sentStatus.setLayoutParams(params);
                        }
                        break;
                    case 2:
                        left.setImageResource(R.drawable.rong_remind);
                        break;
                    case 3:
                        left.setImageResource(R.drawable.colleague);
                        break;
                    case 4:
                        left.setImageResource(R.drawable.icon_unread);
                        break;
                    case 5:
                        left.setImageResource(R.drawable.icon_unfinished);
                        break;
                }

            }

        }


    }
}
