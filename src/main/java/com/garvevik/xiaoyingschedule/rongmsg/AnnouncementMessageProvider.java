/*
 * Renders announcement messages in a RongCloud conversation as list-style cards. newView inflates
 * the card and caches its text views in a ViewHolder kept as the view's tag. bindView fills those
 * views from the AnnouncementContent, and getContentSummary supplies the title alone as the
 * summary text. onItemClick opens AnnouncementActivity for the announcement's id through the
 * context that newView saved, so a view must have been created before a click can be handled.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Description：公告自定义消息，以公告列表的卡片样式显示，点击打开公告详情
 */
@ProviderTag(messageContent = AnnouncementContent.class)
public class AnnouncementMessageProvider extends IContainerItemProvider.MessageProvider<AnnouncementContent> {

    /**
     * Holds the card's views as the inflated view's tag, so bindView finds them without any
     * lookups.
     */
    class ViewHolder {
        TextView title;
        TextView type;
        TextView time;
        TextView personnel;
    }

    /**
     * Set by newView and used by onItemClick to start the detail screen.
     */
    private Context context;
    /**
     * Reads the incoming time in the form yyyy/MM/dd HH:mm:ss, and hm writes it back as the date
     * only, separated by dashes.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat hm = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public void bindView(View v, int position, AnnouncementContent content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Same date display as the announcement list; a time in another format is shown as it is.
        String time = content.getTime();
        String formatTime = time;
        if (time != null) {
            try {
                // Parsing and then formatting drops the time of day and turns the slashes into
                // dashes.
                formatTime = hm.format(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.title.setText(content.getTitle());
        holder.type.setText(content.getType());
        holder.time.setText(formatTime);
        holder.personnel.setText(content.getName());
    }

    @Override
    public Spannable getContentSummary(AnnouncementContent data) {
        // Starts out empty so that a null title gives an empty summary instead of handing null to
        // SpannableString.
        String s = "";
        if (data.getTitle() != null) {
            s = data.getTitle();
        }
        return new SpannableString(s);
    }

    @Override
    public void onItemClick(View view, int position, AnnouncementContent content, UIMessage message) {
        // AnnouncementActivity opens the detail directly when it gets an "AnnouncementId".
        Intent intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra("AnnouncementId", content.getId());
        context.startActivity(intent);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // Inflating with a null parent means the root's XML layout params are not applied, and the
        // conversation list assigns its own.
        View v = LayoutInflater.from(context).inflate(R.layout.item_announcement_new, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) v.findViewById(R.id.announcement_title);
        holder.type = (TextView) v.findViewById(R.id.announcement_type);
        holder.time = (TextView) v.findViewById(R.id.announcement_time);
        holder.personnel = (TextView) v.findViewById(R.id.announcement_personnel_name);
        // bindView casts this tag back, so every view passed to bindView must have come from
        // newView.
        v.setTag(holder);
        return v;
    }
}
