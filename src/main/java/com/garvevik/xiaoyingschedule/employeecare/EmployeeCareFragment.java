/*
 * Builds the employee care home screen: a one-image banner at the top and a list of four fixed
 * care categories, each with a title and a drawable. It keeps the host EmployeeCareActivity from
 * onAttach, restyles its shared title bar white with a black back arrow, and hides its top and
 * bottom bars. initView sets up the banner and title and scrolls the ScrollView. initData builds
 * the category list and attaches the EmployeeCareAdapter. Tapping any row pushes a new
 * EmployeeCareProductFragment.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeeCare;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工关怀
 */
public class EmployeeCareFragment extends BasicFragment implements AdapterView.OnItemClickListener {
    /**
     * Host activity, set in onAttach. The cast throws for any other activity type.
     */
    EmployeeCareActivity Act;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.lv)
    CustomMyListView lv;
    private EmployeeCareAdapter adapter;
    private List<ModelEmployeeCare> employeeCares;

    public static EmployeeCareFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeCareFragment fragment = new EmployeeCareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (EmployeeCareActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_care;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bannerInit();
        initTop();
        scrollView.smoothScrollTo(0, 20);
        lv.setOnItemClickListener(this);
    }

    /**
     * Unlike the address screens, this hides the top bar as well as the bottom bar and uses a
     * white title background.
     */
    private void initTop() {
        Act.topBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("员工关爱");
        Act.titleText.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
        Act.back.setImageResource(R.drawable.back_black);
        Act.titleLinearLayout.setBackgroundResource(R.color._ffffff);
    }

    /**
     * initList must run first, so the adapter receives the filled list rather than null.
     */
    @Override
    protected void initData() {
        initList();
        adapter = new EmployeeCareAdapter(Act, employeeCares);
        lv.setAdapter(adapter);
    }

    /**
     * The four entries are built locally from titles and drawable ids rather than fetched, and are
     * added in the order they are created here.
     */
    private void initList() {
        employeeCares = new ArrayList<>();

        ModelEmployeeCare modelEmployeeCare1 = new ModelEmployeeCare();
        modelEmployeeCare1.setTitle("节日福利");
        modelEmployeeCare1.setImg(R.drawable.picture_one);
        employeeCares.add(modelEmployeeCare1);

        ModelEmployeeCare modelEmployeeCare2 = new ModelEmployeeCare();
        modelEmployeeCare2.setTitle("员工奖励");
        modelEmployeeCare2.setImg(R.drawable.picture_two);
        employeeCares.add(modelEmployeeCare2);

        ModelEmployeeCare modelEmployeeCare3 = new ModelEmployeeCare();
        modelEmployeeCare3.setTitle("员工关怀");
        modelEmployeeCare3.setImg(R.drawable.picture_three);
        employeeCares.add(modelEmployeeCare3);

        ModelEmployeeCare modelEmployeeCare4 = new ModelEmployeeCare();
        modelEmployeeCare4.setImg(R.drawable.picture_four);
        modelEmployeeCare4.setTitle("年会福利");
        employeeCares.add(modelEmployeeCare4);
    }

    /**
     * Configures the banner with a single local drawable id and autoplay on. start is called last,
     * after the images and the loader are set.
     */
    private void bannerInit() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.banner_care);
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setImages(images);
        // The banner passes each entry of images to displayImage as path. These are Integer
        // drawable ids, so path is cast back to Integer and the image is stretched with FIT_XY.
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) imageView).setImageResource((Integer) path);
            }

            // Supplies a plain ImageView for each page. displayImage casts to ImageView, so it
            // depends on getting this type.
            @Override
            public View createImageView(Context context) {
                return new ImageView(context);
            }
        });
        banner.start();
    }

    /**
     * Position and id are ignored, so every row opens the same product screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pushFragment(EmployeeCareProductFragment.newInstance());
    }
}
