/*
 * Launch screen that either shows a first-run introduction or forwards at once to the login or
 * main screen. On first start it stores false for the first-start flag, saves a device identifier
 * in the system preferences and builds a three-image pager with matching dot indicators. On later
 * starts it calls skip() straight away. skip() chooses the login or main screen from the inherited
 * token and finishes this activity. The pager, dot list and currentPagePosition are shared by
 * onPageSelected and onTouch, so a left swipe on the last page or a tap on the skip text ends the
 * introduction.
 */
package com.garvevik.xiaoyingschedule.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InitActivity extends BasicOldActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, View.OnTouchListener {

    int[] bgs;

    ImageView initialPage;
    ViewPager introducePager;
    TextView skipText;



    LinearLayout dotLayout;
    List<ImageView> dotImageList = new ArrayList<ImageView>();
    /**
     * Index of the selected pager page; it starts at 0, which matches the first dot being
     * highlighted in introductoryPages().
     */
    private int currentPagePosition;

    List<ImageView> pagerImage = new ArrayList<>();

    /**
     * X position of the last ACTION_DOWN on the pager, compared with the ACTION_UP position to
     * measure a left swipe.
     */
    private float downX;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the two calls stay paired.
        AppManager.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_init);

        initialPage = (ImageView) findViewById(R.id.initial_page);
        introducePager = (ViewPager) findViewById(R.id.introduce_pager);

        skipText = (TextView) findViewById(R.id.skip_text);
        skipText.setOnClickListener(this);

        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);

        // 首次启动时，显示引导页面（activity），完成后在preferdata中记录
        SharedPreferences PreferSys = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE);
        // Defaults to true, so a missing key (nothing stored yet) counts as the first start.
        boolean InitFlag = PreferSys.getBoolean(getString(R.string.FirstStart), true);
        System.out.println("InitFlag:" + InitFlag);
        if (InitFlag) {
            SharedPreferences.Editor editor01 = PreferSys.edit();
            editor01.putBoolean(getString(R.string.FirstStart), false);
            // The flag is written before the introduction is built, so the introduction appears at
            // most once even if the user leaves it early.
            editor01.commit();
            productUUID(this);
            introductoryPages();
        } else {
            System.out.println("Product Model: " + android.os.Build.MODEL + "," +
                    Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE);
            handler = new Handler();
            skip();
        }

    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Stores an identifier under the UUID key. It tries the device ID first, then ANDROID_ID, then
     * a random UUID, so some non-empty value is always saved.
     */
    private void productUUID(Activity act) {
        String uuid = null;
        // 首先，尝试获取IMEI号
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) act.getSystemService(TELEPHONY_SERVICE);
            // Without the phone-state permission the device ID is not read, so uuid stays null and
            // the fallbacks below are used.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有读取手机状态的权限时不读取IMEI
            } else {
                uuid = TelephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
        }

        // Null and empty results are treated alike; any exception above also leaves uuid null and
        // reaches this fallback.
        if (uuid == null || uuid.length() == 0) {
            uuid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (uuid == null || uuid.length() == 0)
                uuid = UUID.randomUUID().toString();
        }
        Log.d("uuid", uuid);
        SharedPreferences PreferSys = act.getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE);
        PreferSys.edit().putString(act.getString(R.string.UUID), uuid).commit();
    }

    /**
     * 引导页显示
     */
    private void introductoryPages() {
        // Pages and dots are kept parallel by index: page i has its dot at dotImageList index i.
        pagerImage = new ArrayList<>();
        int[] imageId = new int[]{R.drawable.default_img01, R.drawable.default_img02, R.drawable.default_img03};
        for (int i = 0; i < imageId.length; i++) {
            ImageView img = new ImageView(this);
            img.setImageResource(imageId[i]);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            pagerImage.add(img);

            // One dot view is inflated per image, so with three images the dot layout holds three
            // dots.
            View view = getLayoutInflater().inflate(R.layout.dot_image_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.dot_select);
            dotImageList.add(imageView);
            dotLayout.addView(view);
        }
        if (dotImageList.size() > 0) {
            dotImageList.get(0).setBackgroundResource(R.drawable.dot_selected);
        }

        introducePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerImage.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView instances are reused. A view can have only one parent, so
                // destroyItem must remove a page before it is added again.
                ImageView imageView = pagerImage.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pagerImage.get(position));
            }
        });
        introducePager.addOnPageChangeListener(this);
        // The touch listener only observes the swipe; onTouch returns false so the pager still
        // scrolls normally.
        introducePager.setOnTouchListener(this);
    }

    private void skip() {
        // An empty token sends the user to login, otherwise to the main screen. Both branches
        // finish this activity so it is not left on the back stack.
        if (token.length() == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.init, menu);
        // Returning false means the inflated menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.initial_page:
                initialPage.clearAnimation();

                break;
            case R.id.skip_text:
                skip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the dot at the new position; for example, position 2 of three pages
        // selects the third dot and resets the first two.
        for (int i = 0; i < dotImageList.size(); i++) {
            if (position == i) {
                dotImageList.get(i).setBackgroundResource(R.drawable.dot_selected);
            } else dotImageList.get(i).setBackgroundResource(R.drawable.dot_normal);
        }
        currentPagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.introduce_pager:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 在最后一页向左滑动超过屏幕宽度的1/10时跳过引导页
                        if (currentPagePosition == pagerImage.size() - 1 && downX - event.getX() >= MeasureUtil.getScreenSize(this).x / 10) {
                            skip();
                        }
                        break;
                }
                break;
        }


        // Returning false leaves the event to the pager itself.
        return false;
    }
}
