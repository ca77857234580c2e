// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of a conversation. Each row has the sender name (rc_title), the left avatar (rc_left) for
 * received messages, the right avatar (rc_right) for sent ones, and between them the content
 * container (rc_layout) filled by the provider registered for the content class.
 */
public class MessageListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIMessage> mList = new ArrayList<>();

    private static class ViewHolder {
        TextView title;
        LinearLayout row;
        AsyncImageView left;
        AsyncImageView right;
        LinearLayout layout;
        IContainerItemProvider.MessageProvider provider;
        View contentView;
    }

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage message) {
        mList.add(message);
    }

    public void addCollection(Collection<UIMessage> messages) {
        mList.addAll(messages);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        int avatar = (int) (40 * density);
        int gap = (int) (8 * density);
        ViewHolder holder = new ViewHolder();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        holder.title = new TextView(context);
        holder.title.setId(id(context, "rc_title"));
        holder.title.setTextSize(12);
        holder.title.setTextColor(Color.GRAY);
        holder.title.setPadding(avatar + gap, 0, 0, 0);
        root.addView(holder.title);

        holder.row = new LinearLayout(context);
        holder.row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(holder.row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.left = new AsyncImageView(context);
        holder.left.setId(id(context, "rc_left"));
        holder.row.addView(holder.left, new LinearLayout.LayoutParams(avatar, avatar));

        holder.layout = new LinearLayout(context);
        holder.layout.setId(id(context, "rc_layout"));
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(gap, 0, gap, 0);
        holder.row.addView(holder.layout, layoutParams);

        holder.right = new AsyncImageView(context);
        holder.right.setId(id(context, "rc_right"));
        holder.row.addView(holder.right, new LinearLayout.LayoutParams(avatar, avatar));

        root.setTag(holder);
        return root;
    }

    /**
     * Default binding: avatars and name by direction, then the content through its provider.
     */
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final MessageContent content = data.getContent();
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        holder.row.setGravity(sent ? Gravity.END : Gravity.START);
        holder.left.setImageDrawable(defaultPortrait());
        holder.right.setImageDrawable(defaultPortrait());
        holder.left.setVisibility(sent ? View.GONE : View.VISIBLE);
        holder.right.setVisibility(sent ? View.VISIBLE : View.GONE);

        if (sent) {
            holder.title.setVisibility(View.GONE);
        } else {
            UserInfo sender = RongContext.getInstance().getUserInfoFromCache(data.getSenderUserId());
            holder.title.setText(sender != null && sender.getName() != null ? sender.getName() : data.getSenderUserId());
            holder.title.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.layout.setLayoutParams(params);

        if (holder.provider != provider) {
            holder.layout.removeAllViews();
            holder.contentView = provider.newView(mContext, holder.layout);
            holder.layout.addView(holder.contentView);
            holder.provider = provider;
        }
        provider.bindView(holder.contentView, position, data);
        holder.contentView.setOnClickListener(view -> provider.onItemClick(view, position, content, data));
    }

    private static ShapeDrawable defaultPortrait() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(Color.LTGRAY);
        return drawable;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }
}
