package com.garvevik.xiaoyingschedule.employeecare;

/**
 * Click callback for grouped lists, given both the group and in-group positions.
 */
public interface RvListener {
    /**
     * @param groupPosition 为分组的position
     * @param itemPosition  为组内商品的 position
     */
    void onItemClick(int groupPosition, int itemPosition);
}
