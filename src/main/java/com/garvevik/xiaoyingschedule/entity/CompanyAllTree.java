/*
 * Wraps an API response whose payload is the root of a company tree, along with the code, message
 * and success flag that BaseModel requires, and parcels the whole tree. Each CompanyTree node
 * carries its own fields plus a list of child nodes of the same type, so writing the root writes
 * every node beneath it, depth first. Both classes rebuild themselves in a Parcel constructor that
 * reads the fields in the exact order writeToParcel wrote them. A new field must be added at the
 * same position on both sides.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;
import com.garvevik.xiaoyingschedule.main.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyAllTree implements BaseModel, Parcelable {

    private CompanyTree Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public CompanyTree getData() {
        return Data;
    }

    public void setData(CompanyTree Data) {
        this.Data = Data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the node; a null Data is written as a null
        // marker, and readParcelable turns it back into null.
        dest.writeParcelable(this.Data, flags);
        dest.writeInt(this.Code);
        dest.writeString(this.Message);
        // The flag travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.Successful ? (byte) 1 : (byte) 0);
    }

    public CompanyAllTree() {
    }

    protected CompanyAllTree(Parcel in) {
        this.Data = in.readParcelable(CompanyTree.class.getClassLoader());
        this.Code = in.readInt();
        this.Message = in.readString();
        this.Successful = in.readByte() != 0;
    }

    /**
     * Here Creator resolves to Parcelable.Creator, inherited through implements Parcelable, rather
     * than the Creator class in this package, because inherited member types shadow package-level
     * types.
     */
    public static final Creator<CompanyAllTree> CREATOR = new Creator<CompanyAllTree>() {
        @Override
        public CompanyAllTree createFromParcel(Parcel source) {
            return new CompanyAllTree(source);
        }

        @Override
        public CompanyAllTree[] newArray(int size) {
            return new CompanyAllTree[size];
        }
    };

    /**
     * Node of the company tree. writeToParcel writes only the fields declared here and calls no
     * superclass writer, so any state held in GroupMemberBean does not cross a parcel.
     */
    public static class CompanyTree extends GroupMemberBean implements Parcelable {

        private boolean IsLeader;
        private String Name;
        private int ItemType;
        private String ItemId;
        private String HeadUrl;
        private String JobName;
        /**
         * Children are the same class, so the tree has no fixed depth; a node whose list was never
         * set holds null here.
         */
        private List<CompanyTree> Childrens;

        private String parentId;

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        /**
         * isLeader/setLeader and isIsLeader/setIsLeader read and write the same IsLeader field, so
         * either pair gives the same result.
         */
        public boolean isLeader() {
            return IsLeader;
        }

        public void setLeader(boolean leader) {
            IsLeader = leader;
        }

        public boolean isIsLeader() {
            return IsLeader;
        }

        public void setIsLeader(boolean IsLeader) {
            this.IsLeader = IsLeader;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getItemType() {
            return ItemType;
        }

        public void setItemType(int ItemType) {
            this.ItemType = ItemType;
        }

        public String getItemId() {
            return ItemId;
        }

        public void setItemId(String ItemId) {
            this.ItemId = ItemId;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public List<CompanyTree> getChildrens() {
            return Childrens;
        }

        public void setChildrens(List<CompanyTree> Childrens) {
            this.Childrens = Childrens;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads in this exact order: byte, string, int, three strings,
            // list, string.
            dest.writeByte(this.IsLeader ? (byte) 1 : (byte) 0);
            dest.writeString(this.Name);
            dest.writeInt(this.ItemType);
            dest.writeString(this.ItemId);
            dest.writeString(this.HeadUrl);
            dest.writeString(this.JobName);
            // Each child is written through writeValue as a Parcelable, which calls its own
            // writeToParcel, so a deep tree gives an equally deep chain of calls.
            dest.writeList(this.Childrens);
            dest.writeString(this.parentId);
        }

        public CompanyTree() {
        }

        protected CompanyTree(Parcel in) {
            this.IsLeader = in.readByte() != 0;
            this.Name = in.readString();
            this.ItemType = in.readInt();
            this.ItemId = in.readString();
            this.HeadUrl = in.readString();
            this.JobName = in.readString();
            // The list is created fresh before reading, so Childrens is never null after
            // unparcelling.
            this.Childrens = new ArrayList<CompanyTree>();
            in.readList(this.Childrens, CompanyTree.class.getClassLoader());
            this.parentId = in.readString();
        }

        public static final Creator<CompanyTree> CREATOR = new Creator<CompanyTree>() {
            @Override
            public CompanyTree createFromParcel(Parcel source) {
                return new CompanyTree(source);
            }

            @Override
            public CompanyTree[] newArray(int size) {
                return new CompanyTree[size];
            }
        };
    }
}
