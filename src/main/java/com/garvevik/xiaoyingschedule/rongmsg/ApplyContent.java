/*
 * Carries an application or approval notice as a RongCloud custom message tagged "GTD:ApplyMsg",
 * with two int fields and eleven string fields. Its JSON form goes through Gson reflection, so
 * each of this class's fields appears under its own field name, for example Type, AuditStatus and
 * ApprovalID. Its Parcel form writes the same thirteen values in a fixed order that the Parcel
 * constructor must mirror. Adding a field means touching the Parcel constructor, the byte[]
 * constructor's copy block, encode's copy block and writeToParcel, or the new field is silently
 * dropped on one path.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag value is the message type name used on the wire, and ISCOUNTED is the same flag the
 * announcement message uses.
 */
@MessageTag(value = "GTD:ApplyMsg", flag = MessageTag.ISCOUNTED)
public class ApplyContent extends MessageContent {
    /**
     * 消息通知类型
     * 1-申请
     * 2-审批
     * 3-通知
     */
    private int Type;
    /**
     * 申请ID
     */
    private String Id;
    /**
     * ApplyMessageProvider always shows this text and the second line; the third and fourth lines
     * are hidden when empty.
     */
    private String FirstStr;//第一行内容
    private String SecondStr;//第二行内容
    private String ThirdStr;//第三行内容
    private String FourthStr;//第四行内容

    /**
     * 申请类型
     */
    private String ApprovalTypeName;
    /**
     * This is kept apart from ApprovalTypeName and travels in both the JSON and Parcel forms.
     */
    private String ApprovalType;
    /**
     * 审批状态
     * 1:待审核
     * 2:审核不通过
     * 5:审核通过
     * 6:未通过
     */
    private int AuditStatus;

    /**
     * This is carried through both forms, but ApplyMessageProvider builds its titles from the
     * numeric AuditStatus rather than from this text.
     */
    private String AuditStatusDesc;//审批状态描述

    /**
     * This name is used in the titles that ApplyMessageProvider builds for Type 2 and Type 3
     * messages.
     */
    private String SubmitProfileName;
    private String AuditProfileName;

    /**
     * ApplyMessageProvider passes this value as the last argument to ApplyDetailActivity.start.
     */
    private String ApprovalID;

    public String getApprovalID() {
        return ApprovalID;
    }

    public void setApprovalID(String approvalID) {
        ApprovalID = approvalID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFirstStr() {
        return FirstStr;
    }

    public void setFirstStr(String firstStr) {
        FirstStr = firstStr;
    }

    public String getSecondStr() {
        return SecondStr;
    }

    public void setSecondStr(String secondStr) {
        SecondStr = secondStr;
    }

    public String getThirdStr() {
        return ThirdStr;
    }

    public void setThirdStr(String thirdStr) {
        ThirdStr = thirdStr;
    }

    public String getFourthStr() {
        return FourthStr;
    }

    public void setFourthStr(String fourthStr) {
        FourthStr = fourthStr;
    }

    public String getApprovalTypeName() {
        return ApprovalTypeName;
    }

    public void setApprovalTypeName(String approvalTypeName) {
        ApprovalTypeName = approvalTypeName;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getAuditStatusDesc() {
        return AuditStatusDesc;
    }

    public void setAuditStatusDesc(String auditStatusDesc) {
        AuditStatusDesc = auditStatusDesc;
    }

    public String getSubmitProfileName() {
        return SubmitProfileName;
    }

    public void setSubmitProfileName(String submitProfileName) {
        SubmitProfileName = submitProfileName;
    }

    public String getAuditProfileName() {
        return AuditProfileName;
    }

    public void setAuditProfileName(String auditProfileName) {
        AuditProfileName = auditProfileName;
    }

    public String getApprovalType() {
        return ApprovalType;
    }

    public void setApprovalType(String approvalType) {
        ApprovalType = approvalType;
    }

    /**
     * The two ints sit at positions 1 (Type) and 9 (AuditStatus) and use readIntFromParcel,
     * matching the int overload that writeToParcel uses for them.
     */
    public ApplyContent(Parcel in) {
        Type = ParcelUtils.readIntFromParcel(in);
        Id = ParcelUtils.readFromParcel(in);
        FirstStr = ParcelUtils.readFromParcel(in);
        SecondStr = ParcelUtils.readFromParcel(in);
        ThirdStr = ParcelUtils.readFromParcel(in);
        FourthStr = ParcelUtils.readFromParcel(in);
        ApprovalTypeName = ParcelUtils.readFromParcel(in);
        ApprovalType = ParcelUtils.readFromParcel(in);
        AuditStatus = ParcelUtils.readIntFromParcel(in);
        AuditStatusDesc = ParcelUtils.readFromParcel(in);
        SubmitProfileName = ParcelUtils.readFromParcel(in);
        AuditProfileName = ParcelUtils.readFromParcel(in);
        ApprovalID = ParcelUtils.readFromParcel(in);
    }

    /**
     * encode uses this constructor to build the copy it serializes.
     */
    public ApplyContent() {
    }

    /**
     * 初始化数据，将数据转换为 ApplyContent
     *
     * @param data 收到的消息的数据。
     */
    public ApplyContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSONException1", e.getMessage());
        }

        System.out.println("接收ApplyContent:" + jsonStr);
        Gson gson = new Gson();

        // Gson fills a temporary instance by matching JSON keys to field names; any key that is
        // missing leaves its int at 0 or its String at null.
        ApplyContent applyContent = gson.fromJson(jsonStr, ApplyContent.class);

        // Each of the thirteen fields is copied from the temporary instance into this one, because
        // a constructor cannot adopt another object's state directly.
        Type = applyContent.getType();
        Id = applyContent.getId();
        FirstStr = applyContent.getFirstStr();
        SecondStr = applyContent.getSecondStr();
        ThirdStr = applyContent.getThirdStr();
        FourthStr = applyContent.getFourthStr();
        ApprovalTypeName = applyContent.getApprovalTypeName();
        ApprovalType = applyContent.getApprovalType();
        AuditStatus = applyContent.getAuditStatus();
        AuditStatusDesc = applyContent.getAuditStatusDesc();
        SubmitProfileName = applyContent.getSubmitProfileName();
        AuditProfileName = applyContent.getAuditProfileName();
        ApprovalID = applyContent.getApprovalID();
    }


