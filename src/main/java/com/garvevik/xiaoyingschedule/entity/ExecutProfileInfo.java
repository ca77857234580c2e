/*
 * Holds an executor's profile id, face image URL and display name, and implements Serializable so
 * instances can be written with Java serialization.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ExecutProfileInfo implements Serializable {
    private String ExecutProfileId;
    private String FaceUrl;
    private String ExecutProfileName;

    public String getExecutProfileId() {
        return ExecutProfileId;
    }

    public void setExecutProfileId(String executProfileId) {
        ExecutProfileId = executProfileId;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getExecutProfileName() {
        return ExecutProfileName;
    }

    public void setExecutProfileName(String executProfileName) {
        ExecutProfileName = executProfileName;
    }

    /**
     * The only constructor takes all three values in this order: id, face URL, name; none of them
     * is checked.
     */
    public ExecutProfileInfo(String executProfileId, String faceUrl, String executProfileName) {
        ExecutProfileId = executProfileId;
        FaceUrl = faceUrl;
        ExecutProfileName = executProfileName;
    }
}
