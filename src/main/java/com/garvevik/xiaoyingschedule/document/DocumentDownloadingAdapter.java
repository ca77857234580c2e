/*
 * Draws the in-progress transfer rows, each with a name, an optional department, downloaded and
 * total size, a status text and an icon. Rows reuse views through a ViewHolder stored in the
 * view's tag. Each holder owns one FileOnClick whose position is reset on reuse, so a tap on the
 * arrow area opens a popup for the document currently shown in that row. The popup's intent
 * carries that document and a flag saying whether the visible transfer tab is the push tab.
 * Inflation, colours, default images and the fragment manager all come from the DocumentActivity.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class DocumentDownloadingAdapter extends BaseAdapter {


    /**
     * The list reference is stored as given, so changes made by its owner show up after
     * notifyDataSetChanged.
     */
    private List<Document> files;
    /**
     * This stays null when the Context is not a DocumentActivity. getView and setSpeed use it
     * without a check, so rows can only be drawn when a DocumentActivity was passed.
     */
    private DocumentActivity act;

    /**
     * @param app   有可能传入的是上下文,也有可能传入的是DocumentActivity
     * @param files 文件们
     */
    public DocumentDownloadingAdapter(Context app, List<Document> files) {
        this.files = files;
        if (app instanceof DocumentActivity) {
            act = (DocumentActivity) app;
        }
    }

    /**
     * Only the reference is swapped; the rows redraw on the next notifyDataSetChanged.
     */
    public void setFiles(List<Document> files) {
        this.files = files;
    }

    public List<Document> getFiles() {
        return files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Document getItem(int position) {
        return files.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item-click listeners cannot tell rows apart by id.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = act.getLayoutInflater().inflate(R.layout.item_document_file, null, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.document_item_file_iv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.document_item_file_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.document_item_file_title);
            holder.speed = (TextView) convertView.findViewById(R.id.document_item_file_right);
            holder.process = (TextView) convertView.findViewById(R.id.document_item_file_bottom);
            holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.document_item_file_arrow_layout);
            holder.department = (TextView) convertView.findViewById(R.id.document_item_file_mid);
            // A listener is created only when a new view is inflated and then stays with that view
            // for its lifetime.
            holder.onClickListener = new FileOnClick(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view may have shown another position before. Repointing its listener
            // keeps the arrow tap tied to the row now drawn.
            holder.updateClickListenerPosition(position);
        }
        holder.arrowLayout.setOnClickListener(holder.onClickListener);
        Document file = getItem(position);
        // The department line is hidden when the name is null or empty.
        if (file.getDepartmentName() != null && file.getDepartmentName().length() > 0) {
            holder.department.setVisibility(View.VISIBLE);
            holder.department.setText(file.getDepartmentName());
        } else {
            holder.department.setVisibility(View.GONE);
        }
        holder.name.setText(file.getName());
        // Both byte counts are formatted by changeSize and joined with a slash, downloaded first
        // and total second.
        holder.process.setText(GlobeDataForTeam2.changeSize(file.getDownloadedTotalBytes()) + "/" + GlobeDataForTeam2.changeSize(file.getSize()));
        setSpeed(holder, file);
        System.out.println("file.getThumbnailUrl():" + file.getThumbnailUrl());
        // Images and videos that have a thumbnail load it remotely. Without a thumbnail, images
        // use defaultImages[0] and videos use defaultImages[1]. Every other category uses the
        // entry chosen by getImageIndex.
        if ("image".equals(file.getCategory()) || "video".equals(file.getCategory())) {
            //原文件为图片的话,显示缩略图
            if (file.getThumbnailUrl() != null && file.getThumbnailUrl().length() > 0) {
                ImageLoader.displayImage("http://img.files.example/" + FormatImageUrlUtil.formatIntentImages(file.getThumbnailUrl(), 1), holder.icon);
            } else {
                if (file.getCategory().equals("image")) {
                    holder.icon.setImageResource(act.defaultImages[0]);
                } else {
                    holder.icon.setImageResource(act.defaultImages[1]);
                }
            }
        } else {
            //否则显示默认的文件格式对应的缩略图
            holder.icon.setImageResource(act.defaultImages[file.getImageIndex()]);
        }
        return convertView;
    }


    /**
     * 根据下载状态设置速度文本和颜色
     *
     * @param holder
     * @param file
     */
    private void setSpeed(ViewHolder holder, Document file) {
        // For any status other than these three, the text and colour are left unchanged, so a
        // recycled row keeps what it showed before.
        switch (file.getStatus()) {
            case SQLiteOpenHelper.DOWNLOADING:
                holder.speed.setText(file.getDownloadingSpeed());
                holder.speed.setTextColor(ContextCompat.getColor(act, R.color._848484));
                break;
            case SQLiteOpenHelper.DOWNLOADPAUSE:
                holder.speed.setText(act.getString(R.string.documents_533));
                holder.speed.setTextColor(ContextCompat.getColor(act, R.color._848484));
                break;
            case SQLiteOpenHelper.DOWNLOADFAILED:
                holder.speed.setText(act.getString(R.string.documents_534));
                holder.speed.setTextColor(ContextCompat.getColor(act, R.color._f94040));
                break;
        }
    }


    class FileOnClick implements View.OnClickListener {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public FileOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.document_item_file_arrow_layout:
                    //出现文件列表弹框,让用户选择 删除 还是 开始单文件下载
                    DocumentTransportListFragment transportListFragment = (DocumentTransportListFragment) act.fragmentManager.findFragmentById(R.id.main_activity_container);
                    Intent intent = new Intent();
                    // The document must be Serializable for this cast to succeed.
                    intent.putExtra("document", (Serializable) files.get(position));
                    // The flag stays false unless the visible tab is a DocumentPushFragment.
                    boolean isPush = false;
                    if (transportListFragment.adapter.getCurrentFragment() instanceof DocumentDownloadFragment) {
                        isPush = false;
                    } else if (transportListFragment.adapter.getCurrentFragment() instanceof DocumentPushFragment) {
                        isPush = true;
                    }
                    intent.putExtra("isPush", isPush);
                    View contentView = act.getLayoutInflater().inflate(R.layout.activity_document_transport_select, null);
                    DocumentTransportSelectPopupWindow popupWindown = new DocumentTransportSelectPopupWindow(act, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindown.initial(intent, 3780);
                    popupWindown.show();
                    break;
            }

        }
    }

    class ViewHolder {
        ImageView icon, arrow;
        TextView name, department;
        TextView process;
        TextView speed;
        FileOnClick onClickListener;
        LinearLayout arrowLayout;


        /**
         * Called only for recycled views, so the shared listener follows the row's new position.
         */
        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }
    }


}
