/*
 * Holds one customization item as three strings that are fixed by the constructor; there are no
 * setters, so a changed item means building a new instance.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 软件定制项目：类型编号、名称和说明。
 */
public class SoftwareCustomizationEntity {

    private String typeId;
    private String name;
    private String description;

    public SoftwareCustomizationEntity(String typeId, String name, String description) {
        this.typeId = typeId;
        this.name = name;
        this.description = description;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
