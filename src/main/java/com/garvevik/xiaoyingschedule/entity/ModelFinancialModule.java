/*
 * A mutable record of a financial module: id, icon resource id, name, star count and finance type.
 * Each is set and read one field at a time.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 金融服务模块：编号、图标（drawable id）、名称、星级和金融类型。
 */
public class ModelFinancialModule {

    private String id;
    private int img;
    private String name;
    /**
     * The star count is a plain int with no range check, and it stays 0 until setStarCount runs.
     */
    private int starCount;
    /**
     * The finance type is free text here, with no fixed set of values enforced.
     */
    private String financeType;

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

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }
}
