package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 体检卡。Passed to the detail screen as a Serializable argument. roundImg is the list icon, img
 * the card picture (drawable ids); projects are the examination items.
 */
public class ModelEmployeePhysicalExamCard implements Serializable {

    private String id;
    private int roundImg;
    private int img;
    private String name;
    private List<String> projects;

    public ModelEmployeePhysicalExamCard(String id, int roundImg, int img, String name, List<String> projects) {
        this.id = id;
        this.roundImg = roundImg;
        this.img = img;
        this.name = name;
        this.projects = projects;
    }

    public String getId() {
        return id;
    }

    public int getRoundImg() {
        return roundImg;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public List<String> getProjects() {
        return projects;
    }
}
