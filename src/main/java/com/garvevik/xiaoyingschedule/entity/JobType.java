package com.garvevik.xiaoyingschedule.entity;

/**
 * 期望职位类别：Key 是编号，Value 是名称。
 */
public class JobType {

    private String key;
    private String value;

    public JobType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
