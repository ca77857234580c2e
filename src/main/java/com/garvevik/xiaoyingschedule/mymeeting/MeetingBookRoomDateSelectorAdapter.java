/*
 * Horizontal date picker for booking a room: item n stands for the day n days after today, and
 * unusableTimes holds one entry per item. A day with 49 unusable slots is labelled full, and
 * position 0 is labelled today. Touching an item recolours every created holder as unselected,
 * highlights the touched one and sends a message to the supplied Handler carrying the day's
 * strings and position. selectIndex decides the highlight only when items are bound.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.UnusableTime;
import com.garvevik.xiaoyingschedule.globe.GlobalDataTwo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MeetingBookRoomDateSelectorAdapter extends RecyclerView.Adapter<MeetingBookRoomDateSelectorAdapter.ViewHolder>  {
    private final String TAG="MeetingBookRoomDateSelectorAdapter";
    private Context context;
    private List<UnusableTime> unusableTimes;
    private Handler handler;
    /**
     * Defaults to 0, that is, today. Touches do not change it; only setSelectIndex does, so
     * rebinding after a scroll uses this value.
     */
    private int selectIndex;
    /**
     * Every holder ever created is added here and none is removed, so clearSelected reaches
     * recycled holders too.
     */
    private List<ViewHolder> holderGroup;

    public MeetingBookRoomDateSelectorAdapter(Context context,List<UnusableTime> unusableTimes,Handler handler){
        this.context=context;
        this.unusableTimes=unusableTimes;
        this.handler=handler;
        holderGroup=new ArrayList<>();

    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_book_date, parent, false);
        ViewHolder viewHolder=new ViewHolder(v);
        holderGroup.add(viewHolder);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Calendar calendar = Calendar.getInstance();
        long millis = System.currentTimeMillis();
        calendar.setTimeInMillis(millis);
        // Offsets from the current moment; Calendar carries month and year rollover, so position 3
        // from a Friday gives a Monday.
        calendar.add(Calendar.DAY_OF_MONTH,position);
        int week= calendar.get(Calendar.DAY_OF_WEEK);
        int day= calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and indexes weekdayName directly, so
        // that array needs at least 8 entries.
        holder.dayOfWeek= GlobalDataTwo.weekdayName[week];
        holder.dayOfWeekTv.setText(holder.dayOfWeek);
        //上面是获取到具体的周几，字符串数组
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd", Locale.CHINA);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Both strings are cached on the holder so the touch listener can send them without
        // recomputing the date; "MM/dd" is for display and "yyyy-MM-dd" is for requests.
        holder.date=sdf.format(calendar.getTime());
        holder.formatDate=format.format(calendar.getTime());
        // unusableTimes must have at least as many entries as bound positions; getItemCount uses
        // its size.
        UnusableTime unusableTime=unusableTimes.get(position);
        if (position==0){
            // Exactly 49 unusable slots marks the day as fully booked, and that label overrides
            // "today".
            holder.dayOfMonthTv.setText(unusableTime.getTimes().size()==49?context.getString(R.string.book_room_date_full):context.getString(R.string.today));
        }else {
            holder.dayOfMonthTv.setText(unusableTime.getTimes().size()==49?context.getString(R.string.book_room_date_full):String.valueOf(day));
        }
        if (position==selectIndex){
            select(holder);
        }else {
            cancel(holder);
        }
        calendar.add(Calendar.DAY_OF_MONTH,-position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return unusableTimes.size();
    }

    private class HolderOnTouchListener implements View.OnTouchListener{
        ViewHolder holder;

        HolderOnTouchListener(ViewHolder holder){
            this.holder=holder;
        }

        public void setHolder(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled. Returning true there consumes the gesture; other
            // actions fall through and return false.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    clearSelected();
                    select(holder);
                    Message msg=handler.obtainMessage();
                    Bundle b=new Bundle();
                    b.putString("dayOfWeek",holder.dayOfWeek);
                    b.putString("date",holder.date);
                    b.putString("formatDate",holder.formatDate);
                    msg.what=0;
                    // Reads the holder's current adapter position rather than the one it was first
                    // bound with, so a recycled holder reports correctly.
                    msg.arg1=holder.getAdapterPosition();
                    msg.setData(b);
                    // Message what is 0, arg1 is the position, and the bundle carries the keys
                    // "dayOfWeek", "date" and "formatDate".
                    handler.sendMessage(msg);
                    return true;
                default:break;
            }
            return false;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfWeekTv;

        TextView dayOfMonthTv;
        String dayOfWeek;
        String date;
        String formatDate;
        int position;

        View rootView;

        HolderOnTouchListener holderOnTouchListener;

        private ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            // Together with the touch listener, this lets the row react on first touch.
            rootView.setFocusableInTouchMode(true);
            dayOfWeekTv = (TextView)itemView.findViewById(R.id.book_date_day_of_week_tv);
            dayOfMonthTv = (TextView)itemView.findViewById(R.id.book_date_day_of_month_tv);
            holderOnTouchListener=new HolderOnTouchListener(this);
            rootView.setOnTouchListener(holderOnTouchListener);
        }
    }

    private void select(ViewHolder holder){
        // Selected items use white text, while cancel restores the other colour; nothing else
        // marks the selection.
        holder.dayOfMonthTv.setTextColor(ContextCompat.getColor(context,R.color._ffffff));
        holder.dayOfWeekTv.setTextColor(ContextCompat.getColor(context,R.color._ffffff));
    }

    private void cancel(ViewHolder holder){
        holder.dayOfMonthTv.setTextColor(ContextCompat.getColor(context,R.color._ffd0a2));
        holder.dayOfWeekTv.setTextColor(ContextCompat.getColor(context,R.color._ffd0a2));
    }

    private void clearSelected(){
        for (ViewHolder holder:holderGroup) {
            cancel(holder);
        }
    }
}
