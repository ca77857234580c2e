/*
 * RecyclerView adapter that shows one text cell per OpenTime, with the text from getTime and the
 * colors chosen from the status. It keeps a reference to the list it was given, so changes to that
 * list appear once the caller notifies the adapter.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.OpenTime;

import java.util.List;

/**
 * 预订会议室：某一天的半小时时间格。每格的外观由 OpenTime 的状态决定
 * （可用、不可用、已预约、已过期、开始、结束、区间内），点击由 Fragment 的手势处理。
 */
public class BookRoomTimeSelectorAdapter extends RecyclerView.Adapter<BookRoomTimeSelectorAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<OpenTime> openTimes;
    /**
     * 当前选中的日期下标（0 表示今天）。
     */
    private int selectIndex;

    public BookRoomTimeSelectorAdapter(Context context, List<OpenTime> openTimes) {
        this.layoutInflater = LayoutInflater.from(context);
        this.openTimes = openTimes;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_book_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OpenTime openTime = openTimes.get(position);
        holder.timeTv.setText(openTime.getTime());
        // Each branch sets both background and text color, because a recycled holder otherwise
        // keeps the colors of the row it showed before.
        switch (openTime.getStatus()) {
            // Start and end cells share one look, and SELECTED cells get a different one, so a
            // chosen range shows its two ends apart from its middle.
            case OpenTime.START:
            case OpenTime.END:
                holder.timeTv.setBackgroundColor(0xfffea000);
                holder.timeTv.setTextColor(0xffffffff);
                break;
            case OpenTime.SELECTED:
                holder.timeTv.setBackgroundColor(0xffffd0a2);
                holder.timeTv.setTextColor(0xffffffff);
                break;
            case OpenTime.ORDERED:
                holder.timeTv.setBackgroundColor(0xffe5e5e5);
                holder.timeTv.setTextColor(0xff999999);
                break;
            case OpenTime.CLOSE:
            case OpenTime.OVERDUE:
                holder.timeTv.setBackgroundColor(0xfff5f5f5);
                holder.timeTv.setTextColor(0xffcccccc);
                break;
            case OpenTime.DISCONTINUOUS:
                holder.timeTv.setBackgroundColor(0xffffffff);
                holder.timeTv.setTextColor(0xffcccccc);
                break;
            // USABLE and any status not listed above fall to the default look.
            case OpenTime.USABLE:
            default:
                holder.timeTv.setBackgroundColor(0xffffffff);
                holder.timeTv.setTextColor(0xff1a1a1a);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return openTimes == null ? 0 : openTimes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per inflated item and reused on every bind.
            timeTv = (TextView) itemView.findViewById(R.id.item_book_time_tv);
        }
    }
}
