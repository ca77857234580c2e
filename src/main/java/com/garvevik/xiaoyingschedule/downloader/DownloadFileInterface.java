/*
 * Contract for starting a download with an Android context, and for cancelling it.
 */
package com.garvevik.xiaoyingschedule.downloader;

import android.content.Context;

public interface DownloadFileInterface {

	void startDownload(Context context);

	void cancelDownload();
}
