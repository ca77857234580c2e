/*
 * Builds a home screen on top of BaseActivity: it fills the title bar, wires image and text views
 * to the shared onClick, attaches three fixed-content list adapters and starts an auto-playing
 * image banner. The order in onCreate matters, because init must look up the views and fill data
 * before bannerInit hands data to the banner. Most taps, every list item click and the added right
 * bar button only call time2000 to show the loading dialog briefly. Two image views open other
 * screens through UIHelperIntent.
 */
package com.jallarix.studyabroad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class MainActivity1 extends BaseActivity {
    SV_ListView lv1;
    SV_ListView lv2;
    SV_ListView lv3;
    Banner vwCompanyImages;
    /**
     * Drawable resource ids for the banner pages; the image loader below casts each entry back to
     * Integer.
     */
    List<Integer> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already inflated activity_main1 into the content
        // container, so findViewById can reach these ids.
        init();
        initListener();
        bannerInit();
    }

    private void init() {
        data = new ArrayList<>();
        vwCompanyImages = (Banner) findViewById(R.id.vw_company_images);
        lv1 = (SV_ListView) findViewById(R.id.lv1);
        lv2 = (SV_ListView) findViewById(R.id.lv2);
        lv3 = (SV_ListView) findViewById(R.id.lv3);
        ivVisaSolution = (ImageView) findViewById(R.id.ivVisaSolution);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        ivTransactVisa = (ImageView) findViewById(R.id.ivTransactVisa);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        tv_more1 = (TextView) findViewById(R.id.tv_more1);
        tv_more2 = (TextView) findViewById(R.id.tv_more2);
        tv_seoul_tourism = (TextView) findViewById(R.id.tv_seoul_tourism);
        tv_seoul_abroad = (TextView) findViewById(R.id.tv_seoul_abroad);
        tv_seoul_work = (TextView) findViewById(R.id.tv_seoul_work);
        tv_seoul_more = (TextView) findViewById(R.id.tv_seoul_more);
        tv_more4 = (TextView) findViewById(R.id.tv_more4);
        tv_more3 = (TextView) findViewById(R.id.tv_more3);

        // Each view registered here is routed through onClick below, which first lets BaseActivity
        // handle the left bar.
        ivVisaSolution.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        ivTransactVisa.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        tv_more1.setOnClickListener(this);
        tv_more2.setOnClickListener(this);
        tv_seoul_tourism.setOnClickListener(this);
        tv_seoul_abroad.setOnClickListener(this);
        tv_seoul_work.setOnClickListener(this);
        tv_seoul_more.setOnClickListener(this);
        tv_more4.setOnClickListener(this);
        tv_more3.setOnClickListener(this);
        // Four copies of the same image give the banner four pages.
        data.add(R.mipmap.ic_banner);
        data.add(R.mipmap.ic_banner);
        data.add(R.mipmap.ic_banner);
        data.add(R.mipmap.ic_banner);

        // The String overload writes to the custom title view that BaseActivity set up.
        setTitle("出国");
        setRightTitleImage(R.mipmap.ic_loc);
        setRightTitleText("杭州");
        setLeftTitleImage(R.mipmap.ic_arrow_white);

        // Adapters do not follow list order: lv1 gets MyAdapter2 and lv2 gets MyAdapter1.
        lv1.setAdapter(new MyAdapter2(this));
        lv2.setAdapter(new MyAdapter1(this));
        lv3.setAdapter(new MyAdapter3(this));
        // addRightButton returns the button after adding it to the right bar, so the listener is
        // attached to the view that is already shown.
        addRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time2000();
            }
        });

    }

    /**
     * All three lists react the same way whatever position is clicked.
     */
    private void initListener() {
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                time2000();
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                time2000();

            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                time2000();

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main1;
    }

    /**
     * Row content depends only on position; a position above 2 matches no branch and keeps
     * whatever the row view already shows.
     */
    private class MyAdapter2 extends MyBaseAdapter {
        public MyAdapter2(Context context) {
            super(context);

        }

        @Override
        protected int getLayout() {
            return R.layout.item_acticity_main2;

        }

        @Override
        protected void onInit(View convertView, int position) {
            TextView tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);

            // Each branch sets the divider visibility explicitly, so the result does not depend on
            // the view's earlier state; only the third row hides its line.
            if (position == 0) {
                iv.setImageResource(R.mipmap.ic_t4);
                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                iv.setImageResource(R.mipmap.ic_t5);
                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                iv.setImageResource(R.mipmap.ic_t6);
                tvLine.setVisibility(View.GONE);

            }

        }
    }

    private class MyAdapter1 extends MyBaseAdapter {
        public MyAdapter1(Context context) {
            super(context);

        }

        @Override
        protected int getLayout() {
            return R.layout.item_acticity_main1;

        }

        @Override
        protected void onInit(View convertView, int position) {
            TextView tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);

            // Same three-row scheme as MyAdapter2, and it also sets a name and a price range for
            // each row.
            if (position == 0) {
                iv.setImageResource(R.mipmap.ic_t7);
                tvName.setText("资深视觉设计师");
                tvPrice.setText("￥7k-10k");
                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                iv.setImageResource(R.mipmap.ic_t8);
                tvName.setText("平面设计师");
                tvPrice.setText("￥6k-12k");

                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                iv.setImageResource(R.mipmap.ic_t9);
                tvName.setText("产品经理");
                tvPrice.setText("￥8k-16k");
                tvLine.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Third list, with its own row layout and images, and the same divider rule.
     */
    private class MyAdapter3 extends MyBaseAdapter {
        public MyAdapter3(Context context) {
            super(context);

        }

        @Override
        protected int getLayout() {
            return R.layout.item_acticity_main3;

        }

        @Override
        protected void onInit(View convertView, int position) {
            TextView tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);

            if (position == 0) {
                iv.setImageResource(R.mipmap.ic_t10);
                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                iv.setImageResource(R.mipmap.ic_t11);
                tvLine.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                iv.setImageResource(R.mipmap.ic_t12);
                tvLine.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Must run after init, since setImages takes the data list filled there.
     */
    private void bannerInit() {
        // 设置是否自动播放
        vwCompanyImages.isAutoPlay(true);
        // 设置banner显示样式
        vwCompanyImages.setBannerStyle(1);
        //设置图片集合
        vwCompanyImages.setImages(data);
        //设置添加图片的方式
        vwCompanyImages.setImageLoader(new ImageLoaderInterface() {
            // Each entry of data arrives as path; the cast holds because only Integer resource ids
            // are added, and imageView is the view createImageView returned.
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                ((ImageView) imageView).setImageResource((Integer) path);
            }

            @Override
            public View createImageView(Context context) {
                // One plain ImageView for each banner page.
                return new ImageView(context);
            }
        });
        // Called last, after the images and the loader are set, so the banner has what it needs to
        // build its pages.
        vwCompanyImages.start();
    }

    /**
     * Declared after the methods but assigned in init; they stay null until init runs.
     */
    ImageView ivVisaSolution, iv1, iv2, ivTransactVisa;
    LinearLayout ll_1;
    TextView tv_more1, tv_more2, tv_seoul_tourism, tv_seoul_abroad, tv_seoul_work, tv_seoul_more, tv_more4, tv_more3;

    public void onClick(View view) {
        // super goes first so a tap on the left bar container still goes back; its id matches no
        // case below.
        super.onClick(view);
        switch (view.getId()) {
            // Only these two ids open other screens; ids not listed leave the switch with no
            // effect.
            case R.id.ivVisaSolution:
                UIHelperIntent.gotoVisaSolutionActivity(this);
                break;
            case R.id.ivTransactVisa:
                UIHelperIntent.gotoTransactVisaActivity(this);
                break;
            // These cases share one action: the loading dialog shows for 1500 ms.
            case R.id.tv_more1:
            case R.id.tv_more2:
            case R.id.tv_seoul_tourism:
            case R.id.tv_seoul_abroad:
            case R.id.tv_seoul_work:
            case R.id.tv_seoul_more:
            case R.id.iv1:
            case R.id.tv_more4:
            case R.id.ll_1:
            case R.id.iv2:
            case R.id.tv_more3:
                time2000();
                break;

        }
    }
}
