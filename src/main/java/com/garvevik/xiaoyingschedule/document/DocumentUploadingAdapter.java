/*
 * Lists the Document entries being uploaded in DocumentActivity. Each row shows the name, an
 * optional department line, transferred and total bytes, a status text picked from the document's
 * status, and an icon picked from its category. The list is held by reference, and setDocuments
 * only swaps that reference. Tapping a row's arrow area opens DocumentTransportSelectPopupWindow
 * with that document and a flag saying whether the transport list is on its push page.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyVideoThumbLoader;

import java.io.Serializable;
import java.util.List;

public class DocumentUploadingAdapter extends BaseAdapter {
    private final static String TAG = "UploadingAdapter";
    private DocumentActivity act;
    private List<Document> documents;
    private MyVideoThumbLoader mVideoThumbLoader;

    /**
     * act is set only for a DocumentActivity context; getView, setSpeed and the click handler all
     * dereference it, so the adapter needs that context.
     */
    public DocumentUploadingAdapter(Context context, List<Document> documents) {
        this.documents = documents;
        if (context instanceof DocumentActivity) {
            this.act = (DocumentActivity) context;
        }
        mVideoThumbLoader = new MyVideoThumbLoader();
    }

    /**
     * Replaces the reference only; nothing here calls notifyDataSetChanged.
     */
    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Document getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Log.d("DocumentUploadingAdapter", "document内容:" + documents.get(position));
        // Holder pattern: child views are looked up once per inflated row and cached in its tag.
        if (convertView == null) {
            convertView = act.getLayoutInflater().inflate(R.layout.item_document_file, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.document_item_file_iv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.document_item_file_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.document_item_file_title);
            holder.speed = (TextView) convertView.findViewById(R.id.document_item_file_right);
            holder.process = (TextView) convertView.findViewById(R.id.document_item_file_bottom);
            holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.document_item_file_arrow_layout);
            holder.department = (TextView) convertView.findViewById(R.id.document_item_file_mid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set again on every bind so a recycled row opens the popup for its current position.
        holder.arrowLayout.setOnClickListener(new FileOnClick(position));

        Document file = getItem(position);

        Log.d(TAG, "file内容" + file.toString());

        // Hidden when the department name is null or empty, for example when the upload fragment
        // stored an empty destination text.
        if (file.getDepartmentName() != null && file.getDepartmentName().length() > 0) {
            holder.department.setVisibility(View.VISIBLE);
            holder.department.setText(file.getDepartmentName());
        } else {
            holder.department.setVisibility(View.GONE);
        }

        holder.name.setText(file.getName());
        // Shows uploaded bytes over total size, both formatted by changeSize.
        holder.process.setText(GlobeDataForTeam2.changeSize(file.getUploadedTotalBytes()) + "/" + GlobeDataForTeam2.changeSize(file.getSize()));
        setSpeed(holder, file);

        System.out.println("document.getCategory():"+file.getCategory());

        if (file.getCategory().equals(GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[0])) {
            ImageLoader.displayImage("file://" + file.getFilePath(), holder.icon);
        } else if (file.getCategory().equals (GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[1])) {
            holder.icon.setTag(file.getFilePath());
            mVideoThumbLoader.showThumbByAsyncTask(file.getFilePath(), holder.icon);
        } else {
            holder.icon.setImageResource(act.defaultImages[file.getImageIndex()]);
        }

        return convertView;
    }

    /**
     * Any status other than the three handled leaves the speed text and color as the reused row
     * last had them.
     */
    private void setSpeed(ViewHolder holder, Document file) {
        // 1001: uploading, 1002: paused, 1003: failed
        switch (file.getStatus()) {
            case SQLiteOpenHelper.UPLOADING:
                holder.speed.setText(file.getUploadingSpeed());
                holder.speed.setTextColor(ContextCompat.getColor(act,R.color._848484));
                break;
            case SQLiteOpenHelper.UPLOADPAUSE:
                holder.speed.setText(act.getString(R.string.document_201));
                holder.speed.setTextColor(ContextCompat.getColor(act,R.color._848484));
                break;
            case SQLiteOpenHelper.UPLOADFAILED:
                holder.speed.setText(act.getString(R.string.document_202));
                holder.speed.setTextColor(ContextCompat.getColor(act,R.color._f94040));
                break;
        }
    }

    class FileOnClick implements View.OnClickListener {
        int position;

        public FileOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick方法开始");
            switch (v.getId()) {
                case R.id.document_item_file_arrow_layout:

                    // Assumes the fragment in main_activity_container is a
                    // DocumentTransportListFragment; the page its pager adapter currently shows
                    // decides isPush.
                    DocumentTransportListFragment fragment = (DocumentTransportListFragment) act.fragmentManager.findFragmentById(R.id.main_activity_container);
                    Intent intent = new Intent();
                    intent.putExtra("document", (Serializable) documents.get(position));

                    // Stays false when the current page is neither the download nor the push
                    // fragment.
                    boolean isPush = false;

                    if (fragment.adapter.getCurrentFragment() instanceof DocumentDownloadFragment) {
                        isPush = false;
                    } else if (fragment.adapter.getCurrentFragment() instanceof DocumentPushFragment) {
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
        ImageView arrow;
        ImageView icon;
        TextView name;
        TextView speed;
        TextView process;
        LinearLayout arrowLayout;
        TextView department;
    }
}
