/*
 * Carries a list of enumeration entries, each with an id, parent id, title, integer type, enabled
 * flag and checked flag. Entries implement Parcelable: writeToParcel and the protected Parcel
 * constructor use the same field order, and CREATOR calls that constructor to rebuild an entry.
 * The outer class implements BaseModel, but its code, message and success methods return constants
 * and ignore what they are given, so only the Data list holds state.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class ApiResultOfListOfEnumerationQueryModel implements BaseModel {


    /**
     * The only state the outer object keeps; it stays null until setData is called, and getData
     * returns the stored reference itself.
     */
    private List<EnumerationQueryModel> Data;

    public static class EnumerationQueryModel implements Parcelable{
        /**
         * Sets only Id, Title and isChecked, so ParentId stays null, Type 0 and Enabled false.
         */
        public EnumerationQueryModel(String id, String title,boolean isChecked) {
            Id = id;
            Title = title;
            this.isChecked = isChecked;
        }

        public EnumerationQueryModel() {
        }

        /**
         * Parcelable recreation goes through the protected Parcel constructor; newArray returns an
         * array of the requested size whose slots are all null.
         */
        public static final Creator<EnumerationQueryModel> CREATOR = new Creator<EnumerationQueryModel>() {
            @Override
            public EnumerationQueryModel createFromParcel(Parcel source) {
                return new EnumerationQueryModel(source);
            }

            @Override
            public EnumerationQueryModel[] newArray(int size) {
                return new EnumerationQueryModel[size];
            }
        };
        private String Id;
        private String ParentId;
        private String Title;
        private int Type;
        private boolean Enabled;
        /**
         * Unlike the other fields, this flag is a constructor argument and is also written to the
         * parcel, so a checked state survives a round trip.
         */
        private boolean isChecked;


        public String getId() {
            return Id;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String ParentId) {
            this.ParentId = ParentId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean Enabled) {
            this.Enabled = Enabled;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcelled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order of three strings, one int and two bytes must match the read order in
            // the Parcel constructor; swapping two writes would put values into the wrong fields.
            dest.writeString(Id);
            dest.writeString(ParentId);
            dest.writeString(Title);
            dest.writeInt(Type);
            // Each boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(Enabled ? (byte) 1 : (byte) 0);
            dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
        }

        protected EnumerationQueryModel(Parcel in) {
            Id = in.readString();
            ParentId = in.readString();
            Title = in.readString();
            Type = in.readInt();
            // Any nonzero byte reads back as true.
            Enabled = in.readByte() != 0;
            isChecked = in.readByte() != 0;
        }
    }

    public List<EnumerationQueryModel> getData() {
        return Data;
    }

    public void setData(List<EnumerationQueryModel> Data) {
        this.Data = Data;
    }

    @Override
    public int getCode() {
        // Always returns 0; setCode below discards its argument.
        return 0;
    }

    @Override
    public void setCode(int Code) {

    }

    @Override
    public String getMessage() {
        // Always null, whatever setMessage was given.
        return null;
    }

    @Override
    public void setMessage(String Message) {

    }

    @Override
    public boolean isSuccessful() {
        // Always false, even after setSuccessful(true), so callers cannot learn success from this
        // object.
        return false;
    }

    @Override
    public void setSuccessful(boolean Successful) {

    }

}
