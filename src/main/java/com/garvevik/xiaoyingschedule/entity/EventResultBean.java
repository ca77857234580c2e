package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 任务事件（分页），shaped like AuditRecordResultBean. Handed to the task-event list through its
 * arguments, hence Parcelable; EventsBean is Parcelable too.
 *
 * EventResult : {"PageIndex":1,"Events":[EventsBean]}
 */
public class EventResultBean implements Parcelable {

    private int PageIndex;
    private List<EventsBean> Events;

    public EventResultBean() {
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public List<EventsBean> getEvents() {
        return Events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeInt(this.PageIndex);
        dest.writeTypedList(this.Events);
    }

    protected EventResultBean(Parcel in) {
        this.PageIndex = in.readInt();
        this.Events = in.createTypedArrayList(EventsBean.CREATOR);
    }

    public static final Parcelable.Creator<EventResultBean> CREATOR = new Parcelable.Creator<EventResultBean>() {
        @Override
        public EventResultBean createFromParcel(Parcel source) {
            return new EventResultBean(source);
        }

        @Override
        public EventResultBean[] newArray(int size) {
            return new EventResultBean[size];
        }
    };
}
