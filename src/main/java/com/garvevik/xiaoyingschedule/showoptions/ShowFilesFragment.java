/*
 * Shows the attachments of the hosting ShowFilesActivity as a list of names, each with a download
 * button. When the view is created, each ApplyDetailsFile in ShowFilesActivity.files is copied
 * into a Document. An adapter shows those Documents, and a tap on a row's download area passes
 * that row's Document to the activity's download method. The fragment also sets up the activity's
 * top bar and makes the return button finish the activity.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示附件Fragment
 */
public class ShowFilesFragment extends BasicOldFragment implements View.OnClickListener{

    private static final String TAG = "ShowFilesFragment";
    /**
     * Cast from getActivity, so the fragment may only be attached to a ShowFilesActivity.
     */
    ShowFilesActivity Act;
    ListView listView;
    FileAdapter fileAdapter;

    /**
     * Created once per fragment instance and filled by initThisData; the adapter keeps a reference
     * to this same list.
     */
    List<Document> documents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Act = (ShowFilesActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_show_files,container,false);
        listView = (ListView)view.findViewById(R.id.show_files_lv);
        // initThisData must run before initEvent, because the adapter shows whatever the list
        // holds when the list view first draws.
        initThisData();
        initEvent();
        setTop();

        return view;
    }

    /**
     * ShowFilesActivity.files must be set before this runs, and each entry adds one Document. The
     * entry's file ID becomes the Document id, saveUrl becomes its url and imageUrl its thumbnail
     * URL; size and name are copied as they are.
     */
    public void initThisData() {
        for (int i = 0; i < ShowFilesActivity.files.size(); i++) {
            Document document = new Document();
            Log.d("jjjjjj:",ShowFilesActivity.files.get(i).getFileIDs());
            document.setSize(ShowFilesActivity.files.get(i).getSize());
            document.setId(ShowFilesActivity.files.get(i).getFileIDs());
            document.setName(ShowFilesActivity.files.get(i).getFileName());
            document.setUrl(ShowFilesActivity.files.get(i).getSaveUrl());
            document.setThumbnailUrl(ShowFilesActivity.files.get(i).getImageUrl());
            documents.add(document);
        }
    }

    /**
     * The top bar lives in the activity's layout, so the fragment shows it and sets its title
     * here.
     */
    private void setTop() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getString(R.string.document_07));
        Act.leftTopImage.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        fileAdapter = new FileAdapter(documents);
        listView.setAdapter(fileAdapter);
        Act.leftTopImage.setOnClickListener(this);
    }

    /**
     * Only the return button is handled; it closes the activity and with it this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:
                Act.finish();
                break;
        }
    }

    /**
     * Shows one row per Document, and each row shows only the file's name.
     */
    public class FileAdapter extends BaseAdapter{

        private List<Document> documents;

        public FileAdapter(List<Document> documents) {
            this.documents = documents;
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

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag. The download listener
         * is replaced on every call, so a recycled row always downloads the Document now at its
         * position and not the one it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(Act)
                        .inflate(R.layout.item_show_files, parent, false);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.show_files_item_file_icon);
                viewHolder.download =(FrameLayout)convertView.findViewById(R.id.show_files_item_download);
                viewHolder.name = (TextView)convertView.findViewById(R.id.show_files_item_file_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Document document = documents.get(position);
            viewHolder.name.setText(document.getName());


            viewHolder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下载
                    Log.i(TAG, "onClick: 下载");
                    Act.download(document);
                }
            });

            return convertView;
        }


        /**
         * Caches the row's subviews so that findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            ImageView icon;
            TextView name;
            FrameLayout download;

        }


    }

}
