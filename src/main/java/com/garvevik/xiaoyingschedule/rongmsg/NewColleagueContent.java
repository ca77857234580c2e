/*
 * Carries a new-colleague notice through RongCloud, made of a display text and a company id.
 * encode writes both fields as a UTF-8 JSON object for sending, and the byte[] constructor reads
 * that JSON back when a message arrives. writeToParcel, the Parcel constructor and CREATOR carry
 * the message between Android components. The ISCOUNTED flag makes the message stored and counted
 * as unread.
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
 * 新同事消息:ContentStr(显示的内容，如"【张三】加入了公司") + Cid(新同事加入的公司ID)
 */
@MessageTag(value = MessageType.MESSAGE_TYPE_NEW_COLLEAGUE, flag = MessageTag.ISCOUNTED)
public class NewColleagueContent extends MessageContent {

    private String ContentStr;    //显示的内容
    private String Cid;    //公司ID

    public String getContentStr() {
        return ContentStr;
    }

    public String getCid() {
        return Cid;
    }

    /**
     * Reads in the order writeToParcel writes: ContentStr, Cid.
     */
    public NewColleagueContent(Parcel in) {
        ContentStr = ParcelUtils.readFromParcel(in);
        Cid = ParcelUtils.readFromParcel(in);
    }

    /**
     * 初始化数据，将数据转换为 NewColleagueContent
     *
     * @param data 收到的消息的数据。
     */
    public NewColleagueContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSONException1", e.getMessage());
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // An absent key leaves its field null. optString returns a non-string value in its
            // string form.
            if (jsonObj.has("ContentStr")) {
                ContentStr = jsonObj.optString("ContentStr");
            }
            if (jsonObj.has("Cid")) {
                Cid = jsonObj.optString("Cid");
            }
        } catch (JSONException e) {
            // On malformed JSON both fields stay null and the object is still built.
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, ContentStr and then Cid, must match the read order in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, ContentStr);
        ParcelUtils.writeToParcel(dest, Cid);
    }

    public static final Parcelable.Creator<NewColleagueContent> CREATOR = new Parcelable.Creator<NewColleagueContent>() {

        @Override
        public NewColleagueContent createFromParcel(Parcel source) {
            return new NewColleagueContent(source);
        }

        @Override
        public NewColleagueContent[] newArray(int size) {
            return new NewColleagueContent[size];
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
        try {
            // JSONObject.put with a null value removes the key instead of storing null. A null
            // field is therefore left out of the JSON, and the decoder then leaves it null.
            jsonObj.put("ContentStr", ContentStr);
            jsonObj.put("Cid", Cid);
        } catch (JSONException e) {
            Log.e("JSONExceptionencode", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
