/*
 * Holds the metadata and upload state of one file and hands the transfer to an uploader that the
 * subclass builds. startUpload asks createUploader for a new uploader and copies its ID into
 * uploaderID. It then registers the uploader in the shared static
 * CustomUploadService.uploaderGroup map under that ID and starts CustomUploadService with the ID
 * as the "uploaderID" extra. cancleUpload finds the uploader again through the stored uploaderID,
 * so it acts only on the uploader registered by the latest startUpload.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.service.CustomUploadService;

public abstract class BasicUploadFile implements UploadFileInterface {
	private static final String TAG = "BasicUploadFile";
	
	/**
	 * Codes stored in uploadingState by the uploaders as a transfer starts, fails or completes.
	 */
	public static final int APPLY_UPLOAD_PRESTART = 9654;
	public static final int APPLY_UPLOADING = 9655;
	public static final int APPLY_UPLOADED = 9656;
	public static final int APPLY_UPLOAD_FAIL = 9657;
	
	protected String id;
	/**
	 * Key that cancleUpload uses to look up the registered uploader; it stays "-1" until
	 * startUpload copies in the uploader's ID.
	 */
	protected String uploaderID = "-1";
	protected String name;
	protected String url;
	protected String thumbnailUrl;
	protected Uri uri;
	protected String path;
	protected int documentType;
	protected int uploadingState;
	/**
	 * Percentage from 0 to 100, written by the uploaders; FileUploader derives it as bytes
	 * confirmed times 100 divided by the file length.
	 */
	protected int Progress = 0;
	
	
	
	
	public String getUploaderID() {
		return uploaderID;
	}
	public void setUploaderID(String uploaderID) {
		this.uploaderID = uploaderID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getURL() {
		return url;
	}
	public void setURL(String uRL) {
		this.url = uRL;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public Uri getUri() {
		return uri;
	}
	public void setUri(Uri uri) {
		this.uri = uri;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getDocumentType() {
		return documentType;
	}
	public void setDocumentType(int documentType) {
		this.documentType = documentType;
	}
	public int getUploadingState() {
		return uploadingState;
	}
	public void setUploadingState(int uploadingState) {
		this.uploadingState = uploadingState;
	}
	public int getProgress() {
		return Progress;
	}
	public void setProgress(int progress) {
		Progress = progress;
	}
	
	@Override
	public void startUpload(Context context,String userToken,Handler handler) {
		
		UploaderInterface uploader = createUploader(userToken,handler);
		uploaderID=uploader.getUploaderID();
		// Registered before startService because the intent carries only the ID string, not the
		// uploader object itself.
		CustomUploadService.uploaderGroup.put(uploader.getUploaderID(), uploader);
		Intent intent = new Intent(context, CustomUploadService.class);
		intent.putExtra("uploaderID", uploader.getUploaderID());
		context.startService(intent);
	}

	@Override
	public void cancleUpload() {
		UploaderInterface uploader = CustomUploadService.uploaderGroup.get(uploaderID);
		if (uploader != null) {
			uploader.cancle();
			// Removed after cancelling, so a repeated cancleUpload finds no entry and does
			// nothing.
			CustomUploadService.uploaderGroup.remove(uploaderID);
		}
	}
	
	protected abstract UploaderInterface createUploader(String userToken, Handler handler);

}
