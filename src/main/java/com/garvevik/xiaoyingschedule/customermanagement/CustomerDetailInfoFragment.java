/*
 * Fills a read-only customer detail screen from the CustomerDetail object that the host activity
 * holds, and does not load any data itself. initView fetches that object from the activity, and
 * initThisView then fills or hides each section in turn: plain text rows, the photo grid, tag
 * labels, principal, visible members and follow-up reminder. All sections read the shared
 * customerDetail field, so it must be set before initThisView runs. Taps on a photo open a
 * full-screen picture viewer at that index. Taps on the visible-members icon open a separate list
 * screen with the whole detail object.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.FlowLayoutManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerDetailInfoFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.customer_remark_name)
    TextView remarkNameTv;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.customer_phone)
    TextView customerPhoneTv;
    @BindView(R.id.company_layout)
    LinearLayout companyLayout;
    @BindView(R.id.customer_company)
    TextView customerCompanyTv;
    @BindView(R.id.position_layout)
    LinearLayout positionLayout;
    @BindView(R.id.customer_position)
    TextView customerPositionTv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.customer_address)
    TextView customerAddressTv;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.customer_location)
    TextView customerLocationTv;
    @BindView(R.id.description_layout)
    LinearLayout descriptionLayout;
    @BindView(R.id.customer_description)
    TextView customerDescriptionTv;
    @BindView(R.id.image_title_layout)
    TextView imageTitleLayout;
    @BindView(R.id.gv_image)
    CustomMyGridView imageGridView;
    @BindView(R.id.label_title_layout)
    TextView labelTitleLayout;
    @BindView(R.id.label_recycler_view)
    AutoHeightRecyclerView labelRecyclerView;
    @BindView(R.id.principle_title_layout)
    TextView principleTitleLayout;
    @BindView(R.id.principle_layout)
    FrameLayout principleLayout;
    @BindView(R.id.principle_avatar)
    CustomCircleImageView principleAvatarIv;
    @BindView(R.id.principle_name)
    TextView principleNameTv;
    @BindView(R.id.visible_title_layout)
    LinearLayout visibleTitleLayout;
    @BindView(R.id.visible_count)
    TextView visibleCount;
    @BindView(R.id.visible_icon)
    ImageView visibleIcon;
    @BindView(R.id.visible_recycler_view)
    RecyclerView visibleRecyclerView;
    @BindView(R.id.setting_follow_time_layout)
    LinearLayout followTimeLayout;
    @BindView(R.id.follow_time_type)
    TextView followTypeTv;
    @BindView(R.id.follow_time_text)
    TextView followTimeTv;

    /**
     * Created at most once, so running initVisibleView again cannot stack a second spacing
     * decoration on the same RecyclerView.
     */
    private SpacesItemDecoration itemDecoration;
    private CustomerDetailImageAdapter imageAdapter;
    /**
     * Raw photo paths split from getPhotoUrl(). They are still null when there are no photos, and
     * onItemClick later turns them into full URLs.
     */
    private List<String> imageList;
    private CreateCustomerLabelAdapter labelAdapter;
    /**
     * Taken from the host activity in initView. While it stays null, no section is filled and the
     * layout keeps its default content.
     */
    private ApiResultOfCustomerDetail.CustomerDetail customerDetail;
    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> visibleList;

    /**
     * The arguments bundle is empty because the customer data comes from the host activity, not
     * from arguments.
     */
    public static CustomerDetailInfoFragment newInstance() {
        Bundle args = new Bundle();
        CustomerDetailInfoFragment fragment = new CustomerDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail_info;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        // Hides the mTotalRl view and turns off swipe-back, so only this fragment's own layout
        // shows inside the host activity.
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(false);

        // Only a CustomerDetailActivity host supplies data. Any other host leaves customerDetail
        // null, so initThisView is skipped.
        if (getActivity() instanceof CustomerDetailActivity){
            customerDetail= ((CustomerDetailActivity) getActivity()).getCustomerDetail();
        }

        if(customerDetail!=null){
            initThisView();
        }
    }

    /**
     * Each optional text field follows the same rule: an empty or null value hides that field's
     * whole row layout, and otherwise the value is written into the row's TextView. The photo,
     * label, principal and visible sections are then built, followed by the reminder row.
     */
    private void initThisView() {


        if(TextUtils.isEmpty(customerDetail.getRemarkName())){
            remarkLayout.setVisibility(View.GONE);
        }else{
            remarkNameTv.setText(customerDetail.getRemarkName());
        }
        if(TextUtils.isEmpty(customerDetail.getPhone())){
            phoneLayout.setVisibility(View.GONE);
        }else{
            customerPhoneTv.setText(customerDetail.getPhone());
        }

        if(TextUtils.isEmpty(customerDetail.getCompany())){
            companyLayout.setVisibility(View.GONE);
        }else{
            customerCompanyTv.setText(customerDetail.getCompany());
        }

        if(TextUtils.isEmpty(customerDetail.getPosition())){
            positionLayout.setVisibility(View.GONE);
        }else{
            customerPositionTv.setText(customerDetail.getPosition());
        }

        if(TextUtils.isEmpty(customerDetail.getAddress())){
            addressLayout.setVisibility(View.GONE);
        }else{
            customerAddressTv.setText(customerDetail.getAddress());
        }

        if(TextUtils.isEmpty(customerDetail.getLocation())){
            locationLayout.setVisibility(View.GONE);
        }else{
            customerLocationTv.setText(customerDetail.getLocation());
        }

        if(TextUtils.isEmpty(customerDetail.getDescription())){
            descriptionLayout.setVisibility(View.GONE);
        }else{
            customerDescriptionTv.setText(customerDetail.getDescription());
        }

        initImageAdapter();
        initLabelView();

        initPrincipleView();
        initVisibleView();

        // Remind type 0 hides the reminder row, 1 shows the "unite" label with the raw remind
        // time, and 2 shows the "custom" label with a reformatted time. Any other value matches no
        // case and leaves the row as the layout defines it.
        switch (customerDetail.getRemindType()){
            case 0:
                followTimeLayout.setVisibility(View.GONE);
                followTimeTv.setVisibility(View.GONE);
                break;
            case 1:
                followTypeTv.setText(this.getResources().getString(R.string.customer_follow_time_unite));
                followTimeTv.setText(customerDetail.getRemindTime());
                followTimeTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                followTypeTv.setText(this.getResources().getString(R.string.customer_follow_time_custom));
                followTimeTv.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(customerDetail.getRemindTime())){
                    followTimeTv.setText(getResources().getString(R.string.customer_follow_time_custom_null));
                }else{
                    // Reparses the time from the yyyy_MM_dd_HH_mm_ss pattern to the
                    // yyyy_MM_dd_HH_mm pattern, so the seconds part is dropped from the display.
                    followTimeTv.setText(DateUtil.stringToFormatString((customerDetail.getRemindTime()), DateUtil.yyyy_MM_dd_HH_mm_ss,DateUtil.yyyy_MM_dd_HH_mm));
                }
                break;
        }
    }

    /**
     * An empty photo string hides both the title and the grid. Otherwise the string is split into
     * paths, and an adapter is attached whose cell width is set after the first layout.
     */
    private void initImageAdapter() {
        String images = customerDetail.getPhotoUrl();
        if(TextUtils.isEmpty(images)){
            imageTitleLayout.setVisibility(View.GONE);
            imageGridView.setVisibility(View.GONE);
        }else{
            imageList = new ArrayList<>();
            // The string is comma-separated: "a,b" gives two paths, and "a" with no comma gives a
            // one-item list.
            if(images.contains(",")){
                imageList = Arrays.asList(images.split(","));
            }else {
                imageList.add(images);
            }
            imageAdapter = new CustomerDetailImageAdapter(getContext(),imageList);
            // Once the grid is laid out, size each cell to fill its column
            imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int gridWidth = imageGridView.getWidth() - imageGridView.getPaddingStart() - imageGridView.getPaddingEnd();
                    int column = imageGridView.getNumColumns();
                    // Example: width 1000 with padding 20+20 gives 960. With 3 columns and spacing
                    // 10 this is (960-20)/3 = 313, because integer division drops the remainder.
                    int columnWidth = (gridWidth - (column - 1) * imageGridView.getHorizontalSpacing()) / column;
                    imageAdapter.setItemWidth(columnWidth);
                    // The listener removes itself after the first pass, so the width is computed
                    // once and not on every later layout.
                    imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            imageGridView.setAdapter(imageAdapter);
            imageGridView.setOnItemClickListener(this);
        }

    }
    /**
     * Collects the value of each tag, treating a null tag list as empty. If no labels result, the
     * title and list are hidden; otherwise the labels are shown in a flow layout.
     */
    private void initLabelView() {
        List<String> labelList = new ArrayList<>();
        List<ApiResultOfCustomerDetail.CustomerDetail.TagNameBean> tagList = customerDetail.getTagName();
        if(tagList!=null){
            for(int i = 0;i<tagList.size();i++){
                labelList.add(tagList.get(i).getValue());
            }
        }

        if(labelList.size()<=0){
            labelTitleLayout.setVisibility(View.GONE);
            labelRecyclerView.setVisibility(View.GONE);
        }else{
            labelAdapter = new CreateCustomerLabelAdapter(getContext(), labelList);
            labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The density is cast to int before multiplying, so a density of 2.75 becomes
                    // 2. That gives 24 px of right spacing and 20 px of top spacing.
                    outRect.right = (int) MeasureUtil.getDensity(getContext()) * 12;
                    outRect.top =  (int) MeasureUtil.getDensity(getContext()) * 10;
                }
            });
            // FlowLayoutManager together with AutoHeightRecyclerView lets the label chips wrap
            // across lines.
            labelRecyclerView.setLayoutManager(new FlowLayoutManager());
            labelRecyclerView.setAdapter(labelAdapter);
        }

    }


    /**
     * The principal section appears only when a principal id exists. In that case the avatar and
     * name are taken from other fields of the same detail object.
     */
    private void initPrincipleView() {
        if(TextUtils.isEmpty(customerDetail.getPrincipalId())){
            principleTitleLayout.setVisibility(View.GONE);
            principleLayout.setVisibility(View.GONE);
        }else{
            // The avatar path is formatted with mode 2 and prefixed with a fixed image host. The
            // icon_avatar drawable is used both as the placeholder and as the error image.
            ImageLoader.displayImageWithPlaceholder("http://images.example/"+ FormatImageUrlUtil.formatIntentImages(customerDetail.getChargeFaceUrl(),2),principleAvatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);
            principleNameTv.setText(customerDetail.getPrincipalName());
        }
    }
    /**
     * Does nothing when the visible list is null. If the list exists, the count text always shows
     * its size, even 0. An empty list hides the title and RecyclerView.
     */
    private void initVisibleView() {
        if(customerDetail.getVisiableIdList()!=null){
            visibleCount.setText(getResources().getString(R.string.customer_visible,String.valueOf(customerDetail.getVisiableIdList().size())));
            // The "more" icon that opens the full list appears only when there are more than 5
            // visible members.
            if(customerDetail.getVisiableIdList().size()>5){
                visibleIcon.setVisibility(View.VISIBLE);
            }else{
                visibleIcon.setVisibility(View.GONE);
            }
            List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visiableIdListBeans = customerDetail.getVisiableIdList();
            // Each entry is copied into a MemberListBean (face, name and id) so that
            // CustomerVisibleAdapter can show it in a horizontal row.
            if (visiableIdListBeans != null && visiableIdListBeans.size() > 0) {
                visibleList = new ArrayList<>();
                for (ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean bean : visiableIdListBeans) {
                    GroupChatDetailBean.GroupChatDetail.MemberListBean visible = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
                    visible.setHeadUrl(bean.getVisibleFace());
                    visible.setName(bean.getVisibleName());
                    visible.setProfileId(bean.getVisibleId());
                    visibleList.add(visible);
                }
                CustomerVisibleAdapter customerVisibleAdapter = new CustomerVisibleAdapter(getContext(), visibleList);
                visibleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                if(itemDecoration == null){
                    // Example: 15 dp at density 2.75 gives 41.25, which is cast to 41 px of right
                    // spacing per item.
                    itemDecoration = new SpacesItemDecoration((int) (15*MeasureUtil.getDensity(getContext())));
                    visibleRecyclerView.addItemDecoration(itemDecoration);
                }
                visibleRecyclerView.setAdapter(customerVisibleAdapter);
            }else{
                visibleTitleLayout.setVisibility(View.GONE);
                visibleRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Passes the whole customerDetail object to CustomerVisibleListActivity under the key
     * "EXTRA_VISIBLES".
     */
    @OnClick(R.id.visible_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visible_icon:

                Intent intent = new Intent(getContext(), CustomerVisibleListActivity.class);
                intent.putExtra("EXTRA_VISIBLES",customerDetail);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * imageAdapter is non-null only when photos exist, which also means imageList is set. Every
     * path is turned into a full URL with format mode 3, and the tapped position is passed as the
     * starting index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imageAdapter != null) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                list.add("http://images.example/"+ FormatImageUrlUtil.formatIntentImages(imageList.get(i),3));
            }
            Intent intent = new Intent(getContext(), ShowPicturesActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            intent.putExtra("index", position);
            startActivity(intent);
        }
    }

    /**
     * Adds a fixed right offset after every item in the visible-members row, and adds no other
     * spacing.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

           outRect.right = space;
        }
    }
}
