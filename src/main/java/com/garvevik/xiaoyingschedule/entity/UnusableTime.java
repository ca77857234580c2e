/*
 * Holds one date entry with an id, single open and close times, and time ranges in two list forms;
 * every method is a plain field accessor.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class UnusableTime {
    /**
     * Id : 2da73df3-95ce-4ce9-9ae6-1d3fbbc06f16
     * TheDate : 2017-04-30
     * OpenTime : null
     * CloseTime : null
     * OpenTimes : [{"Open":"09:00","Close":"10:00"}]
     * Times : ["09:00-10:00"]
     */

    private String Id;
    private String TheDate;
    private String OpenTime;
    private String CloseTime;
    /**
     * The sample shows one range twice: OpenTimes as an object with Open 09:00 and Close 10:00,
     * and Times as the string 09:00-10:00, and nothing here keeps the two lists consistent. The
     * field OpenTime and the element type OpenTime share a name, which Java allows because types
     * and variables are looked up separately.
     */
    private List<OpenTime> openTimes;
    private List<String> Times;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTheDate() {
        return TheDate;
    }

    public void setTheDate(String TheDate) {
        this.TheDate = TheDate;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String OpenTime) {
        this.OpenTime = OpenTime;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String CloseTime) {
        this.CloseTime = CloseTime;
    }

    public List<OpenTime> getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(List<OpenTime> openTimes) {
        this.openTimes = openTimes;
    }

    public List<String> getTimes() {
        return Times;
    }

    public void setTimes(List<String> Times) {
        this.Times = Times;
    }
}
