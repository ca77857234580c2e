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
 * Image message, JSON {"content":"<base64 thumbnail>","imageUri":"<remote url>","extra":".."}.
 * The local and thumbnail uris exist only on the sending device.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    /**
     * getThumUri and getLocalUri always return null in this stub, since nothing here assigns
     * thumUri or localUri; in the SDK, ImageMessage.obtain sets them from the sender's uris.
     */
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String base64;
    private String extra;

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName("UTF-8")));
            base64 = json.optString("content", null);
            String imageUri = json.optString("imageUri", null);
            remoteUri = imageUri == null ? null : Uri.parse(imageUri);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            base64 = null;
        }
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public String getBase64() {
        return base64;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", base64);
            json.put("imageUri", remoteUri == null ? null : remoteUri.toString());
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
        ParcelUtils.writeToParcel(dest, base64);
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }
}