    @Override
    public byte[] encode() {
        // Copies all thirteen fields through the setters into a fresh instance, which is the
        // object that gets serialized.
        ApplyContent applyContent = new ApplyContent();
        applyContent.setType(getType());
        applyContent.setApprovalID(getApprovalID());
        applyContent.setApprovalType(getApprovalType());
        applyContent.setApprovalTypeName(getApprovalTypeName());
        applyContent.setAuditProfileName(getAuditProfileName());
        applyContent.setAuditStatus(getAuditStatus());
        applyContent.setAuditStatusDesc(getAuditStatusDesc());
        applyContent.setFirstStr(getFirstStr());
        applyContent.setSecondStr(getSecondStr());
        applyContent.setThirdStr(getThirdStr());
        applyContent.setFourthStr(getFourthStr());
        applyContent.setId(getId());
        applyContent.setSubmitProfileName(getSubmitProfileName());
        Gson gson = new Gson();

        // By default Gson omits null fields, so unset strings are absent from the JSON and decode
        // back to null, while the two ints always appear, as 0 when unset.
        String str = gson.toJson(applyContent);

        System.out.println("ApplyContent:" + str);
        try {
            return str.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The method returns null only if UTF-8 encoding were unsupported.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen writes in the same order as the Parcel constructor's reads; Type and
        // AuditStatus go through the int overload.
        ParcelUtils.writeToParcel(dest, Type);
        ParcelUtils.writeToParcel(dest, Id);
        ParcelUtils.writeToParcel(dest, FirstStr);
        ParcelUtils.writeToParcel(dest, SecondStr);
        ParcelUtils.writeToParcel(dest, ThirdStr);
        ParcelUtils.writeToParcel(dest, FourthStr);
        ParcelUtils.writeToParcel(dest, ApprovalTypeName);
        ParcelUtils.writeToParcel(dest, ApprovalType);
        ParcelUtils.writeToParcel(dest, AuditStatus);
        ParcelUtils.writeToParcel(dest, AuditStatusDesc);
        ParcelUtils.writeToParcel(dest, SubmitProfileName);
        ParcelUtils.writeToParcel(dest, AuditProfileName);
        ParcelUtils.writeToParcel(dest, ApprovalID);
    }

    public static final Parcelable.Creator<ApplyContent> CREATOR = new Parcelable.Creator<ApplyContent>() {
        /**
         * 从序列化后的对象中创建原始对象
         */
        @Override
        public ApplyContent createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which relies on writeToParcel's order.
            return new ApplyContent(source);
        }

        /**
         * 创建指定长度的原始对象数组
         */
        @Override
        public ApplyContent[] newArray(int size) {
            return new ApplyContent[size];
        }
    };
}
