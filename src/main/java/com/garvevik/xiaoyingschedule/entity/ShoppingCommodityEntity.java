package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工关怀点餐页的两栏数据：左栏的商品类型和右栏的行（类型标题行或商品行）。
 */
public class ShoppingCommodityEntity {

    /**
     * A category in the left column; amount is the number of its items in the cart.
     */
    public static class LeftBean {

        private String typeId;
        private String typeName;
        private int amount;

        public LeftBean(String typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /**
     * A row of the right column: either a category title (title true, titleName set) or a
     * product (menuBean set) with the amount in the cart. tag is the index of its category.
     * Passed to the detail and order screens in Bundles, hence Parcelable.
     */
    public static class RightBean implements Parcelable {

        private TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel menuBean;
        private int amount;
        private boolean title;
        private String titleName;
        private String tag;

        public RightBean(String titleName) {
            this.titleName = titleName;
        }

        public RightBean(TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel menuBean) {
            this.menuBean = menuBean;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean isTitle() {
            return title;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel getMenuBean() {
            return menuBean;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the reads in the Parcel constructor.
            dest.writeParcelable(this.menuBean, flags);
            dest.writeInt(this.amount);
            dest.writeByte(this.title ? (byte) 1 : (byte) 0);
            dest.writeString(this.titleName);
            dest.writeString(this.tag);
        }

        protected RightBean(Parcel in) {
            this.menuBean = in.readParcelable(TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel.class.getClassLoader());
            this.amount = in.readInt();
            this.title = in.readByte() != 0;
            this.titleName = in.readString();
            this.tag = in.readString();
        }

        public static final Parcelable.Creator<RightBean> CREATOR = new Parcelable.Creator<RightBean>() {
            @Override
            public RightBean createFromParcel(Parcel source) {
                return new RightBean(source);
            }

            @Override
            public RightBean[] newArray(int size) {
                return new RightBean[size];
            }
        };
    }
}
