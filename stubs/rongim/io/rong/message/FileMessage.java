// Stand-in for RongCloud IMLib 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File message, JSON {"name":"..","size":bytes,"type":"..","fileUrl":"..","extra":".."}.
 */
@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private String name;
    private long size;
    private String type;
    private Uri fileUrl;
    private String extra;

    /**
     * In this stub a FileMessage can only be built from received bytes, unlike the SDK, whose
     * FileMessage.obtain builds one from a local file uri.
     */
    public FileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName("UTF-8")));
            name = json.optString("name", null);
            size = json.optLong("size");
            type = json.optString("type", null);
            String url = json.optString("fileUrl", null);
            fileUrl = url == null ? null : Uri.parse(url);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            name = null;
        }
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public Uri getFileUrl() {
        return fileUrl;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("size", size);
            json.put("type", type);
            json.put("fileUrl", fileUrl == null ? null : fileUrl.toString());
            json.put("extra", extra);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, String.valueOf(size));
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, fileUrl == null ? null : fileUrl.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }
}
