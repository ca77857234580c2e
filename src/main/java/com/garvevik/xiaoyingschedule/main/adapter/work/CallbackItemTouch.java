/*
 * Defines one callback that reports an item moving from one position to another.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

public interface CallbackItemTouch {
    // 当一个item被拖拽且要更换位置时调用此接口
    void itemTouchOnMove(int oldPosition, int newPosition);
}
