// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what the app registered with RongIM: message templates, user and group info providers with
 * their caches, and the conversation list behaviour listener.
 */
public class RongContext extends ContextWrapper {
    private static RongContext sContext;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplates = new HashMap<>();
    private final IContainerItemProvider.MessageProvider mUnknownProvider = new UnknownMessageItemProvider();
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();
    private RongIM.UserInfoProvider mUserInfoProvider;
    private boolean mCacheUserInfo;
    private RongIM.GroupInfoProvider mGroupInfoProvider;
    private boolean mCacheGroupInfo;
    private RongIM.ConversationListBehaviorListener mConversationListBehaviorListener;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sContext = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sContext;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            mTemplates.put(tag.messageContent(), provider);
        }
    }

    /** The provider registered for the content class, or the "unknown message" provider. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = mTemplates.get(type);
        return provider != null ? provider : mUnknownProvider;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        mUserInfoProvider = provider;
        mCacheUserInfo = cache;
    }

    void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        mGroupInfoProvider = provider;
        mCacheGroupInfo = cache;
    }

    void putUserInfo(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    void putGroupInfo(Group group) {
        mGroups.put(group.getId(), group);
    }

    /** Cached user, else what the app's provider answers (cached when asked to), else null. */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo userInfo = mUsers.get(userId);
        if (userInfo == null && mUserInfoProvider != null) {
            userInfo = mUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && mCacheUserInfo) {
                mUsers.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** Cached group, else what the app's provider answers (cached when asked to), else null. */
    public Group getGroupInfoFromCache(String groupId) {
        Group group = mGroups.get(groupId);
        if (group == null && mGroupInfoProvider != null) {
            group = mGroupInfoProvider.getGroupInfo(groupId);
            if (group != null && mCacheGroupInfo) {
                mGroups.put(groupId, group);
            }
        }
        return group;
    }

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        mConversationListBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return mConversationListBehaviorListener;
    }
}
