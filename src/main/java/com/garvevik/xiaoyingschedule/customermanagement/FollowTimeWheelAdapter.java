/*
 * Builds a flat list of every calendar day in a year/month/day range for a picker wheel. Each day
 * is stored at the same index in three parallel string lists, one each for year, month and day.
 * The six-argument constructor walks years and months, calls init to set the day bounds of each
 * month, appends one entry per day and notes which entry is today. The wheel then reads entries
 * through getItem, which labels them with month and day only, and maps items back to positions
 * through indexOf.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.util.Log;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FollowTimeWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;

    //最小值
    private static final int DEFAULT_MIN_VALUE = 0;
    private static final int MONTH=0;

    //最大值
    private int maxValue;
    //最小值
    private int minValue;
    /**
     * month, minValue and maxValue are set only by the two short constructors; the day-range
     * constructor leaves them at zero and fills the lists instead.
     */
    private int month;
    /**
     * Day bounds of the month being expanded; init rewrites them before each month's inner loop
     * reads them.
     */
    private int startDay;
    private int endDay;
    /**
     * Position of today's entry; stays 0 when today is outside the range.
     */
    private int currentItem;

    /**
     * Parallel lists: index i in all three describes one day, so they must always grow together.
     */
    protected List<String> yearList = new ArrayList<>();
    protected List<String> monthList = new ArrayList<>();
    protected List<String> dayList = new ArrayList<>();
    public FollowTimeWheelAdapter() {
        // Passes the minimum as the month too, so a default adapter has month 0 and empty lists,
        // giving zero items.
        this(DEFAULT_MIN_VALUE, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public FollowTimeWheelAdapter(int month, int minValue, int maxValue) {
        this.month = month;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public FollowTimeWheelAdapter(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay) {
        Log.d("FollowTimeWheelAdapter",startYear + " / " + endYear + " / " + startMonth+ " / " + endMonth + " / " + startDay + " / " + endDay);
        Calendar calendar = Calendar.getInstance();//获取系统的日期
        // Example: start month 11 day 20, end month 1 day 10 of the following year gives days 20
        // to 30 of month 11, 1 to 31 of month 12 and 1 to 10 of month 1, so 52 entries.
        for(int i = startYear;i <= endYear;i++){
            int month = 1;//月
            if(i == startYear){
                month = startMonth;
            }
            //只有结束年份截止到结束月份，其余年份到12月
            int lastMonth = i == endYear ? endMonth : 12;
            for(int j = month;j <= lastMonth;j++){
                init(startYear, endYear, startMonth, endMonth, startDay, endDay, i, j);
                for (int k = this.startDay;k <= this.endDay;k++){
                    yearList.add(String.valueOf(i));
                    monthList.add(String.valueOf(j));
                    dayList.add(String.valueOf(k));
                    Log.d("FollowTimeWheelAdapter",i + " - " + j + " - " + k);
                    // Calendar.MONTH counts from 0, hence the +1 to compare with the 1-based month
                    // j; a match records the index just appended.
                    if (i == calendar.get(Calendar.YEAR) && j == (calendar.get(Calendar.MONTH) + 1) && k == calendar.get(Calendar.DATE)) {
                        currentItem = dayList.size()-1;
                    }
                }
            }
        }
    }

    /**
     * Lets the caller start the wheel on today's entry.
     */
    public int getInitItem() {
        return currentItem;
    }

    /**
     * Picks the day bounds in one of four cases. A single-month range runs from startDay to
     * endDay, the first month from startDay to month end, the last month from day 1 to endDay, and
     * a month in between covers the whole month. endDay is cut to the month's length: 31 for
     * months in the long list, 30 for the short list, and 29 or 28 for any other month by the
     * leap-year rule. startDay is never clamped, so a start day past the month's end leaves that
     * month with no entries.
     */
    private void init(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay, int year, int month){
        String[] months_big = new String[]{"1","3","5","7","8","10","12"};
        String[] months_little = new String[]{"4","6","9","11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        if(startYear == endYear && startMonth == endMonth){
            //大月
            if(list_big.contains(String.valueOf(month))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                this.startDay = startDay;
                this.endDay = endDay;
            }else if(list_little.contains(String.valueOf(month))){
                if (endDay > 30) {
                    endDay = 30;
                }
                this.startDay = startDay;
                this.endDay = endDay;
            }
            //二月
            else{
                //是否闰年
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    this.startDay = startDay;
                    this.endDay = endDay;
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    this.startDay = startDay;
                    this.endDay = endDay;
                }
            }
        }else if(year == startYear && month == startMonth){
            //大月
            if(list_big.contains(String.valueOf(month))) {
                this.startDay = startDay;
                this.endDay = 31;
            }else if(list_little.contains(String.valueOf(month))){
                this.startDay = startDay;
                this.endDay = 30;
            }
            //二月
            else{
                //是否闰年
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    this.startDay = startDay;
                    this.endDay = 29;
                } else {
                    this.startDay = startDay;
                    this.endDay = 28;
                }
            }
        }else if(year == endYear && month == endMonth){
            //大月
            if(list_big.contains(String.valueOf(month))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                this.startDay = 1;
                this.endDay = endDay;
            }else if(list_little.contains(String.valueOf(month))){
                if (endDay > 30) {
                    endDay = 30;
                }
                this.startDay = 1;
                this.endDay = endDay;
            }
            //二月
            else{
                //是否闰年
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    this.startDay = 1;
                    this.endDay = endDay;
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    this.startDay = 1;
                    this.endDay = endDay;
                }
            }
        }else{
            //大月
            if(list_big.contains(String.valueOf(month))) {
                this.startDay = 1;
                this.endDay = 31;
            }else if(list_little.contains(String.valueOf(month))){
                this.startDay = 1;
                this.endDay = 30;
            }
            //二月
            else{
                //是否闰年
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    this.startDay = 1;
                    this.endDay = 29;
                } else {
                    this.startDay = 1;
                    this.endDay = 28;
                }
            }
        }
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // The label holds only month and day with the 月/日 suffixes, so entries from different
            // years with the same month and day read alike.
            return new FollowTimeWheelAdapter.ViewData(index, monthList.get(index)+"月"+dayList.get(index)+"日");
        }
        // Out-of-range indexes yield the Integer 0 rather than a ViewData.
        return 0;
    }

    @Override
    public int getItemsCount() {
        return dayList.size();
    }

    @Override
    public int indexOf(Object o) {
        // Any object that is not a ViewData, including null, makes the cast or the call throw, and
        // that maps to -1.
        try {
            return getIndex(o);
        } catch (Exception e) {
            return -1;
        }
    }

    private int getIndex(Object o) {
        return ((FollowTimeWheelAdapter.ViewData) o).getIndex();
    }

    /**
     * Inner, non-static class that pairs a label with its list position, so indexOf can recover
     * the position without searching.
     */
    class ViewData implements IPickerViewData {
        private String data;
        private int index;

        public ViewData(int index, String data) {
            this.index = index;
            this.data = data;
        }

        @Override
        public String getPickerViewText() {
            return data;
        }

        public int getIndex() {
            return index;
        }
    }
}
