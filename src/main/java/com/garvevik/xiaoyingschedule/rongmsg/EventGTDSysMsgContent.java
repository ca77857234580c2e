/*
 * Carries a system event as a RongCloud custom message tagged "GTD:SysMsg", made of an int SysType
 * and a string OptId. Like the other message contents, it converts to and from JSON bytes through
 * encode and the byte[] constructor. It also converts to and from an Android Parcel through
 * writeToParcel and the Parcel constructor, which CREATOR calls. SysType values 1 to 16 match the
 * constants in GTDSysMsgType.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This tag uses the flag NONE, not the ISCOUNTED flag that the announcement and apply tags use.
 */
@MessageTag(value = "GTD:SysMsg", flag = MessageTag.NONE)
public class EventGTDSysMsgContent extends MessageContent {

    /**
     * SysType stays 0 when the JSON lacks the key, and 0 matches none of the listed types or any
     * GTDSysMsgType constant.
     */
    private int SysType;//通知消息类型
    //Type == 1	同意好友请求
    //Type == 2	删除好友
    //Type == 3	同意公共群加入
    //Type == 4	同意私人群加入
    //Type == 5	组织名义被解散
    //Type == 6	被请出组织
    //Type == 7	拒絕好友請求
    //Type == 8	好友请求
    //【通告】
    //Type == 9	有一个任务开始
    //Type == 10 某任务从未开始变为进行中
    //Type == 11	某任务重新变成非开始状态
    //Type == 12	任务被删除
    //Type == 13    任务超时
    //Type == 14 员工任务成功提交审核
    //Type == 15    任务被审核通过
    //Type == 16    任务审核不通过

    private String OptId; //该通知针对的记录ID。(如果是对个人的通知则是profileid，如果是对组织则是orgid，如果是针对任务 则是任务ID

    public int getSysType() {
        return SysType;
    }

    public void setSysType(int SysType) {
        this.SysType = SysType;
    }

    public String getOptId() {
        return OptId;
    }

    public void setOptId(String OptId) {
        this.OptId = OptId;
    }


    /**
     * This constructor builds a message directly from its two values, for example (12, a task id)
     * for a deleted task.
     */
    public EventGTDSysMsgContent(int SysType, String OptId) {

        this.SysType = SysType;
        this.OptId = OptId;
    }

    public EventGTDSysMsgContent(Parcel in) {


        // The int is read first and then the string, mirroring writeToParcel; swapping either side
        // would misread both values.
        SysType = ParcelUtils.readIntFromParcel(in);
        OptId = ParcelUtils.readFromParcel(in);
    }

    /**
     * 初始化数据，将数据转换为 EventGTDSysMsgContent
     *
     * @param data 收到的消息的数据。
     */
    public EventGTDSysMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSONException1", e.getMessage());
        }

        try {
            // If the text is not a JSON object, this throws before any assignment, leaving SysType
            // 0 and OptId null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            //获取SysType(如果有的话)不然取默认值
            if (jsonObj.has("SysType")) {

                // org.json coerces a numeric string such as "9" to 9, and yields 0 for a value
                // that is not a number.
                SysType = jsonObj.optInt("SysType");
            }
            if (jsonObj.has("OptId")) {

                OptId = jsonObj.optString("OptId");
            }

        } catch (JSONException e) {
            // A parse failure is only logged, so the message is still built with its default
            // values.
            Log.e("JSONException", e.getMessage());
        }

    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, SysType);
        ParcelUtils.writeToParcel(dest, OptId);

    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
     * 为了能够实现模板参数的传入，这里定义Creator嵌入接口,内含两个接口函数分别实现从Parcel容器中读取传入类型对象或者对象数组。
     * 不同的类需要不同的Creator,故需要static。
     */
    public static final Parcelable.Creator<EventGTDSysMsgContent> CREATOR = new Parcelable.Creator<EventGTDSysMsgContent>() {

        /**
         * 从序列化后的对象中创建原始对象
         */
        @Override
        public EventGTDSysMsgContent createFromParcel(Parcel source) {
            return new EventGTDSysMsgContent(source);
        }

        /**
         * 创建指定长度的原始对象数组
         */
        @Override
        public EventGTDSysMsgContent[] newArray(int size) {
            return new EventGTDSysMsgContent[size];
        }
    };

    /**
     * 将消息内容编码成json，然后转成字节数组。
     *
     * @return 消息内容json字串的字节数组。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        System.out.println("EventGTDSysMsgContent:" + jsonObj.toString());
        try {
            // SysType is always present in the output, while a null OptId removes its key, so it
            // decodes back to null.
            jsonObj.put("SysType", SysType);
            jsonObj.put("OptId", OptId);

        } catch (JSONException e) {
            Log.e("JSONExceptionencode", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The method returns null only if UTF-8 encoding were unsupported.
        return null;
    }
}
