package com.garvevik.xiaoyingschedule.globe;

/**
 * 全局数据
 */
public class GlobalDataTwo {

    /**
     * 星期名称，下标为 Calendar.DAY_OF_WEEK（1为周日，7为周六），下标0不用
     */
    public static String[] weekdayName = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
}
