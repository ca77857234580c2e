/*
 * Adapter for group-chat member tiles, showing each member's avatar and name with an optional
 * remove button. The caller owns the member list and can swap it with setMembers, which does not
 * call notifyDataSetChanged itself. In remove mode, a tile's button passes that member's profile
 * id in a one-element list to the RemoveMemberListener. An entry without a profile id is drawn as
 * a placeholder tile with a fixed image, and neither it nor the logged-in user's own tile shows a
 * remove button.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatMemberAdapter extends BaseAdapter {
    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> members;
    private RemoveMemberListener listener;
    private Context context;
    /**
     * Remove buttons stay hidden until setNeedRemoveMember(true) is called and the view is
     * refreshed.
     */
    private boolean isNeedRemoveMember = false;
    /**
     * Read once at construction from stored preferences; it must be non-null, because getView
     * calls equals on it.
     */
    private final String profileId;

    public GroupChatMemberAdapter(List<GroupChatDetailBean.GroupChatDetail.MemberListBean> members, Context context) {
        this.members = members;
        this.context = context;
        profileId = SharedPreferencesUtil.readString("userData_ProfileId");
    }

    public List<GroupChatDetailBean.GroupChatDetail.MemberListBean> getMembers() {
        return members;
    }

    public void setMembers(List<GroupChatDetailBean.GroupChatDetail.MemberListBean> members) {
        this.members = members;
    }

    public void setRemoveMemberListener(RemoveMemberListener listener) {
        this.listener = listener;
    }

    public void setNeedRemoveMember(boolean needRemoveMember) {
        isNeedRemoveMember = needRemoveMember;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupChatDetailBean.GroupChatDetail.MemberListBean getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so no stable per-member id is available from this adapter.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // A row is inflated only when no recycled view is offered, and its holder is kept in the
        // tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_chat_member, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        final GroupChatDetailBean.GroupChatDetail.MemberListBean member = members.get(i);
        String userName;
        // A null or empty name falls back to a fixed label, which the placeholder tile relies on.
        if (!TextUtils.isEmpty(member.getName())) {
            userName = member.getName();
        } else {
            userName = "添加";
        }
        mViewHolder.groupChatMemberName.setText(userName);
        if (isNeedRemoveMember) {
            mViewHolder.groupChatMemberRemove.setVisibility(View.VISIBLE);
            // The click handler is set again on every bind so it captures this row's member;
            // setRemoveMemberListener must be called before remove mode is enabled.
            mViewHolder.groupChatMemberRemove.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                list.add(member.getProfileId());
                listener.remove(list);
            });
        } else {
            mViewHolder.groupChatMemberRemove.setVisibility(View.GONE);
        }
        // The later checks run after the remove-mode visibility, so they override it. For example,
        // with remove mode on, an entry with a null profile id is first set VISIBLE and then set
        // GONE in the else branch.
        if (member.getProfileId() != null) {
            // The avatar URL is a fixed host prefix plus the head URL as formatted by
            // formatIntentImages with argument 1.
            String img = "http://img.example/" + FormatImageUrlUtil.formatIntentImages(member.getHeadUrl(), 1);
            ImageLoader.displayImage(img, mViewHolder.groupChatMemberIcon);
        } else {
            mViewHolder.groupChatMemberIcon.setImageResource(R.drawable.pull);
            mViewHolder.groupChatMemberRemove.setVisibility(View.GONE);
        }

        // The logged-in user's own tile never shows a remove button, even in remove mode.
        if (profileId.equals(member.getProfileId())) {
            mViewHolder.groupChatMemberRemove.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.group_chat_member_icon)
        CustomCircleImageView groupChatMemberIcon;
        @BindView(R.id.group_chat_member_name)
        TextView groupChatMemberName;
        @BindView(R.id.group_chat_member_remove_iv)
        CustomCircleImageView groupChatMemberRemove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface RemoveMemberListener {
        void remove(List<String> memberIds);
    }
}
