/*
 * Shows the employee service landing page: an auto-playing banner of two drawables and two grids,
 * one of health-check items and one of training items, each built from a hard-coded list. The
 * activity reference is captured in onAttach, and initView uses it to set the shared title and
 * hide the bars. initData fills both lists and attaches one adapter per grid. onItemClick reads
 * the tapped item's id by grid position and pushes a detail fragment chosen by that id.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeeService;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class EmployeeServiceChildFragment extends BasicFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.employee_service_child_check_gv)
    GridView employeeServiceChildCheckGv;
    @BindView(R.id.employee_service_child_train_gv)
    GridView employeeServiceChildTrainGv;


    private List<ModelEmployeeService> listChecking;
    private List<ModelEmployeeService> listTraining;
    /**
     * Host activity, cast in onAttach; hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    EmployeeServiceActivity Act;

    private EmployeeServiceAdapter adapterChecking;
    private EmployeeServiceAdapter adapterTraining;

    public static EmployeeServiceChildFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeServiceChildFragment fragment = new EmployeeServiceChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Banner images are drawable resource ids, so the loader casts each path back to int, sets it
     * as an image resource and stretches it with FIT_XY to fill the slide.
     */
    private void bannerInit() {


        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.tijian);
        data.add(R.drawable.peixun);
        banner.isAutoPlay(true);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImages(data);
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) imageView).setImageResource((int) path);
            }

            @Override
            public View createImageView(Context context) {
                return new ImageView(context);
            }
        });
        // start() comes last, after the images and loader are set, so the banner begins with its
        // full configuration.
        banner.start();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view is created, so Act is ready by the time
        // initView uses it.
        Act = (EmployeeServiceActivity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_service_child;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act.topBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("员工服务");
        // One listener serves both grids, and onItemClick tells them apart by the parent's id.
        employeeServiceChildCheckGv.setOnItemClickListener(this);
        employeeServiceChildTrainGv.setOnItemClickListener(this);
        bannerInit();


    }

    @Override
    protected void initData() {
        // List order is grid order, because onItemClick uses the tapped position as the list
        // index.
        listChecking = new ArrayList<>();
        listTraining = new ArrayList<>();

        ModelEmployeeService e1 = new ModelEmployeeService();
        e1.setId("1");
        e1.setImg(R.drawable.xiya);
        e1.setName("健康洗牙");
        e1.setPrice("99");
        listChecking.add(e1);
        ModelEmployeeService e2 = new ModelEmployeeService();
        e2.setId("2");
        e2.setImg(R.drawable.ertong);
        e2.setName("儿童体检");
        e2.setPrice("99");
        listChecking.add(e2);
        ModelEmployeeService e3 = new ModelEmployeeService();
        e3.setId("3");
        e3.setImg(R.drawable.ruzhi);
        e3.setName("入职体检");
        e3.setPrice("99");
        listChecking.add(e3);
        ModelEmployeeService e4 = new ModelEmployeeService();
        e4.setId("4");
        e4.setImg(R.drawable.zhangbei);
        e4.setName("关爱长辈");
        e4.setPrice("99");
        listChecking.add(e4);
        ModelEmployeeService e5 = new ModelEmployeeService();
        e5.setId("5");
        e5.setImg(R.drawable.kouqiang);
        e5.setName("关爱口腔");
        e5.setPrice("99");
        listChecking.add(e5);
        ModelEmployeeService e6 = new ModelEmployeeService();
        // The empty id marks the exam card item, which onItemClick routes to
        // PhysicalExamCardFragment instead of the custom check page.
        e6.setId("");
        e6.setImg(R.drawable.tijianka);
        e6.setName("体检卡");
        e6.setPrice("99");
        listChecking.add(e6);


        ModelEmployeeService t1 = new ModelEmployeeService();
        t1.setId("6");
        t1.setImg(R.drawable.xiangmupeixun);
        t1.setName("项目管理培训");
        listTraining.add(t1);
        ModelEmployeeService t2 = new ModelEmployeeService();
        t2.setId("7");
        t2.setImg(R.drawable.yingyupeixun);
        t2.setName("职业英语培训");
        listTraining.add(t2);


        // Training items are not added in id order. The list reads 6, 7, 9, 10, 8, 11, so position
        // 4 holds id 8 and position 5 holds id 11.
        ModelEmployeeService t4 = new ModelEmployeeService();
        t4.setId("9");
        t4.setImg(R.drawable.rencaipeixun);
        t4.setName("人才评测");
        listTraining.add(t4);
        ModelEmployeeService t5 = new ModelEmployeeService();
        t5.setId("10");
        t5.setImg(R.drawable.shengyapeixun);
        t5.setName("生涯规划培训");
        listTraining.add(t5);

        ModelEmployeeService t3 = new ModelEmployeeService();
        t3.setId("8");
        t3.setImg(R.drawable.yuangongpeixun);
        t3.setName("员工职业素养提升");
        listTraining.add(t3);

        ModelEmployeeService t6 = new ModelEmployeeService();
        t6.setId("11");
        t6.setImg(R.drawable.liuxuepeixun);
        t6.setName("海外留学");
        listTraining.add(t6);


        // Adapters are attached only here, so both grids show nothing until initData runs.
        adapterChecking = new EmployeeServiceAdapter(getHoldingActivity(), listChecking);
        employeeServiceChildCheckGv.setAdapter(adapterChecking);
        adapterTraining = new EmployeeServiceAdapter(getHoldingActivity(), listTraining);
        employeeServiceChildTrainGv.setAdapter(adapterTraining);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String typeId;
        // Each grid id picks its own list; a parent with any other id matches no case and nothing
        // is pushed.
        switch (parent.getId()) {
            case R.id.employee_service_child_check_gv:
                typeId = listChecking.get(position).getId();
                // Ids 1 to 5 open the custom check page, and the empty id opens the exam card
                // page.
                if (!("").equals(typeId)) {
                    pushFragment(EmployeePhysicalCustomFragment.newInstance(typeId));
                } else {
                    pushFragment(PhysicalExamCardFragment.newInstance());
                }

                break;
            case R.id.employee_service_child_train_gv:
                typeId = listTraining.get(position).getId();
                // Only id 11 (position 5) opens the overseas variant; every other training id,
                // such as 8 at position 4, opens the general training page.
                if ("11".equals(typeId)) {
                    pushFragment(EmployeeServiceOverSeaTrainFragment.newInstance(typeId));
                } else {
                    pushFragment(EmployeeServiceTrainFragment.newInstance(typeId));
                }

                break;
        }
    }
}
