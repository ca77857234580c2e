/*
 * A post with an id, a name, its department and a major flag. All of these are fixed at
 * construction.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 岗位（职位）and the department it belongs to; major marks the main post. Kept in Personnel, which
 * is Serializable.
 */
public class Post implements Serializable {

    private String id;
    private String name;
    private String departmentId;
    private String departmentName;
    private boolean major;

    /**
     * This constructor sets only the department. id and name stay null and major stays false.
     */
    public Post(String departmentName, String departmentId) {
        this.departmentName = departmentName;
        this.departmentId = departmentId;
    }

    /**
     * The department id comes before the department name in this constructor but after it in the
     * two-argument constructor. Both are Strings, so swapping them compiles without error.
     */
    public Post(String id, String name, String departmentId, String departmentName, boolean major) {
        this.id = id;
        this.name = name;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.major = major;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public boolean isMajor() {
        return major;
    }
}
