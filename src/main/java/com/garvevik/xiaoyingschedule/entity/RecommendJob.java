/*
 * An immutable listing of a recommended job. Every field is a display string that the constructor
 * sets once.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 推荐职位。
 */
public class RecommendJob {

    private String name;
    /**
     * Salary, experience and education limits and the update date are kept as free text. No number
     * or date parsing happens in this class.
     */
    private String salary;
    private String city;
    private String district;
    private String experienceLimit;
    private String educationLimit;
    private String updateDate;

    /**
     * There are seven String parameters of the same type, so passing two in swapped order still
     * compiles. Follow the declared order: name, salary, city, district, experience, education,
     * update date.
     */
    public RecommendJob(String name, String salary, String city, String district, String experienceLimit, String educationLimit, String updateDate) {
        this.name = name;
        this.salary = salary;
        this.city = city;
        this.district = district;
        this.experienceLimit = experienceLimit;
        this.educationLimit = educationLimit;
        this.updateDate = updateDate;
    }

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getExperienceLimit() {
        return experienceLimit;
    }

    public String getEducationLimit() {
        return educationLimit;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
