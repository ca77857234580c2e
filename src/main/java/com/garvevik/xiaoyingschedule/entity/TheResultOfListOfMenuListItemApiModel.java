/*
 * Maps the staff-care goods response as a two-level structure: each group has a type name and its
 * items. Only ItemModel is Parcelable, so single items can be passed in Bundles while the outer
 * group and response objects stay plain. ItemModel's write and read sequences must keep the same
 * field order, because the Parcel holds values by position only.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 员工关怀商品列表，按商品类型分组。
 *
 * Data : [{"TypeName":"string","TypeItemList":[{"MenuId":"string","MenuTypeId":"string","Name":"string","Describe":"string","Detail":"string","PhotoUrls":["string"],"Price":0.0,"Qty":0}]}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfMenuListItemApiModel {

    private boolean Successful;
    private List<MenuListItemApiModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<MenuListItemApiModel> getData() {
        return Data;
    }

    /**
     * One group of goods. Its TypeItemList holds the items that share TypeName.
     */
    public static class MenuListItemApiModel {

        private String TypeName;
        private List<ItemModel> TypeItemList;

        public String getTypeName() {
            return TypeName;
        }

        public List<ItemModel> getTypeItemList() {
            return TypeItemList;
        }

        /**
         * 一件商品。Qty is the stock left, Price the unit price in yuan; PhotoUrls are stored image paths.
         * Carried inside ShoppingCommodityEntity.RightBean through Bundles, hence Parcelable.
         */
        public static class ItemModel implements Parcelable {

            private String MenuId;
            private String MenuTypeId;
            private String Name;
            private String Describe;
            private String Detail;
            private List<String> PhotoUrls;
            /**
             * Stored as a double, so it is written with writeDouble and read with readDouble and
             * keeps full precision through the Parcel.
             */
            private double Price;
            private int Qty;

            public String getMenuId() {
                return MenuId;
            }

            public String getMenuTypeId() {
                return MenuTypeId;
            }

            public String getName() {
                return Name;
            }

            public String getDescribe() {
                return Describe;
            }

            public String getDetail() {
                return Detail;
            }

            public List<String> getPhotoUrls() {
                return PhotoUrls;
            }

            public double getPrice() {
                return Price;
            }

            public int getQty() {
                return Qty;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as the reads in the Parcel constructor.
                dest.writeString(this.MenuId);
                dest.writeString(this.MenuTypeId);
                dest.writeString(this.Name);
                dest.writeString(this.Describe);
                dest.writeString(this.Detail);
                // PhotoUrls sits between the strings and the numbers. The Parcel constructor must
                // read it at the same position, or Price and Qty would be read from the wrong
                // bytes.
                dest.writeStringList(this.PhotoUrls);
                dest.writeDouble(this.Price);
                dest.writeInt(this.Qty);
            }

            /**
             * The only declared constructor, so ItemModel has no no-argument constructor. Every
             * read must mirror writeToParcel: five strings, a string list, a double, then an int.
             */
            protected ItemModel(Parcel in) {
                this.MenuId = in.readString();
                this.MenuTypeId = in.readString();
                this.Name = in.readString();
                this.Describe = in.readString();
                this.Detail = in.readString();
                this.PhotoUrls = in.createStringArrayList();
                this.Price = in.readDouble();
                this.Qty = in.readInt();
            }

            /**
             * Android finds this field by the name CREATOR when unparceling an ItemModel,
             * including when one is nested inside another Parcelable.
             */
            public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
                @Override
                public ItemModel createFromParcel(Parcel source) {
                    return new ItemModel(source);
                }

                @Override
                public ItemModel[] newArray(int size) {
                    return new ItemModel[size];
                }
            };
        }
    }
}
