/*
 * Shows an approval flow as a vertical timeline in a RecyclerView, one row per Flow entry, with
 * avatar, name and job, submit time, time spent, a status icon and label, and an expandable panel
 * of comment text, voice clips, pictures and files. onBindViewHolder fills the fixed fields, then
 * calls setContent for the panel, setDash for the dashed connectors above and below the status
 * icon, and setStatusIcon and setStatusText; all of these key on the Flow's status code.
 * statusValue, set from outside, only colors the last row's bottom connector. Picture and file
 * taps go through ItemClickListener, which opens a picture viewer or hands the file to
 * FilesOpenUtil.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customervisit.FilesOpenUtil;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsFile;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsImage;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.entity.Flow;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.widget.DashView;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplyDetailFlowAdapter extends RecyclerView.Adapter<ApplyDetailFlowAdapter.ViewHolder> {
    /**
     * Used for inflation, color lookup and starting screens; file opening in showFile only happens
     * when this is an Activity.
     */
    Context context;
    LayoutInflater li;
    private List<Flow> flows;
    /**
     * Cached first-row top dash height; 0 means the one-time lengthening in onBindViewHolder has
     * not happened yet.
     */
    private int topDashHeight = 0;
    /**
     * Defaults to 0 until setStatusValue is called; setDash reads it only for the bottom dash of
     * the last row.
     */
    int statusValue;

    /**
     * Takes effect on the next bind of the last row; this method does not itself trigger a redraw.
     */
    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    /**
     * Only replaces the list reference; it calls no notify method, so the RecyclerView keeps
     * showing old rows until something notifies it.
     */
    public void setList(List<Flow> list) {
        this.flows = list;
    }

    /**
     * flows must be non-null, since getItemCount and every bind read it directly.
     */
    public ApplyDetailFlowAdapter(Context context, List<Flow> flows) {
        this.context = context;
        this.flows = flows;
        li = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only so the layout params resolve.
        return new ViewHolder(li.inflate(R.layout.item_apply_detail_flow, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Flow flow = flows.get(position);
        // A non-empty face URL is formatted with size argument 1 and prefixed with the image host;
        // otherwise the default avatar drawable is shown.
        if (!TextUtils.isEmpty(flow.getCommenterFaceFormatUrl())) {
            ImageLoader.displayImage("http://img.taskdesk.example/" + FormatImageUrlUtil.formatIntentImages(flow.getCommenterFaceFormatUrl(), 1), holder.avatar);
        } else {
            ImageLoader.displayImage(R.drawable.icon_avatar, holder.avatar);
        }
        if (flow.getSubmitTime().length() > 3) {
            holder.time.setText(flow.getSubmitTime().substring(0, flow.getSubmitTime().length() - 3));
        }
        // Reformats the submit time from the yyyy-MM-dd HH:mm:ss pattern to yyyy-MM-dd HH:mm,
        // dropping the seconds; this is the text the row ends up showing.
        holder.time.setText(DateUtil.stringToFormatString(flow.getSubmitTime(), DateUtil.yyyy_MM_dd_HH_mm_ss, DateUtil.yyyy_MM_dd_HH_mm));
        // getCommenterJobName must not be null here; an empty job name shows the name alone,
        // otherwise the text is name + "-" + job name.
        if (flow.getCommenterJobName().isEmpty()) {
            holder.name.setText(flow.getCommneterName());
        } else {
            holder.name.setText(flow.getCommneterName() + "-" + flow.getCommenterJobName());
        }
        // Row 0 is labelled 发出申请 by setStatusText, so it hides the elapsed-time icon and text;
        // every other row shows 用时: followed by the Flow's time span as given.
        if (position == 0) {
            holder.spendTime.setVisibility(View.GONE);
            holder.spendTimeIcon.setVisibility(View.GONE);
        } else {
            holder.spendTime.setVisibility(View.VISIBLE);
            holder.spendTimeIcon.setVisibility(View.VISIBLE);
            holder.spendTime.setText("用时:" + flow.getTimeSpan());
        }
        holder.content.setText(flow.getComment());
        // The spacers pad only the top of the first row and the bottom of the last row; both are
        // set on every bind because holders are recycled across positions.
        holder.firstTopSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.lastBottomSpace.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // Posted so it runs after layout, when firstTopSpace has a real height; the top dash grows
        // by that height so the connector reaches the row's top edge, for example 40px plus a 24px
        // spacer gives 64px, which is stored in topDashHeight.
        if (position == 0) {
            holder.topDash.post(new Runnable() {
                @Override
                public void run() {
                    // Once topDashHeight is non-zero this block is skipped for the rest of the
                    // adapter's life, so rebinding row 0 does not keep growing the dash.
                    if (topDashHeight == 0) {
                        ViewGroup.LayoutParams params = holder.topDash.getLayoutParams();
                        params.height += holder.firstTopSpace.getHeight();
                        topDashHeight = params.height;
                        holder.topDash.setLayoutParams(params);
                    }

                }
            });
        }

        setContent(holder, flow);
        // Each connector takes the color of the row it leads into: with 3 rows, row 1's top dash
        // uses flows[1] and its bottom dash flows[2]; the last row's bottom dash has no next row,
        // so it goes through the isLastBottom path that reads statusValue.
        if (position < flows.size() - 1) {
            setDash(position, holder.topDash, false);
            setDash(position + 1, holder.bottomDash, false);
        } else {
            setDash(position, holder.topDash, false);
            setDash(position, holder.bottomDash, true);
        }
        setStatusIcon(position, holder.statusIcon);
        setStatusText(position, holder.status);
    }

    @Override
    public int getItemCount() {
        return flows.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to this adapter; ButterKnife.bind
     * fills the annotated fields through the ViewBinding class when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_top_space)
        View firstTopSpace;
        @BindView(R.id.last_bottom_space)
        View lastBottomSpace;
        @BindView(R.id.top_dash_view)
        DashView topDash;
        @BindView(R.id.status_icon)
        ImageView statusIcon;
        @BindView(R.id.bottom_dash_view)
        DashView bottomDash;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.approval_avatar)
        CustomCircleImageView avatar;
        @BindView(R.id.approval_name)
        TextView name;
        @BindView(R.id.approval_status)
        TextView status;
        @BindView(R.id.approval_time)
        TextView time;
        @BindView(R.id.spend_time_icon)
        ImageView spendTimeIcon;
        @BindView(R.id.spend_time)
        TextView spendTime;
        @BindView(R.id.expand_view)
        ExpandableLayout expandableLayout;
        @BindView(R.id.approval_content)
        TextView content;
        @BindView(R.id.voice_list_view)
        CustomMyListView voiceListView;
        @BindView(R.id.image_grid_view)
        CustomMyGridView imageGridView;
        @BindView(R.id.file_list_view)
        CustomMyListView fileListView;
        @BindView(R.id.close)
        ImageView close;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holders are recycled, so this first collapses the panel and removes the old close listener
     * before deciding from this Flow what to show. Each of the four sections is made visible only
     * when it has data. If any section is visible, the panel is expanded and the close toggle is
     * shown; if none is, the toggle is hidden and the panel stays collapsed.
     */
    private void setContent(final ViewHolder holder, Flow flow) {
        //重置为折叠状态
        if (holder.expandableLayout.isExpanded()) {
            holder.expandableLayout.collapse();
        }
        // Without this, a row with no content would keep the toggle listener left over from the
        // previous Flow bound to this holder.
        holder.close.setOnClickListener(null);

        boolean isNoContent = true;

        if (TextUtils.isEmpty(flow.getComment())) {
            holder.content.setVisibility(View.GONE);
        } else {
            isNoContent = false;
            holder.content.setVisibility(View.VISIBLE);
        }

        if (flow.getVoices() != null && flow.getVoices().size() > 0) {
            holder.voiceListView.setVisibility(View.VISIBLE);
            isNoContent = false;
            initVoices(holder, flow);
        } else {
            holder.voiceListView.setVisibility(View.GONE);
        }

        if (flow.getPhotos() != null && flow.getPhotos().size() > 0) {
            holder.imageGridView.setVisibility(View.VISIBLE);
            isNoContent = false;
            initPictures(holder, flow);
        } else {
            holder.imageGridView.setVisibility(View.GONE);
        }

        // Files and videos share one list view, so either list being non-empty shows it; initFiles
        // merges both.
        if ((flow.getFileIDs() != null && flow.getFileIDs().size() > 0) || (flow.getVideoIDs() != null && flow.getVideoIDs().size() > 0)) {
            holder.fileListView.setVisibility(View.VISIBLE);
            isNoContent = false;
            initFiles(holder, flow);
        } else {
            holder.fileListView.setVisibility(View.GONE);
        }
        // Rows with content start expanded; the arrow is animated to 360 degrees, the same state
        // the listener's expand branch produces.
        if (!isNoContent) {
            holder.expandableLayout.expand();
            holder.close.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(holder.close, "rotation", 180, 270, 360).start();
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the panel and animates the arrow, 0→180 degrees when collapsing and
                    // 180→360 when expanding, so its angle tracks the panel state.
                    if (holder.expandableLayout.isExpanded()) {
                        holder.expandableLayout.collapse();
                        ObjectAnimator.ofFloat(holder.close, "rotation", 0, 90, 180).start();
                    } else {
                        holder.expandableLayout.expand();
                        ObjectAnimator.ofFloat(holder.close, "rotation", 180, 270, 360).start();
                    }
                }
            });
        } else {
            holder.close.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new image adapter on every bind. Cell width is only known after the grid is laid
     * out, so a one-shot global layout listener computes it, passes it to the adapter and removes
     * itself.
     */
    private void initPictures(final ViewHolder holder, Flow flow) {
        List<ApplyDetailsImage> list = flow.getPhotos();
        final ApplyDetailsImageAdapter imageAdapter = new ApplyDetailsImageAdapter(context, list);
        holder.imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int gridWidth = holder.imageGridView.getWidth() - holder.imageGridView.getPaddingStart()
                        - holder.imageGridView.getPaddingEnd();

                int column = holder.imageGridView.getNumColumns();
                // Splits the inner width across the columns after the gaps; for example 640px wide
                // with 20px padding on each side gives 600, and 3 columns with 30px spacing give
                // (600 - 60) / 3 = 180px per cell.
                int itemWidth = (gridWidth - (column - 1) * holder.imageGridView.getHorizontalSpacing()) / column;
                imageAdapter.setItemWidth(itemWidth);
                holder.imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        holder.imageGridView.setAdapter(imageAdapter);
        // The same ItemClickListener class serves the file list; it tells the two apart by the
        // parent view id.
        holder.imageGridView.setOnItemClickListener(new ItemClickListener(holder));
    }

    /**
     * Builds one FileBean list with every file entry first and then every video entry, copying the
     * same six fields from each; a null list is skipped, so the result can be empty but is never
     * null.
     */
    private void initFiles(ViewHolder holder, Flow flow) {
        List<ApplyDetailsFileAdapter.FileBean> fileList = new ArrayList<ApplyDetailsFileAdapter.FileBean>();
        if(flow.getFileIDs()!=null){
            for (ApplyDetailsFile bean : flow.getFileIDs()) {
                fileList.add(new ApplyDetailsFileAdapter.FileBean(bean.getFileIDs(), bean.getFileName(), bean.getExten(),
                        bean.getSaveUrl(), bean.getImageUrl(), bean.getSize()));
            }
        }

        if(flow.getVideoIDs()!=null){
            for (ApplyDetailsVideo bean : flow.getVideoIDs()) {
                fileList.add(new ApplyDetailsFileAdapter.FileBean(bean.getFileIDs(), bean.getFileName(), bean.getExten(),
                        bean.getSaveUrl(), bean.getImageUrl(), bean.getSize()));
            }
        }

        ApplyDetailsFileAdapter fileAdapter = new ApplyDetailsFileAdapter(context, fileList, true);
        holder.fileListView.setAdapter(fileAdapter);
        holder.fileListView.setOnItemClickListener(new ItemClickListener(holder));
    }

    /**
     * Voice rows get only an adapter; no item click listener is attached here.
     */
    private void initVoices(ViewHolder holder, Flow flow) {
        List<ApplyDetailsVoice> voiceList = flow.getVoices();
        ApplyDetailsVoiceAdapter voiceAdapter = new ApplyDetailsVoiceAdapter(context, voiceList);
        holder.voiceListView.setAdapter(voiceAdapter);
    }

    /**
     * Chooses a connector color from a status code: this row's status normally, or statusValue
     * when isLastBottom is true. Codes 0, 1, 3 and 4 give _d5d5d5, 5 gives _fea000 and 6 gives
     * _fc4d4e. Codes 2 and 7 give _fc4d4e and _fea000 respectively, except on the last bottom dash
     * where they give _d5d5d5. Any other code sets nothing, so the dash keeps whatever color a
     * recycled holder last had.
     */
    private void setDash(int position, DashView dash, boolean isLastBottom) {
        int value = isLastBottom ? statusValue : flows.get(position).getStatus();
        switch (value) {
            case 0:
                dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                break;
            case 1:
                dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                break;
            case 2:
                if (isLastBottom) {
                    dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                } else {
                    dash.setLineColor(context.getResources().getColor(R.color._fc4d4e));
                }
                break;
            case 3:
                dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                break;
            case 4:
                dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                break;
            case 5:
                dash.setLineColor(context.getResources().getColor(R.color._fea000));
                break;
            case 6:
                dash.setLineColor(context.getResources().getColor(R.color._fc4d4e));
                break;
            case 7:
                if (isLastBottom) {
                    dash.setLineColor(context.getResources().getColor(R.color._d5d5d5));
                } else {
                    dash.setLineColor(context.getResources().getColor(R.color._fea000));
                }
                break;
        }
    }

    /**
     * Codes 0, 1, 3 and 4 show the disabled-complete icon, 2 and 6 the cross and 5 and 7 the
     * finish icon; other codes leave the previous image on the recycled view.
     */
    private void setStatusIcon(int position, ImageView status) {
        System.out.println("statusValue:" + statusValue);
        switch (flows.get(position).getStatus()) {
            case 0:
                status.setImageResource(R.drawable.icon_details_complete_disabled);
                break;
            case 1:
                status.setImageResource(R.drawable.icon_details_complete_disabled);
                break;
            case 2:
                status.setImageResource(R.drawable.icon_form_cross);
                break;
            case 3:
                status.setImageResource(R.drawable.icon_details_complete_disabled);
                break;
            case 4:
                status.setImageResource(R.drawable.icon_details_complete_disabled);
                break;
            case 5:
                status.setImageResource(R.drawable.icon_finish);
                break;
            case 6:
                status.setImageResource(R.drawable.icon_form_cross);
                break;
            case 7:
                status.setImageResource(R.drawable.icon_finish);
                break;
        }
    }

    private void setStatusText(int position, TextView status) {
        // Visibility is reset first because status code 4 hides the label, and a recycled holder
        // could otherwise stay hidden.
        status.setVisibility(View.VISIBLE);
        // Row 0 always reads 发出申请 in _29ba7b whatever its status; other rows map codes 1 and 3 to
        // the same 审批中 text, 2 and 6 to 已拒绝, and 5 and 7 to 已通过. Unlisted codes keep the old text
        // and color.
        if (position == 0) {
            status.setText("发出申请");
            status.setTextColor(context.getResources().getColor(R.color._29ba7b));
        } else {
            switch (flows.get(position).getStatus()) {
                case 0:
                    status.setText("待审批");
                    status.setTextColor(context.getResources().getColor(R.color._d5d5d5));
                    break;
                case 1:
                    status.setText("审批中");
                    status.setTextColor(context.getResources().getColor(R.color._fea000));
                    break;
                case 2:
                    status.setText("已拒绝");
                    status.setTextColor(context.getResources().getColor(R.color._fc4d4e));
                    break;
                case 3:
                    status.setText("审批中");
                    status.setTextColor(context.getResources().getColor(R.color._fea000));
                    break;
                case 4:
                    status.setVisibility(View.GONE);
                    break;
                case 5:
                    status.setText("已通过");
                    status.setTextColor(context.getResources().getColor(R.color._29ba7b));
                    break;
                case 6:
                    status.setText("已拒绝");
                    status.setTextColor(context.getResources().getColor(R.color._fc4d4e));
                    break;
                case 7:
                    status.setText("已通过");
                    status.setTextColor(context.getResources().getColor(R.color._29ba7b));
                    break;
            }
        }
    }

    /**
     * Keeps the holder so that a tap can reach the adapter currently attached to the tapped list
     * or grid.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        private ViewHolder holder;

        public ItemClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.file_list_view:
                    showFile(position);
                    break;
                case R.id.image_grid_view:
                    showImage(position);
                    break;
            }
        }

        private void showImage(int position) {
            // Rebuilds full URLs for every picture, with size argument 3, and passes the tapped
            // index so the viewer opens at that picture.
            List<ApplyDetailsImage> imageList = ((ApplyDetailsImageAdapter) holder.imageGridView.getAdapter()).getData();
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < imageList.size(); i++) {
                list.add("http://img.taskdesk.example/" + FormatImageUrlUtil.formatIntentImages(imageList.get(i).getURL(), 3));
            }
            Intent intent = new Intent(context, ShowPicturesActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            intent.putExtra("index", position);
            context.startActivity(intent);
        }

        private void showFile(int position) {
            ApplyDetailsFileAdapter.FileBean dataFile = ((ApplyDetailsFileAdapter) holder.fileListView.getAdapter())
                    .getItem(position);
            // The download URL is the file host prefix, the save URL and the file name joined with
            // no separator, so the save URL must carry its own trailing path separator.
            String fileUrl = "http://webapi.taskdesk.example/bf" + dataFile.getSaveUrl() + dataFile.getFileName();
            Log.d("onFileItemClick", "fileUrl: " + fileUrl);
            String fileName = dataFile.getFileName();
            String destFileDir = GlobeMethodForTeam3.getTempFilePath();
            // When context is not an Activity, the tap does nothing.
            if (context instanceof Activity)
                FilesOpenUtil.openFile((Activity) context, fileUrl, fileName, destFileDir, null);
        }
    }
}
