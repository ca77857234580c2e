/*
 * Holds one node of an organisation structure as a plain serialisable value: an id, the parent
 * node's id, a display name, a level, a rank, a checked flag and a manager profile id. The getters
 * and setters read and write the fields directly, with no checks. The four constructors each fill
 * a different subset of fields. Fields a constructor skips stay null, or 0 for rank.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 组织架构
 */
public class Architecture implements Serializable {
    String id;
    String parentId;
    int rank;
    String name;
    Byte level;
    Boolean isChecked;
    List<Architecture> architectures;
    String ManagerProfileId;

    public String getManagerProfileId() {
         return ManagerProfileId;
   }

    public void setManagerProfileId(String managerProfileId) {
         ManagerProfileId = managerProfileId;
   }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Unboxes the Byte level and widens it to int, so level must be set first; a null level throws
     * NullPointerException here.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Architecture(String name, Byte level) {
        this.name = name;
        this.level = level;
    }

    public Architecture(String id, String parentId, String name, Byte level, Boolean isChecked) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.level = level;
        this.isChecked = isChecked;
    }

    public Architecture(String id, String name,Byte level ) {
        this.id = id;
        this.name = name;
        this.level = level;
    }

    /**
     * Only constructor that sets rank and ManagerProfileId; with the others, rank stays 0 and
     * ManagerProfileId stays null.
     */
    public Architecture( String id, String parentId, String name, Byte level, int rank, Boolean isChecked ,String ManagerProfileId) {
        this.id = id;
        this.parentId = parentId;
        this.rank =  rank;
        this.name = name;
        this.level = level;
        this.isChecked = isChecked;
        this.ManagerProfileId = ManagerProfileId;
    }


}
