package com.garvevik.bluetoothunlock.bluetooth.enumtype;

/**
 * 蓝牙锁当前要执行的操作。连接建立后按这个值决定发给锁的命令。
 */
public enum Operation {
    //靠近开锁
    UNLOCK,
    //点击开锁
    CLICK_UNLOCK,
    //设置管理员键盘密码
    SET_ADMIN_KEYBOARD_PASSWORD,
    //设置清空密码
    SET_DELETE_PASSWORD,
    //校准锁时间
    SET_LOCK_TIME,
    //重置键盘密码
    RESET_KEYBOARD_PASSWORD,
    //重置电子钥匙
    RESET_EKEY,
    //恢复出厂设置
    RESET_LOCK,
    //读取锁时间
    GET_LOCK_TIME,
    //读取操作记录
    GET_OPERATE_LOG
}
