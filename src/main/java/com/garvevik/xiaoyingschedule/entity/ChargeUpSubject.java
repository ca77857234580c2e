/*
 * Pairs a subject's number and name. The constructor sets both, and no setters exist.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 记账科目：编号和名称。
 */
public class ChargeUpSubject {

    private String No;
    private String Name;

    public ChargeUpSubject(String no, String name) {
        No = no;
        Name = name;
    }

    public String getNo() {
        return No;
    }

    public String getName() {
        return Name;
    }
}
