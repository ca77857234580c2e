package com.garvevik.xiaoyingschedule.entity;

/**
 * @Description: 月考勤数据显示实体类
 */
public class SignInMonthData {
}
