/*
 * Carries one event of a task (ids, name, description, integer type, modifier and modification
 * time, and a completion flag) and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order, and that
 * match is what lets a round trip restore each value. CREATOR is what Android uses to rebuild
 * single instances and arrays from a Parcel.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EventsBean implements Parcelable {

    private String TaskId;
    private String EventId;
    private String EventName;
    private String EventDesc;
    private int EventType;
    private String ModifierId;
    private String ModifierName;
    private String ModifiedTime;
    private boolean IsComplete;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    public String getEventDesc() {
        return EventDesc;
    }

    public void setEventDesc(String EventDesc) {
        this.EventDesc = EventDesc;
    }

    public int getEventType() {
        return EventType;
    }

    public void setEventType(int EventType) {
        this.EventType = EventType;
    }

    public String getModifierId() {
        return ModifierId;
    }

    public void setModifierId(String ModifierId) {
        this.ModifierId = ModifierId;
    }

    public String getModifierName() {
        return ModifierName;
    }

    public void setModifierName(String ModifierName) {
        this.ModifierName = ModifierName;
    }

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public void setModifiedTime(String ModifiedTime) {
        this.ModifiedTime = ModifiedTime;
    }

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean IsComplete) {
        this.IsComplete = IsComplete;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor reads values back strictly
     * in this order. Adding, removing or reordering a field must be done in both places, or every
     * later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TaskId);
        dest.writeString(this.EventId);
        dest.writeString(this.EventName);
        dest.writeString(this.EventDesc);
        dest.writeInt(this.EventType);
        dest.writeString(this.ModifierId);
        dest.writeString(this.ModifierName);
        dest.writeString(this.ModifiedTime);
        // The flag is sent as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.IsComplete ? (byte) 1 : (byte) 0);
    }

    public EventsBean() {
    }

    protected EventsBean(Parcel in) {
        this.TaskId = in.readString();
        this.EventId = in.readString();
        this.EventName = in.readString();
        this.EventDesc = in.readString();
        this.EventType = in.readInt();
        this.ModifierId = in.readString();
        this.ModifierName = in.readString();
        this.ModifiedTime = in.readString();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.IsComplete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EventsBean> CREATOR = new Parcelable.Creator<EventsBean>() {
        @Override
        public EventsBean createFromParcel(Parcel source) {
            return new EventsBean(source);
        }

        @Override
        public EventsBean[] newArray(int size) {
            return new EventsBean[size];
        }
    };
}
