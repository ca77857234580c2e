/*
 * Pairs one menu id with an ordered quantity; the only constructor sets both, and Qty is not
 * checked, so zero or negative values are kept.
 */
package com.garvevik.xiaoyingschedule.entity;

/*
        -- MenuId 餐饮ID
        -- Qty 数量*/
public class EmployeeOrderMenu {
    private String MenuId;
    private int Qty;

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public EmployeeOrderMenu(String menuId, int qty) {
        MenuId = menuId;
        Qty = qty;
    }
}
