/*
 * The object does not change once built: all four values are set only in the constructor and are
 * read through getters.
 */
package com.garvevik.xiaoyingschedule.employeecare;

/**
 * 购物车变化事件（EventBus）：商品列表、商品详情和购物车之间同步数量。
 * flag：0 加一，1 减一，2 清空；flag2：1 表示接收方不处理（由发出方自己已经处理）。
 */
public class CartEvent {

    private int flag;
    private String foodId;
    private String typeId;
    private int flag2;

    /**
     * foodId and typeId are stored as given, with no null check.
     */
    public CartEvent(int flag, String foodId, String typeId, int flag2) {
        this.flag = flag;
        this.foodId = foodId;
        this.typeId = typeId;
        this.flag2 = flag2;
    }

    public int getFlag() {
        return flag;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getFlag2() {
        return flag2;
    }
}
