package com.garvevik.xiaoyingschedule.entity;

/**
 * If any code stores these values by ordinal(), keep the declaration order unchanged.
 */
public enum FriendRelationStatus {
    Request, // 等待处理状态
    Normal, // 正常是好友状态
    Refused, // 好友拒绝状态（别人拒绝你的好友请求）
    Deleted, // 已经删除的好友
}
