/*
 * Shows a grid of video thumbnails for the hosting ShowVideosActivity and opens the tapped video
 * in InternetVideoViewActivity. onCreateView inflates the layout and then runs initEvent and
 * setTop, which both read fields of the host activity. The fragment and its adapter share one
 * list, Act.videos, which the activity fills before it adds the fragment. Each grid cell shows
 * either a remote image or a thumbnail taken from the video itself. The back image in the top bar
 * finishes the whole activity.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.VideoThumbLoader;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class ShowVideoFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    GridView gridView;
    VideoAdapter videoAdapter;
    ShowVideosActivity Act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Act must be set before initEvent and setTop, which both dereference it; the cast throws
        // ClassCastException if another activity hosts this fragment.
        Act = (ShowVideosActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_show_videos, container, false);
        gridView = (GridView) view.findViewById(R.id.show_video_gv);
        initThisData();
        initEvent();
        setTop();
        return view;
    }

    public void initThisData() {


    }

    /**
     * 头标题栏等基本设置
     */
    private void setTop() {
        // Shows the host's shared top bar, its title and its back image, with this page's title
        // text.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getString(R.string.document_06));
        Act.leftTopImage.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        // Splits the screen width, minus 44dp and 24dp of spacing, into three columns; e.g. 1080
        // px at density 3 gives (1080 - 132 - 72) / 3 = 292 px per column.
        int width = (int) ((Act.getWidth() - 44 * Act.getDensity() - 24 * Act.getDensity()) / 3);
        Log.d(CustomAutoScrollTextView.TAG, "initEvent: " + width);
        gridView.setColumnWidth(width);
        // The adapter gets the activity's own list, not a copy, so positions here match the
        // positions onItemClick reads from Act.videos.
        videoAdapter = new VideoAdapter(Act.videos);
        gridView.setAdapter(videoAdapter);
        gridView.setOnItemClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is return_button is handled, by finishing the activity; clicks from
        // any other view are ignored.
        switch (v.getId()) {
            case R.id.return_button:
                Act.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("onItemClick");
        // The position indexes the same Act.videos list that backs the adapter, and the video's
        // save URL is passed on under the "uri" extra.
        String url = Act.videos.get(position).getSaveUrl();
        Intent intent = new Intent(Act, InternetVideoViewActivity.class);
        intent.putExtra("uri", url);
        startActivity(intent);
    }

    public class VideoAdapter extends BaseAdapter {
        private List<ApplyDetailsVideo> videos;
        VideoThumbLoader videoThumbLoader;

        public VideoAdapter(List<ApplyDetailsVideo> videos) {
            this.videos = videos;
            videoThumbLoader = new VideoThumbLoader();
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public ApplyDetailsVideo getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its ViewHolder as a tag, so findViewById runs
            // only when a cell is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(Act).inflate(R.layout.item_show_videos,
                        parent,false);
                viewHolder.play = (ImageView) convertView.findViewById(R.id.show_videos_item_play);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.show_videos_item_image);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();
            ApplyDetailsVideo video = videos.get(position);
            System.out.println("video.getImageUrl():" + video.getImageUrl());
            // With no image URL the thumbnail comes from the video at its save URL; the ImageView
            // is tagged with that path before the asynchronous load starts.
            if (TextUtils.isEmpty(video.getImageUrl())) {
                String path = video.getSaveUrl();
                System.out.println("path:" + path);
                viewHolder.image.setTag(path);
                videoThumbLoader.showThumbByAsynctack(path, viewHolder.image);
            } else {
                // When an image URL exists it is reformatted by FormatImageUrlUtil, added to a
                // fixed host prefix and loaded through ImageLoader.
                ImageLoader.displayImage("http://img.office-suite.example/" + FormatImageUrlUtil.formatIntentImages(video.getImageUrl(), 3), viewHolder.image);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView play;
        }
    }

}
