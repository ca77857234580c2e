/*
 * An immutable key/value pair set once by the constructor. Both parts are strings, the key
 * included.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 期望职位类别：Key 是编号，Value 是名称。
 */
public class JobType {

    private String Key;
    private String Value;

    public JobType(String key, String value) {
        this.Key = key;
        this.Value = value;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
