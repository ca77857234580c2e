/*
 * Holds in-memory data about video conference members. ListMember wraps a list of Personnel
 * records so the whole list can be passed as one Serializable object. ConfMemberModel pairs one
 * Personnel with that member's conference state: a creator flag, a uid, a channel id and three int
 * status codes. Neither class validates or derives anything; every value comes from a constructor
 * or setter and is read back unchanged.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class VideoConferenceModel {

    /**
     * There is no no-argument constructor, so the list must be given when a ListMember is built;
     * it is kept by reference, so later changes to the caller's list show through getPersonnels.
     */
    public static class ListMember implements Serializable{
        private List<Personnel> personnels;

        public List<Personnel> getPersonnels() {
            return personnels;
        }

        public void setPersonnels(List<Personnel> personnels) {
            this.personnels = personnels;
        }

        public ListMember(List<Personnel> personnels) {
            this.personnels = personnels;
        }
    }

    /**会议中成员信息*/
public static class ConfMemberModel {
    private Personnel personnel;
    private boolean isCreator;
    /**
     * uid starts at -11 rather than the short default of 0, and keeps that value until setUid is
     * called.
     */
    private short uid=-11;
    private int channeId;
    /**
     * The three status fields are plain ints that start at 0, and their setters check no range.
     */
    private int statusCof;
    private int statuVideo;
    private int statusVioce;

    public ConfMemberModel(Personnel personnel) {
        this.personnel = personnel;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    public short getUid() {
        return uid;
    }

    public void setUid(short uid) {
        this.uid = uid;
    }

    public int getChanneId() {
        return channeId;
    }

    public void setChanneId(int channeId) {
        this.channeId = channeId;
    }

    public int getStatusCof() {
        return statusCof;
    }



    public void setStatusCof(int statusCof) {
        this.statusCof = statusCof;
    }

    public int getStatuVideo() {
        return statuVideo;
    }

    public void setStatuVideo(int statuVideo) {
        this.statuVideo = statuVideo;
    }

    public int getStatusVioce() {
        return statusVioce;
    }

    public void setStatusVioce(int statusVioce) {
        this.statusVioce = statusVioce;
    }




    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }
}

}
