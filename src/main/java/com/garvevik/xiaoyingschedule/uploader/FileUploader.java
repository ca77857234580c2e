/*
 * Uploads one file in chunks over HTTP and reports its state through the caller's handler.
 * startUpload first fetches an upload token and builds the chunk URL from it, then
 * checkFileStartPoint posts an empty request so the server reports the offset to resume from. save
 * reads that offset from every response; while isUploading holds, upload() starts a thread that
 * encodes the next chunk as Base64 JSON, and the main-thread encode2JsonHandler sends it through
 * handleUpload, whose response returns to save. An offset of -1 ends the loop and starts
 * GetIDThread to register the file. startPoint, isUploading, call and obj are shared between the
 * worker thread, the main thread and the OkHttp callback threads.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传器，把文件分段读取，以Base64编码放入json上传，支持断点续传和暂停，
 * 上传进度和上传状态通过handler通知。
 */
public class FileUploader implements UploaderInterface{
	
	
	
	
	/**
	 * The listener passed to each chunk's ProgressRequestBody in handleUpload; this class assigns
	 * it only through the setter.
	 */
	public ProgressRequestBody.ProgressRequestListener getProgressListener() {
		return progressListener;
	}

	public void setProgressListener(ProgressRequestBody.ProgressRequestListener progressListener) {
		this.progressListener = progressListener;
	}

	public static final String TAG = "FileUploader";



	/**
	 * Raw bytes read per chunk: 409,600 bytes become 546,136 Base64 characters (136,534 groups of
	 * 4) before the line breaks that Base64.DEFAULT adds.
	 */
	private static final int BYTES_SIZE = 1024*400;

	private static final String UPLOAD_API = "api/bigfile/upload?token=";
	private static final String UPLOAD_TOKEN_API = "api/bigfile/getToken?name=";
	private static final MediaType JSON_TYPE =
			MediaType.parse("application/json; charset=utf-8");

	private OkHttpClient client;
	private File uploadFile;
	private Call call;

	/**
	 * Read once in the constructor; File.length() gives 0 for a missing file, which save treats as
	 * a failure.
	 */
	private long fileLength;

	private String filePath;
	private String uploadToken;
	
	/**
	 * Chunk endpoint, set only after the token response arrives, so checkFileStartPoint and
	 * handleUpload must not run before it.
	 */
	private String url;
	
	/**
	 * Set true only in checkFileStartPoint and cleared by pause, cancle, completion and the
	 * empty-file case. Both save and encode2JsonHandler check it, so a pause stops the loop at the
	 * next chunk boundary, and resuming requires startUpload again.
	 */
	private boolean isUploading;

	
	private String userToken;

	private ProgressRequestBody.ProgressRequestListener progressListener;
	private final String uploaderID;
	/**
	 * Byte offset of the next chunk, always taken from the server's last reply; starts at 0.
	 */
	private long startPoint;

	private long getStartPoint() {
		return startPoint;
	}

	private void setStartPoint(long startPoint) {
		this.startPoint = startPoint;
	}

	private ApplyObject obj;
	private Handler handler;

