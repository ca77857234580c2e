/*
 * Turns a picked or camera-shot image into a downscaled JPEG and hands it to the RENMELIO SDK's
 * picture sharing. sendPic receives the activity result: with result data it reads the chosen
 * content Uri, and without data it reads the file whose path sharePicByCamera stored in filePath.
 * The image is decoded twice, first for bounds so computeSampleSize can choose a sample size, then
 * for pixels. The bitmap is written at quality 80 into a temporary file in the private picture
 * cache directory, shared together with its size, and then deleted.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tb.base.utils.BitmapUtils;
import tb.base.utils.FilesUtils;

import renmelio.sdk.RENMELIO;

public class VideoConferenceChoosePhotoesManager {
	public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_CAMERA = 0;
	public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_PIC = 1;

	// 待发送的图片本地存储目录
	private String		mszLocalTempDirPath = "";
	
    /**
     * Set by sharePicByCamera and read by sendPic when the result carries no data.
     */
    private String filePath ="";

	/**
	 * Kept between calls so the previous bitmap can be recycled at the start of the next sendPic.
	 */
	private Bitmap 		mbmpSendImg = null;
	
	public VideoConferenceChoosePhotoesManager(Context context)
	{
		if (FilesUtils.isExternalStorageWritable()) {
			mszLocalTempDirPath = FilesUtils.getPrivateAlbumStorageFilesDir(
					context, Environment.DIRECTORY_PICTURES, "ShareImageCache");
		}
	}
	
	
	public void clearAll()
	{
		if (!TextUtils.isEmpty(mszLocalTempDirPath)) {
			FilesUtils.deleteFiles(mszLocalTempDirPath);
		}

		mszLocalTempDirPath = "";
	}

	private void sharePicByPic(Activity activity) {
		// 从相册选择
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		
		intent.setType("*/*");
		activity.startActivityForResult(intent, 1);
	}

	private void sharePicByCamera(Activity activity) {
		// 照相
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
	    // The camera writes into this timestamped file; the name changes only once per second.
	    File file = new File(mszLocalTempDirPath, new  SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new  Date())+"_temp.jpg");  
	    filePath = file.getPath();
	    if(!file.exists()){
	    	try {
	    		file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
	     }
	    Uri uri = Uri.fromFile(file);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 0);
	}

	public  int sendPic(Activity activity, int requestCode, int resultCode, Intent data)
	{
		Log.v("uri:", "uri:" + (data != null ? data.getData() : null));
		
		// Stays -1 unless the result is RESULT_OK; otherwise it becomes the sharePicture return
		// value. requestCode is never consulted.
		int nRet = -1;
		
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver cr = activity.getContentResolver();

			
			int nSrcType = 0;
			Uri uri = null;
			File sourceFile = null;
			
			FileOutputStream tempFileOutStream = null;			
			// Pixel budget of 1,048,576 passed to computeSampleSize.
			int file_size = 1024*1024;
			
			// 移除旧的图片，减小内存占用
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode returns no bitmap and just fills outWidth and outHeight.
			opts.inJustDecodeBounds = true;
			
			if (null != mbmpSendImg && !mbmpSendImg.isRecycled()) {
				mbmpSendImg.recycle();
				mbmpSendImg = null;
			}
			
			// Gallery results carry data and camera results come back without it, which picks the
			// branch below.
			if (null != data) {
				nSrcType = 0;
			}
			else
			{
				nSrcType = 1;
			}
			
			if (nSrcType == 0) {
				//获取照片路径  
		        uri = data.getData();
				Log.v("uri:", "uri:" + uri);
			        
			    sourceFile = new File(mszLocalTempDirPath, new  SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new  Date())+"_temp.jpg");  
			    if(!sourceFile.exists()){
			    	try {
							sourceFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
			     }
			    
		        try {
		        	InputStream in = cr.openInputStream(uri);
		        	try {
		        		mbmpSendImg = BitmapFactory.decodeStream(in, null, opts);
		        	} finally {
		        		closeQuietly(in);
		        	}
		        	opts.inSampleSize = computeSampleSize(opts, -1, file_size);
		        	
		        	
		 			
		 			opts.inJustDecodeBounds = false;
		 			in = cr.openInputStream(uri);
		 			try {
		 				mbmpSendImg = BitmapFactory.decodeStream(in, null, opts);
		 			} finally {
		 				closeQuietly(in);
		 			}
		 			
				} catch (FileNotFoundException e) {
					// A Uri that cannot be opened ends the call with -1 after deleting the empty
					// temp file.
					e.printStackTrace();
					sourceFile.delete();
					return nRet;
				}
			}
			else
			{
				sourceFile = new File(filePath);
				uri = Uri.fromFile(sourceFile);
				
				mbmpSendImg = BitmapFactory.decodeFile(filePath, opts);
	        	opts.inSampleSize = computeSampleSize(opts, -1, file_size);
	        	opts.inJustDecodeBounds = false;
	 			mbmpSendImg = BitmapFactory.decodeFile(filePath, opts);
	 
	        	//处理图片旋转角度
	    		int degree = BitmapUtils.readPictureDegree(sourceFile.getAbsolutePath());
	    		if(degree != 0 ){
	    			mbmpSendImg = BitmapUtils.adjustPhotoRotation(mbmpSendImg, degree);
	    			// Keeps the reported size in step with the rotated bitmap, since a 90 or 270
	    			// degree turn swaps width and height.
	    			opts.outWidth = mbmpSendImg.getWidth();
	    			opts.outHeight = mbmpSendImg.getHeight();
	    		}
			}
			
			
			
			try {
				tempFileOutStream = new FileOutputStream(sourceFile);
				if (null != mbmpSendImg) {
					mbmpSendImg.compress(Bitmap.CompressFormat.JPEG, 80, tempFileOutStream);
				}
				
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				if (null != tempFileOutStream) {
					tempFileOutStream.flush();
					tempFileOutStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After the pixel decode, outWidth and outHeight hold the sampled (or rotated) size,
			// so the size sent matches the bitmap written to sourceFile.
			nRet = RENMELIO.getInstance().getDSModuleKit().sharePicture(sourceFile.getPath(), opts.outWidth, opts.outHeight);
			
			if (null != sourceFile && sourceFile.exists()) {
				sourceFile.delete();
			}
		}
        
		return nRet;
	}
	
	private static void closeQuietly(InputStream in) {
		if (null == in) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 获取图片压缩度
	private int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// For a 4000x3000 image with a budget of 1,048,576, the initial size is 4, already a power
		// of two, so 4 is returned and decoding yields 1000x750. An initial 3 becomes 4; values
		// above 8 round up to a multiple of 8, so 10 becomes 16.
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	// 获取图片压缩度
	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// -1 switches off either limit. lowerBound is the smallest factor that keeps w*h within
		// the pixel budget, for 4000x3000 ceil(sqrt(12,000,000 / 1,048,576)) = ceil(3.38) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the two limits conflict, the pixel budget wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

}
