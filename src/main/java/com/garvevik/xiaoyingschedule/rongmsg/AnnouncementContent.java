/*
 * Carries an announcement as a RongCloud custom message tagged "XYJH:Notice" with five string
 * fields, and converts it to and from two wire forms. The first form is JSON bytes: encode writes
 * them and the byte[] constructor reads them back. The second form is an Android Parcel:
 * writeToParcel writes it, and CREATOR reads it back through the Parcel constructor. NoticeId has
 * no setter, so only those two constructors ever give it a value.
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
 * 自定义通知消息:Notice + NoticeId(通知ID) + Title(标题) + Type(通知类型) + IssueTime(发布时间) + IssueName(发布通知人姓名)
 */
@MessageTag(value = "XYJH:Notice", flag = MessageTag.ISCOUNTED)
public class AnnouncementContent extends MessageContent {

    private String NoticeId;    //通知的Id
    private String Title;    //通知标题
    private String Type;    //通知的类型
    private String IssueTime;    //发布通知的时间。
    private String IssueName;    //发布通知人的姓名。

    /**
     * Returns NoticeId, which keeps whatever the JSON or Parcel constructor stored, or null if
     * neither supplied it.
     */
    public String getId() {
        return NoticeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTime() {
        return IssueTime;
    }

    public void setTime(String time) {
        IssueTime = time;
    }

    public String getName() {
        return IssueName;
    }

    public void setName(String name) {
        IssueName = name;
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; reordering either
     * side would shift every later field into the wrong slot.
     */
    public AnnouncementContent(Parcel in) {
        NoticeId = ParcelUtils.readFromParcel(in);
        Title = ParcelUtils.readFromParcel(in);
        Type = ParcelUtils.readFromParcel(in);
        IssueTime = ParcelUtils.readFromParcel(in);
        IssueName = ParcelUtils.readFromParcel(in);
    }

    /**
     * 初始化数据，将数据转换为 AnnouncementContent
     *
     * @param data 收到的消息的数据。
     */
    public AnnouncementContent(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSONException1", e.getMessage());
        }

        try {
            // If the text is not a JSON object, the constructor throws here before any field is
            // assigned, so all five fields stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each has() check leaves its field null when the key is absent; for example, a
            // payload with only NoticeId and Title leaves Type, IssueTime and IssueName null.
            if (jsonObj.has("NoticeId")) {
                NoticeId = jsonObj.optString("NoticeId");
            }
            if (jsonObj.has("Title")) {
                Title = jsonObj.optString("Title");
            }
            if (jsonObj.has("Type")) {
                Type = jsonObj.optString("Type");
            }
            if (jsonObj.has("IssueTime")) {
                IssueTime = jsonObj.optString("IssueTime");
            }
            if (jsonObj.has("IssueName")) {
                IssueName = jsonObj.optString("IssueName");
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the message is still built rather than rejected.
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
        // Write order must match the Parcel constructor field for field.
        ParcelUtils.writeToParcel(dest, NoticeId);
        ParcelUtils.writeToParcel(dest, Title);
        ParcelUtils.writeToParcel(dest, Type);
        ParcelUtils.writeToParcel(dest, IssueTime);
        ParcelUtils.writeToParcel(dest, IssueName);
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
     * 为了能够实现模板参数的传入，这里定义Creator嵌入接口,内含两个接口函数分别实现从Parcel容器中读取传入类型对象或者对象数组。
     * 不同的类需要不同的Creator,故需要static。
     */
    public static final Parcelable.Creator<AnnouncementContent> CREATOR = new Parcelable.Creator<AnnouncementContent>() {

        /**
         * 从序列化后的对象中创建原始对象
         */
        @Override

        public AnnouncementContent createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which relies on the fixed field order.
            return new AnnouncementContent(source);
        }

        /**
         * 创建指定长度的原始对象数组
         */
        @Override
        public AnnouncementContent[] newArray(int size) {
            return new AnnouncementContent[size];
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
        System.out.println("AnnouncementContent:" + jsonObj.toString());
        try {
            // In org.json, putting a null value removes the key, so null fields are simply left
            // out and the byte[] constructor's has() checks keep them null on decoding.
            jsonObj.put("NoticeId", NoticeId);
            jsonObj.put("Title", Title);
            jsonObj.put("Type", Type);
            jsonObj.put("IssueTime", IssueTime);
            jsonObj.put("IssueName", IssueName);
        } catch (JSONException e) {
            Log.e("JSONExceptionencode", e.getMessage());
        }

        try {
            // The method returns null only if UTF-8 encoding were unsupported.
            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