	// 在主线程中收到编码好的json后发起上传
	private Handler encode2JsonHandler = new Handler(Looper.getMainLooper()) {
		// Checks isUploading again because a pause may arrive while the worker thread is still
		// encoding; the dropped message ends the loop.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(isUploading){
				handleUpload(msg);
			}
		};
	};

	/**
	 * Stamps obj with a new uploader ID from the current time in milliseconds, so the item and
	 * this uploader share the key used in the service map and in UPLOAD_SUCCESS messages. The
	 * stamp happens before the path check, which throws NullPointerException for a null or empty
	 * path.
	 */
	public FileUploader(String userToken, ApplyObject obj, Handler handler) {
		this.userToken = userToken;
		this.obj = obj;
		this.filePath = obj.getPath();
		this.handler = handler;
		this.obj.setUploaderID(String.valueOf(System.currentTimeMillis()));
		this.uploaderID = this.obj.getUploaderID();
		
		if (TextUtils.isEmpty(filePath)) {
			throw new NullPointerException("filePath must not be null");
		}
		uploadFile = new File(filePath);
		fileLength = uploadFile.length();


		client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20,TimeUnit.SECONDS)
				.build();
	}

	/**
	 * 开启线程读取并上传下一段
	 * 
	 */

	public void upload() {
		// Each call reads and sends exactly one chunk; the next call comes from save after the
		// server replies.
		EncodeToJsonThread encode2JsonThread = new EncodeToJsonThread();
		encode2JsonThread.start();
	}



	@Override
	public void pause() {
		Log.i(TAG, "upload pause!");
		// Cancelling an in-flight OkHttp call makes its onFailure run, which marks obj as failed
		// and sends an update.
		isUploading = false;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public void cancle() {
		Log.i(TAG, "upload cancel!");
		isUploading = false;
		if (call != null) {
			call.cancel();
			call = null;
		}
	}
	
	
	
	

	@Override
	public String getUploaderID() {
		return uploaderID;
	}

	/**
	 * 处理分段上传的响应，更新断点位置，全部上传完成后获取ID
	 * 
	 * @param response
	 */
	private void save(Response response) {
		Log.i(TAG, "save.isSuccessful(): " + response.isSuccessful());
		if(response.isSuccessful()){
			try {
				String json = response.body().string();
				Gson gson = new Gson();
				long start = gson.fromJson(json, UploadResponse.class).getStart();
				if (start != -1) {
					setStartPoint(start);
					// An empty or missing file is marked failed with progress 100 before any data
					// is sent; this also keeps the division below from using a zero length.
					if(fileLength < 1){
						obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
						this.isUploading = false;
						obj.setProgress(100);
						updateProgress();
					}else{
						// Items of document type 4 get no per-chunk progress messages.
						if(obj.getDocumentType() != 4){
							// Multiplying in long before dividing keeps precision: offset 819,200
							// of 2,048,000 bytes gives 81,920,000 / 2,048,000 = 40.
							obj.setProgress((int) (start*100/fileLength));
							updateProgress();
						}
						if(isUploading){
							upload();
						}
					}
				} else {
					Log.d(TAG, "进入条件分支start == -1,递归理论上应该到达终点");
					
					// The server has every byte, so the file is registered for an ID on a separate
					// thread.
					GetIDThread getIDThread = new GetIDThread();
					getIDThread.start();
					this.isUploading = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// The failure is reported, but no further chunk is requested, so the loop stops
				// here.
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();
			}
		}else{
			Log.d(TAG, "未接收到response");
			response.body().close();
			obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
			updateProgress();
		}


	}
	/**
	 * 更新进度
	 */
	private void updateProgress() {
		// The handler is used without a null check, so the constructor's handler must not be null.
		Message msg = handler.obtainMessage();
		msg.what = UploaderHandler.UPDATE_LIST_ITEM;
		Bundle bundle = new Bundle();
		bundle.putSerializable("applyObject", obj);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	private void handleUpload( Message msg) {
		// 新建请求体，设置请求参数
		String jsonString = msg.getData().getString("jsonString");
		// A missing payload is sent as an empty body.
		if(jsonString == null){
			jsonString = "";
		}
		RequestBody body = RequestBody.create(JSON_TYPE, jsonString);
		// 新建请求对象，设置请求类型和url，传入带ProgressListenRequestBody参数的request
		Request request = new Request.Builder().url(url)
				.post(new ProgressRequestBody(body, progressListener)).build();
		// 生成被调用对象
		call = client.newCall(request);
		// 执行异步操作，指定 Callback 后会启动新的线程
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "upload failed: ", e);
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();
				
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				save(response);
			}
		});

	}

	/**
	 * 获取上传token和保存地址，之后校验断点续传的位置
	 * 
	 */

	@Override
	public void startUpload() {
		obj.setUploadingState(BasicUploadFile.APPLY_UPLOADING);
		
		String encodeName = Uri.encode(uploadFile.getName(), "UTF-8");

		Request request = new Request.Builder().post(new FormBody.Builder()
				.build()).url("http://files.host.example/" + UPLOAD_TOKEN_API+encodeName+"&size="+ fileLength)
				.build();
		// A separate client with OkHttp's default timeouts is used only for the token request.
		OkHttpClient uploadTokenClient = new OkHttpClient();
		uploadTokenClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// The body is read before the status check, so it is consumed in both branches.
				String json = response.body().string();
				if (response.isSuccessful()) {
					
					Log.i(TAG, "get token response received");
					Gson gson = new Gson();
					UploadTokenResponse UploadResponse = gson.fromJson(json, UploadTokenResponse.class);
					uploadToken = UploadResponse.getToken();
					// The message field is kept as the file's saved address and is sent later as
					// saveUrl in GetIDThread.
					obj.setURL(UploadResponse.getMessage());
					url = "http://files.host.example/" + UPLOAD_API + uploadToken;
					checkFileStartPoint();
				} else {
					Log.e(TAG, "接收失败");
					obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
					updateProgress();
				}

			}
		});
	}
	
	/**
	 * 用Json形式封装的空请求获取断点续传的位置
	 * 
	 */
	private void checkFileStartPoint(){
		isUploading = true;
		UploadRequest uploadRequest1 = new UploadRequest();
		// A request with no data sends no bytes; its response goes through save like a chunk reply
		// and supplies the resume offset.
		uploadRequest1.setEmptyData();
		Gson gson = new Gson();
		String jsonEmpty = gson.toJson(uploadRequest1);
		System.out.println(jsonEmpty);
		// 新建请求体，设置请求参数
		RequestBody body = RequestBody.create(JSON_TYPE, jsonEmpty);
		// 新建请求对象，设置请求类型和url
		Request request = new Request.Builder().url(url)
				.post(body).build();
		// Replaces the client built in the constructor with one that has the same timeouts.
		client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20,TimeUnit.SECONDS)
				.build();
		// 生成被调用对象
		call = client.newCall(request);
		// 执行异步操作，指定 Callback 后会启动新的线程
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "upload failed: ", e);
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				save(response);
			}
		});
	}

	/**
	 * 从断点位置读取一段文件，封装成Base64编码放在json里面等待上传
	 * 
	 */

		
		private void encode2Json(){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] byteBuf = new byte[BYTES_SIZE];
			int count = 0;
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(uploadFile, "r");
				// When startPoint is at or beyond the end of the file, the read below returns -1
				// and the else branch runs.
				raf.seek(getStartPoint());
				// 读取一段数据，读到结尾 count = -1
				byte[] base64ByteBuf = null;
				// A single read may return fewer bytes than requested; that is harmless, because
				// the next offset comes from the server's reply.
				if ((count = raf.read(byteBuf)) != -1) {
					//此处写上拷贝copyOf方法，否则最后一次byteBuf没有刷新，还是原来的数组

					if(count != byteBuf.length){
						// Example: a final read of 100,000 bytes is trimmed to 100,000 bytes and
						// encodes to 133,336 Base64 characters instead of encoding the full
						// 409,600-byte buffer.
						byteBuf = Arrays.copyOf(byteBuf, count);
						base64ByteBuf = Base64.encode(byteBuf,Base64.DEFAULT);
					}else{
						base64ByteBuf = Base64.encode(byteBuf, Base64.DEFAULT);
					}
					Log.i(TAG, "base64ByteBuf.length:" + base64ByteBuf.length);
					baos.write(base64ByteBuf, 0, base64ByteBuf.length);
					baos.flush();
					UploadRequest data1 = new UploadRequest();
					data1.setData(new StringBuffer(baos.toString()));
					Message message = new Message();
					Bundle bundle = new Bundle();
					Gson gson = new Gson();
					String jsonString = gson.toJson(data1);
					bundle.putString("jsonString", jsonString);
					message.setData(bundle);
					encode2JsonHandler.sendMessage(message);
				}else {
					Log.d("encode2Json", "进入结束循环");
					// At end of file the request carries empty data, so the server's reply reports
					// the offset again.
					UploadRequest data1 = new UploadRequest();
					data1.setData(new StringBuffer(baos.toString()));
					Message message = new Message();
					Bundle bundle = new Bundle();
					Gson gson = new Gson();
					String jsonString = gson.toJson(data1);
					bundle.putString("jsonString", jsonString);
					message.setData(bundle);
					encode2JsonHandler.sendMessage(message);
				}

				Log.i(TAG, "Encoding to base64 bytes finishes!");
				baos.close();
				raf.close();

			} catch (IOException e) {
				e.printStackTrace();
				// No message reaches encode2JsonHandler on this path, so the loop stops with obj
				// marked failed.
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();

			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	
	private class EncodeToJsonThread extends Thread{
		@Override
		public void run() {
			encode2Json();
		}
	}
	
	
	
	private class GetIDThread extends Thread{
		/**
		 * The query takes the user's token, not the upload token from startUpload.
		 */
		private final String APPLY_GETID = "api/file/save4id?Token=";
		@Override
		public void run() {
			String getIDUrl = "https://files.host.example/" + APPLY_GETID + userToken;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("fileName", obj.getName());
				jsonObject.put("exten", CustomThreadForTeam6.getExtensionName(obj.getName()));
				jsonObject.put("saveUrl", obj.getURL());
				jsonObject.put("size", fileLength);
				
			} catch (JSONException e) {
				e.printStackTrace();
				obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
				updateProgress();
			}
			OkHttp3Utils.getInstance().doPostByJson(getIDUrl, jsonObject.toString(), new OkHttp3Utils.NetCallback() {
				
				@Override
				public void onSuccess(String content) {
					try {
						Log.d(TAG,"content信息详细内容for王芳"+content);
						JSONObject jsonObject = new JSONObject(content);
						// Code 0 stores the ID and reports success, code 1 reports failure; any
						// other code sends nothing and leaves the state unchanged.
						int code = jsonObject.getInt("Code");
						switch (code) {
						case 0:
							//构建成功
							obj.setId(jsonObject.getString("Data"));
							// Type 4 items skip the list-item update but still receive
							// UPLOAD_SUCCESS and the uploaded state.
							if(obj.getDocumentType() != 4){
								obj.setProgress(100);
								obj.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
								updateProgress();
							}
							Message msg = handler.obtainMessage();
							msg.what = UploaderHandler.UPLOAD_SUCCESS;
							msg.obj = uploaderID;
							msg.sendToTarget();
							obj.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
							break;
						case 1:
							//网络访问成功,但是获取ID失败
							Log.d(TAG, "网络访问成功,但是获取ID字段失败");
							obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
							updateProgress();
							break;

						default:
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
						updateProgress();
					}
				}
				
				
				@Override
				public void onFailure(IOException e) {
					Log.d(TAG, "网络访问失败,获取ID字段失败");
					obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
					updateProgress();
				};
			});
		}
	}

}
