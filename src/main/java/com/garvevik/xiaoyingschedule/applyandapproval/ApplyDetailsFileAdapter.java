/*
 * Lists attachments as rows showing an icon chosen from the file extension, the file name and a
 * readable size. The background depends on whether the list sits in an approval-flow node.
 * FileBean holds each attachment, and callers read it back through getItem.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 审批详情附件（文件与视频）列表：图标按扩展名区分，显示文件名与大小。
 * 点击由调用方处理（getItem 取出 FileBean 拼下载地址）。
 */
public class ApplyDetailsFileAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<FileBean> fileList;
    /**
     * true：显示在审批流程节点中（灰底的紧凑行）；false：显示在详情正文中。
     */
    private boolean inFlow;

    public ApplyDetailsFileAdapter(Context context, List<FileBean> fileList, boolean inFlow) {
        this.layoutInflater = LayoutInflater.from(context);
        this.fileList = fileList;
        this.inFlow = inFlow;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public FileBean getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_details_file, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_apply_details_file_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_apply_details_file_name);
            holder.size = (TextView) convertView.findViewById(R.id.item_apply_details_file_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileBean bean = fileList.get(position);
        holder.icon.setImageResource(getFileIcon(bean.getExten(), bean.getFileName()));
        holder.name.setText(bean.getFileName());
        holder.size.setText(formatSize(bean.getSize()));
        // Both colors are set on every bind because recycled rows would otherwise keep an old
        // background.
        convertView.setBackgroundColor(inFlow ? 0xfff5f5f5 : 0xffffffff);
        return convertView;
    }

    private int getFileIcon(String exten, String fileName) {
        String ext = exten;
        // When exten is null or empty, the suffix is taken from the file name, dot included. For
        // example, "plan.PDF" gives ".PDF", which becomes "pdf" and so the pdf icon.
        if ((ext == null || ext.length() == 0) && fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.'));
        }
        // Null only when there is no extension and the file name is null or has no dot.
        if (ext == null) {
            return R.drawable.icon_other;
        }
        ext = ext.toLowerCase();
        // One leading dot is removed, so both "pdf" and ".pdf" match the cases below.
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        // Anything not listed, such as "png", falls back to the generic icon.
        switch (ext) {
            case "doc":
            case "docx":
            case "txt":
                return R.drawable.icon_word;
            case "xls":
            case "xlsx":
                return R.drawable.icon_excel;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.icon_zip;
            case "ppt":
            case "pptx":
                return R.drawable.icon_ppt;
            case "pdf":
                return R.drawable.icon_pdf;
            default:
                return R.drawable.icon_other;
        }
    }

    private String formatSize(long size) {
        // Zero or negative sizes show no text.
        if (size <= 0) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        // Examples: 500 gives "500B", and 1536 gives 1536/1024 = 1.5, shown as "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024d)) + "MB";
        }
        return format.format(size / (1024d * 1024d * 1024d)) + "GB";
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
    }

    /**
     * 附件信息：文件 Id、文件名、扩展名、服务器保存路径、预览图地址、大小（字节）。
     */
    public static class FileBean {
        private String fileId;
        private String fileName;
        private String exten;
        private String saveUrl;
        private String imageUrl;
        /**
         * Size in bytes, held as an int and widened to long when formatSize is called.
         */
        private int size;

        public FileBean(String fileId, String fileName, String exten, String saveUrl, String imageUrl, int size) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.exten = exten;
            this.saveUrl = saveUrl;
            this.imageUrl = imageUrl;
            this.size = size;
        }

        public String getFileName() {
            return fileName;
        }

        public String getExten() {
            return exten;
        }

        public String getSaveUrl() {
            return saveUrl;
        }

        public int getSize() {
            return size;
        }
    }
}
