/*
 * A mutable record of a service item's id, icon resource id, name and price, all set through
 * setters.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 员工服务项目：编号、图标（drawable id）、名称和价格。
 */
public class ModelEmployeeService {

    private String id;
    private int img;
    private String name;
    /**
     * The price is kept as a string, so no number parsing, rounding or currency handling happens
     * in this class. Any text, including null, is stored as given.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
