package com.garvevik.xiaoyingschedule.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.group.GroupChatSetActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatNameEventBean;
import com.garvevik.xiaoyingschedule.rongmsg.rongbean.FileContentBean;
import com.garvevik.xiaoyingschedule.rongmsg.rongbean.ImageContentBean;
import com.garvevik.xiaoyingschedule.rongmsg.rongbean.SendMessageBean;
import com.garvevik.xiaoyingschedule.rongmsg.rongbean.VoiceContentBean;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class MyConversationActivity extends BaseNewActivity implements RongIM.OnSendMessageListener{

    /**
     * Defaults are empty strings, so the equals comparisons below have a non-null receiver when no
     * extras are supplied; an empty type matches no branch, so no menu icon is set.
     */
    private String type = "";
    private String id = "";
    private String title = "";

    /**
     * The type argument must be the lower-cased name of a Rong ConversationType, because initViews
     * and onMenuClick compare it against getName().toLowerCase().
     */
    public static Intent setInTent(Context context, String type, String id, String title){
        Intent intent = new Intent(context, MyConversationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered first so that messages sent from this screen reach onSend and onSent;
        // onDestroy clears it again.
        RongIM.getInstance().setSendMessageListener(this);
        setSwipeBackEnable(true);
        setNeedRegisterEventBus(true);
        // With no intent or no extras, the empty defaults stay and the title is set to an empty
        // string.
        if(getIntent() !=null && getIntent().getExtras() !=null){
            type = getIntent().getExtras().getString("type","");
            id = getIntent().getExtras().getString("id","");
            title = getIntent().getExtras().getString("title","");
        }
        setTitle(title);
        mTotalRl.setBackgroundResource(R.drawable.more_bg);
        setBackImage(R.drawable.selector_resume_info_back);
        if (type.equals(Conversation.ConversationType.GROUP.getName().toLowerCase())){
            int groupImage = R.drawable.group_chat_message_detail;
            setMenuImage(groupImage);
        }else if (type.equals(Conversation.ConversationType.PRIVATE.getName().toLowerCase())){
            int privateImage = R.drawable.private_chat_message_detail;
            setMenuImage(privateImage);
        }
        // The fragment is looked up by id in the inflated layout; onSent also uses this reference
        // to refresh its adapter.
        conversationFragment = (MyConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        // The URI and the extension visibility are applied only on first creation; after
        // recreation this block is skipped.
        if (savedInstanceState == null) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(type)
                    .appendQueryParameter("targetId", id)
                    .appendQueryParameter("title", title).build();

            conversationFragment.setUri(uri);
            // If the fragment has no view yet, getView returns null and setExtensionVisible does
            // nothing.
            setExtensionVisible(conversationFragment.getView());
        }

    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // Group conversations open the group settings for id and private ones open the contact
        // detail page; any other type only runs the base handling.
        if (type.equals(Conversation.ConversationType.GROUP.getName().toLowerCase())){
            startActivity(GroupChatSetActivity.setInTent(this,id));
        }else if (type.equals(Conversation.ConversationType.PRIVATE.getName().toLowerCase())){
            AddressBookPersonDetailActivity.start(this,id,AddressBookPersonDetailActivity.EMPLOYEE_MESSAGE);
        }

    }

    @Override
    protected void onDestroy() {
        // The listener is global, so it is cleared before super.onDestroy to stop callbacks
        // reaching this activity and its fragment reference.
        RongIM.getInstance().setSendMessageListener(null);
        super.onDestroy();
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_conversation;
    }



    /**
     * Only the system type hides the rc_extension input area; every other type, including an empty
     * one, shows it.
     */
    private void setExtensionVisible(View createdView) {
        if (createdView != null) {
            Log.d("view id", " = " + createdView.getId());
            if (Conversation.ConversationType.SYSTEM.getName().toLowerCase().equals(type))
                createdView.findViewById(R.id.rc_extension).setVisibility(View.GONE);
            else
                createdView.findViewById(R.id.rc_extension).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Only API_SWITCH_COMPANY is handled, and msg.obj is cast to ApiResultOfString; empty data
        // shows a failure toast and keeps the stored companyId, otherwise the data is saved as the
        // new companyId.
        switch (msg.what){
            case Api.API_SWITCH_COMPANY:
                ApiResultOfString resultOfString = (ApiResultOfString)msg.obj;
                if (TextUtils.isEmpty(resultOfString.getData())){
                    ToastUtil.showToast("切换公司失败");
                    return;
                }
                ToastUtil.showToast("切换公司成功");
                String companyId = resultOfString.getData();
                SharedPreferencesUtil.writeString(getString(R.string.companyId),companyId);
                break;

        }
    }

    /**
     * Updates the title when a group-name event is posted, so a renamed group shows its new name
     * here.
     */
    @Subscribe
    public void onSetGroupChatNameEvent(GroupChatNameEventBean groupChatNameEventBean){
        setTitle(groupChatNameEventBean.getGroupChatName());
    }


    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        doSendMessage(message);
        conversationFragment.getMessageAdapter().notifyDataSetChanged();
        return false;
    }

    private MyConversationFragment conversationFragment;

    /**
     * 组装融云消息的发送数据
     * @param message
     */
    private void doSendMessage(io.rong.imlib.model.Message message) {
        // The default content is the message's encoded bytes as a platform-charset String; text
        // messages and any unlisted type keep it, while image, voice and file messages replace it
        // with JSON.
        String content = new String(message.getContent().encode());
        if(message.getContent() instanceof TextMessage){
            message.setObjectName("RC:TxtMsg");
        }else if(message.getContent() instanceof ImageMessage){
            message.setObjectName("RC:ImgMsg");
            ImageMessage imageMessageContent = (ImageMessage)message.getContent();
            System.out.println("imageMessageContent:"+imageMessageContent.getLocalUri()+","+imageMessageContent.getThumUri()+","+imageMessageContent.getRemoteUri()+","+
                    imageMessageContent.getBase64());
            String base64Str = "";
            // Without a thumbnail URI the content stays empty; otherwise the thumbnail file is
            // resolved to a path and Base64-encoded.
            if(imageMessageContent.getThumUri()!=null)
                base64Str = FileUtil.encodeBase64File(FileUtil.getFileAbsolutePath(this,imageMessageContent.getThumUri(),false));
            ImageContentBean imageContentBean = new ImageContentBean();
            imageContentBean.setIsFull(false);
            // A null remote URI becomes an empty string rather than the text "null".
            imageContentBean.setImageUri(imageMessageContent.getRemoteUri() != null ? imageMessageContent.getRemoteUri().toString() : "");
            imageContentBean.setContent(base64Str);
            imageContentBean.setExtra("");
            Gson gson = new Gson();
            content = gson.toJson(imageContentBean);
        }else if(message.getContent() instanceof VoiceMessage){
            message.setObjectName("RC:VcMsg");
            VoiceMessage voiceMessage = (VoiceMessage)message.getContent();
            String base64Str = "";
            // The audio file at the voice URI is Base64-encoded into the content, together with
            // the duration.
            if(voiceMessage.getUri()!=null)
                base64Str = FileUtil.encodeBase64File(FileUtil.getFileAbsolutePath(this,voiceMessage.getUri(),false));

            VoiceContentBean voiceContentBean = new VoiceContentBean();
            voiceContentBean.setDuration(voiceMessage.getDuration());
            voiceContentBean.setContent(base64Str);
            voiceContentBean.setExtra("");
            Gson gson = new Gson();
            content = gson.toJson(voiceContentBean);
        }else if(message.getContent() instanceof FileMessage){
            message.setObjectName("RC:FileMsg");
            FileMessage fileMessage = (FileMessage)message.getContent();
            FileContentBean fileContentBean = new FileContentBean();
            fileContentBean.setExtra(fileMessage.getExtra());
            // As with images, a null file URL is stored as an empty string.
            fileContentBean.setFileUrl(fileMessage.getFileUrl() != null ? fileMessage.getFileUrl().toString() : "");
            fileContentBean.setName(fileMessage.getName());
            fileContentBean.setSize(fileMessage.getSize());
            fileContentBean.setType(fileMessage.getType());
            Gson gson = new Gson();
            content = gson.toJson(fileContentBean);
        }
        // These lines change the live message object: the sender becomes the current profile id
        // and the target becomes this conversation's id.
        message.setSenderUserId(getProfileId());
        message.setTargetId(id);
        // The bean holds a one-element recipient list with the target id, the message UID, the
        // object name set above and the chosen content.
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setFromUserId(message.getSenderUserId());
        List<String> toUserIds = new ArrayList<>();
        toUserIds.add(message.getTargetId());
        sendMessageBean.setToUserId(toUserIds);
        sendMessageBean.setMsgUID(message.getUId());
        sendMessageBean.setObjectName(message.getObjectName());
        sendMessageBean.setContent(content);

    }

}
