package com.garvevik.xiaoyingschedule.entity;

/**
 * 功能：通讯录添加的事件
 */
public class EventContactAdd {
}
