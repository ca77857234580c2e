/*
 * Carries a reminder payload: module type, target ids, item id, text, name and system type. It
 * travels in two forms. encode writes JSON bytes and the byte[] constructor reads them back;
 * writeToParcel writes a Parcel and the Parcel constructor reads it through CREATOR. The Parcel
 * read order must match the write order field by field. The JSON keys written by encode must equal
 * the field names that Gson matches when decoding.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counted toward unread totals and persisted, under the remind type string.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = MessageType.MESSAGE_TYPE_REMIND_MSG)
public class RemindContent extends MessageContent {

    /**
     * Field names are capitalised to match the JSON keys, because Gson maps keys to fields by
     * name.
     */
    private int ModuleType;
    private List<String> TargetIds;
    private String Id;
    private String ContentStr;
    private String Name;
    private int SysType;

    public int getModuleType() {
        return ModuleType;
    }

    public void setModuleType(int moduleType) {
        ModuleType = moduleType;
    }

    public List<String> getTargetIds() {
        return TargetIds;
    }

    public void setTargetIds(List<String> targetIds) {
        TargetIds = targetIds;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSysType() {
        return SysType;
    }

    public void setSysType(int sysType) {
        SysType = sysType;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    public RemindContent(Parcel source) {
        ModuleType = ParcelUtils.readIntFromParcel(source);
        TargetIds = ParcelUtils.readListFromParcel(source, String.class);
        Id = ParcelUtils.readFromParcel(source);
        ContentStr = ParcelUtils.readFromParcel(source);
        Name = ParcelUtils.readFromParcel(source);
        SysType = ParcelUtils.readIntFromParcel(source);
    }

    /**
     * Decodes the bytes as UTF-8 JSON, lets Gson build a temporary instance, then copies each of
     * its six fields into this one.
     */
    public RemindContent(byte[] data) {
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSONException1", e.getMessage());

        }

        Gson gson = new Gson();
        RemindContent remindContent = gson.fromJson(json, RemindContent.class);
        this.ModuleType = remindContent.getModuleType();
        this.TargetIds = remindContent.getTargetIds();
        this.Id = remindContent.getId();
        this.ContentStr = remindContent.getContentStr();
        this.Name = remindContent.getName();
        this.SysType = remindContent.getSysType();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        System.out.println("RemindContent:" + jsonObj.toString());
        try {
            // A null TargetIds list is written as an empty array rather than left out.
            JSONArray jsonArray = new JSONArray();
            if (TargetIds != null) {
                for (String item : TargetIds) {
                    jsonArray.put(item);
                }
            }
            jsonObj.put("ModuleType", ModuleType);
            jsonObj.put("TargetIds", jsonArray);
            // org.json's put drops the key when the value is null, so a null Id, ContentStr or
            // Name is omitted and decodes back as null.
            jsonObj.put("Id", Id);
            jsonObj.put("ContentStr", ContentStr);
            jsonObj.put("Name", Name);
            jsonObj.put("SysType", SysType);

        } catch (JSONException e) {
            Log.e("JSONExceptionencode", e.getMessage());
        }

        try {
            // UTF-8 matches the decoding charset in the byte[] constructor; null is returned only
            // if encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, ModuleType);
        ParcelUtils.writeToParcel(dest, TargetIds);
        ParcelUtils.writeToParcel(dest, Id);
        ParcelUtils.writeToParcel(dest, ContentStr);
        ParcelUtils.writeToParcel(dest, Name);
        ParcelUtils.writeToParcel(dest, SysType);
    }

    /**
     * Required by Parcelable; delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RemindContent> CREATOR = new Parcelable.Creator<RemindContent>() {

        @Override
        public RemindContent createFromParcel(Parcel source) {
            return new RemindContent(source);
        }

        @Override
        public RemindContent[] newArray(int size) {
            return new RemindContent[size];
        }
    };
}
