/*
 * Compares the installed version code with one supplied by a server and, when the server's is
 * higher, shows NewVersionUpdateDialog, whose confirm button calls startDownLoad. That enqueues an
 * APK download with the system DownloadManager and registers three broadcast receivers that
 * capture the returned download ID: a notification click shows download status, completion
 * launches the installer only when the APK's signatures match the installed app, and replacement
 * of this package removes the download. All receivers are registered on the constructor's context
 * and unregister themselves. Act is set only when that context is a NewMainActivity, and
 * checkUpdate passes it to the dialog builder.
 */
package com.garvevik.xiaoyingschedule.versionupdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class VersionManager {

	private Context context;

	/**
	 * Set by checkUpdate; the dialog builder's click handler dismisses it through this field.
	 */
	NewVersionUpdateDialog updateDialog;

	NewMainActivity Act;

	public VersionManager(Context context) {
		this.context = context;
		if (context instanceof NewMainActivity) {
			Act = (NewMainActivity) context;
		}
	}

	/**
	 * Returns 0 when the package lookup fails, so isNeedUpdate then treats any positive server
	 * code as newer.
	 */
	public int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean isNeedUpdate(int serviceCode) {
		int versionCode = getVersionCode(context);
		Log.d("serviceCode", "" + serviceCode);

		Log.d("versionCode", "" + versionCode);
		// Strictly greater: server 12 against installed 11 needs an update, while 11 against 11
		// does not.
		return serviceCode > versionCode;
	}

	public void checkUpdate(int serviceCode) {
		if (isNeedUpdate(serviceCode)) {
			Log.d("checkUpdate", "需要更新");
			NewVersionUpdateDialog.Builder updateDialogBuilder = new NewVersionUpdateDialog.Builder(
					Act);

			updateDialog = updateDialogBuilder.create(this);
			updateDialog.show();

		} else {
			Log.d("checkUpdate", "不需要更新");
		}
	}

	public void startDownLoad() {

		String serviceString = Context.DOWNLOAD_SERVICE;
		final DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(serviceString);

		// The download is enqueued first because every receiver below captures its ID.
		long reference = getReference(downloadManager);

		registerDownloading(reference, downloadManager);

		registerDownloaded(reference, downloadManager);

		registerAppInstalled(reference, downloadManager);

	}

	public long getReference(DownloadManager downloadManager) {
		Uri uri = Uri.parse("http://www.app.example/Login/DownloadFile");

		DownloadManager.Request request = new DownloadManager.Request(uri);

		request.setTitle(context.getString(R.string.app_name));
		request.setDescription("下载更新中");

		// Saved as jallaRix.apk in the app-specific external Downloads folder.
		request.setDestinationInExternalFilesDir(context,
				Environment.DIRECTORY_DOWNLOADS, "jallaRix.apk");

		long reference = downloadManager.enqueue(request);

		Log.d("reference", "" + reference);

		return reference;
	}

	/**
	 * Holds only the most recently registered receiver; each receiver unregisters itself through
	 * this, not through the field.
	 */
	BroadcastReceiver receiver;

	public void registerDownloading(final long myDownloadReference,
			final DownloadManager downloadManager) {

		IntentFilter notificationReceiverFilter = new IntentFilter(
				"android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;

				long[] references = intent.getLongArrayExtra(extraID);

				// Only a click on this download's notification shows the toast and queries its
				// bytes and status.
				for (long reference : references) {
					if (reference == myDownloadReference) {
						ToastUtil.showToast("下载中");
						getBytesAndStatus(myDownloadReference, downloadManager);
					}
				}

				// Unregisters after the first notification click broadcast, whether or not it
				// matched this download.
				context.unregisterReceiver(this);
			}
		};

		context.registerReceiver(receiver, notificationReceiverFilter);

	}

	public void registerDownloaded(final long myDownloadReference, final DownloadManager downloadManager) {

		IntentFilter fileFilterReceiver = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// -1 when the broadcast carries no download ID.
				long DwonloadID = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (myDownloadReference == DwonloadID) {

					String serviceString = Context.DOWNLOAD_SERVICE;
					DownloadManager dManager = (DownloadManager) context
							.getSystemService(serviceString);

					Intent install = new Intent(Intent.ACTION_VIEW);
					Uri downloadFileUri = dManager
							.getUriForDownloadedFile(DwonloadID);

						Uri apkUri = getApkFilePathUri(downloadFileUri, myDownloadReference, downloadManager);
						if (matchesInstalledSignature(context, apkUri)) {
							install.setDataAndType(apkUri,
									"application/vnd.android.package-archive");
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
						} else {
							Log.e("checkUpdate", "downloaded package signature mismatch");
						}

						System.out.println(getClass().getName()
								+ context.getPackageName() + ","
								+ downloadFileUri);
				}
				// Unregisters after the first completion broadcast it receives, matching or not.
				context.unregisterReceiver(this);
			}
		};
		context.registerReceiver(receiver, fileFilterReceiver);
	}

	/**
	 * False for a null or non-file URI, an unreadable archive, an archive with no signatures or
	 * another package name, or an installed app without signatures. True only when both signature
	 * sets are equal, ignoring order and duplicates.
	 */
	private boolean matchesInstalledSignature(Context ctx, Uri apkUri) {
		if (apkUri == null || !"file".equals(apkUri.getScheme()) || apkUri.getPath() == null) {
			return false;
		}
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkUri.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !ctx.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private Uri getApkFilePathUri(Uri contentUri, long downLoadId, DownloadManager downloadManager) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downLoadId);

		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {

			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

				String downloadFileLocalUri = c.getString(c
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				if (downloadFileLocalUri != null) {
					File mFile;
					mFile = new File(Uri.parse(downloadFileLocalUri).getPath());
					String uriString = mFile.getAbsolutePath();
					contentUri = Uri.parse("file://" + uriString);
				}
			}
		}
		c.close();
		return contentUri;
	}

	public void registerAppInstalled(final long DwonloadID,
			final DownloadManager downloadManager) {

		IntentFilter appInstallFilter = new IntentFilter(
				"android.intent.action.PACKAGE_REPLACED");
		// Package broadcasts carry a package: data URI, so the filter needs this scheme to receive
		// them; its scheme-specific part is the package name.
		appInstallFilter.addDataScheme("package");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Uri data = intent.getData();
				// Broadcasts for other packages are ignored and the receiver stays registered.
				if (data == null || !context.getPackageName().equals(data.getSchemeSpecificPart())) {
					return;
				}
				Log.d("remove", "" + DwonloadID);
				// DownloadManager.remove also deletes the downloaded file.
				downloadManager.remove(DwonloadID);
				context.unregisterReceiver(this);
			}
		};
		context.registerReceiver(receiver, appInstallFilter);
	}

	private int[] getBytesAndStatus(long downloadId, DownloadManager downloadManager) {
		// Index 0 is bytes so far, 1 is total bytes, 2 is the status; the defaults -1, -1, 0
		// remain when no row is found.
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				bytesAndStatus[0] = cursor
						.getInt(cursor
								.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = cursor
						.getInt(cursor
								.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bytesAndStatus;
	}

	private void checkLocalFilePath(String path) {
		Log.e("tag", path);
		// Keeps everything up to and including the last '/': for "a/b/c.apk" the directory is
		// "a/b/"; mkdir creates only that last level.
		File dir = new File(path.substring(0, path.lastIndexOf("/") + 1));
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file = new File(path);
		if (!file.exists()) {
			// Any exception from creating the empty file is ignored.
			try {
				file.createNewFile();
			} catch (Exception e) {
			}
		}
	}

}
