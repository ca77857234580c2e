/*
 * Adapter for a meeting's attached files that shows each file's icon, name, size and a state
 * label. On a row click it opens the local copy, or downloads the file first. A file counts as
 * local when a non-empty file with its name exists in the temp directory, and the model's
 * downloading flag marks an active download. onFileClick sets that flag, starts the download and
 * refreshes. The download callbacks clear the flag on the UI thread, then either open the file or
 * delete the partial copy.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.customervisit.FilesOpenUtil;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingFile;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 会议详情中的会议资料 / 会议纪要文件。点击一行先下载到临时目录，下载完成后用系统应用打开；
 * 下载过程中该行显示“下载中”。
 */
public class MyMeetingFileAdapter extends BaseAdapter {

    /**
     * Base that the file's save path and name are appended to when building the download URL.
     */
    private static final String FILE_HOST = "http://api.meetings.example/bf";

    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<ModelMyMeetingFile> files;

    public MyMeetingFileAdapter(Activity activity, List<ModelMyMeetingFile> files) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public ModelMyMeetingFile getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_meeting_file, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_my_meeting_file_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_my_meeting_file_name);
            holder.size = (TextView) convertView.findViewById(R.id.item_my_meeting_file_size);
            holder.state = (TextView) convertView.findViewById(R.id.item_my_meeting_file_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelMyMeetingFile file = files.get(position);
        holder.icon.setImageResource(FileUtil.getFileIcon(file.getExten()));
        holder.name.setText(file.getFileName());
        // totalBytes is set after a completed download, so the measured size takes precedence over
        // the server's size once known.
        long bytes = file.getTotalBytes() > 0 ? file.getTotalBytes() : file.getSize();
        holder.size.setText(formatSize(bytes));
        // The label is decided in order: an active download first, then a non-empty local copy,
        // otherwise the file still needs downloading.
        if (file.isDownloading()) {
            holder.state.setText("下载中");
        } else if (getLocalFile(file).exists() && getLocalFile(file).length() > 0) {
            holder.state.setText("打开");
        } else {
            holder.state.setText("下载");
        }
        // The listener is set on every bind and captures this row's file, so a recycled row acts
        // on the file it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFileClick(file);
            }
        });
        return convertView;
    }

    private File getLocalFile(ModelMyMeetingFile file) {
        // The local path depends only on the file name, so two files with the same name share one
        // local copy.
        return new File(GlobeMethodForTeam3.getTempFilePath(), file.getFileName());
    }

    private void onFileClick(final ModelMyMeetingFile file) {
        // A click while the download is running is ignored, so the same file is not started
        // downloading again.
        if (file.isDownloading()) {
            return;
        }
        File local = getLocalFile(file);
        if (local.exists() && local.length() > 0) {
            open(local);
            return;
        }
        // An empty leftover file is removed before downloading again.
        if (local.exists()) {
            local.delete();
        }
        file.setDownloading(true);
        // Setting the flag and refreshing before the request starts makes the row show the
        // downloading label at once.
        notifyDataSetChanged();
        String url = FILE_HOST + file.getSaveUrl() + file.getFileName();
        OkHttp3Utils.getInstance(activity).downLoadFile(url, file.getFileName(), GlobeMethodForTeam3.getTempFilePath(),
                new OkHttp3Utils.ReqCallBack() {
                    @Override
                    public void onDownloadSuccess(final File downloaded) {
                        // runOnUiThread keeps the model update, notifyDataSetChanged and
                        // startActivity on the main thread, whatever thread OkHttp3Utils calls
                        // back on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                file.setDownloading(false);
                                file.setTotalBytes(downloaded.length());
                                notifyDataSetChanged();
                                open(downloaded);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFail(Exception e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed download may leave a partial file; deleting it keeps
                                // the row from offering to open a truncated file.
                                File partial = getLocalFile(file);
                                if (partial.exists()) {
                                    partial.delete();
                                }
                                file.setDownloading(false);
                                notifyDataSetChanged();
                                ToastUtil.showToast("下载失败");
                            }
                        });
                    }
                });
    }

    private void open(File local) {
        try {
            // ActivityNotFoundException means no installed app handles the intent; the user sees a
            // toast instead of a crash.
            activity.startActivity(FilesOpenUtil.getOpenFileIntent(local, activity));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }

    private String formatSize(long size) {
        // Sizes of 0 or less show as blank; 512 gives "512B", 1536 gives "1.50KB" and 3145728
        // gives "3.00MB".
        if (size <= 0) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        }
        return format.format(size / (1024d * 1024d)) + "MB";
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        TextView state;
    }
}
