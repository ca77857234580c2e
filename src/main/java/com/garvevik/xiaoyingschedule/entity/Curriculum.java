/*
 * Pairs a class period's number, held as a string, with its course name. Both are set once through
 * the constructor.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 课程表中的一节课：节次和课程名。
 */
public class Curriculum {

    private String number;
    private String name;

    public Curriculum(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
