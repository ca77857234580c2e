/*
 * Wraps each subclass layout in a shared title-bar layout with back and menu buttons, then fits
 * the bar under a translucent status bar once views are bound. Back and menu taps go through one
 * listener to overridable hooks. Paired setters size each button's container from a text count and
 * image width, then place the text and image on the button.
 */
package com.garvevik.xiaoyingschedule.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;

public abstract class BaseTitleFragment extends BaseNewFragment {

    @BindView(R.id.fragment_base_menu_rl)
    public RelativeLayout mMenuRl;
    @BindView(R.id.fragment_base_back_rl)
    public RelativeLayout mBackRl;
    @BindView(R.id.fragment_base_back_btn)
    public TextView mBackBtn;
    @BindView(R.id.fragment_base_menu_btn)
    public TextView mMenuBtn;
    @BindView(R.id.fragment_base_middle_title)
    public TextView mTitleTxt;
    @BindView(R.id.fragment_base_middle_title_bottom_line)
    public FrameLayout mTitleBottomLine;
    @BindView(R.id.fragment_base_title_content)
    public RelativeLayout mTotalRl;

    /**
     * Frame inside fragment_base_new that receives the subclass layout; it is assigned only when a
     * new root is inflated.
     */
    public FrameLayout fragmentContent;
    /**
     * One listener serves both containers and tells them apart by comparing the clicked view with
     * the bound fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mBackRl)) {
                onBackClick();
            } else if (v.equals(mMenuRl)) {
                onMenuClick();
            }
        }
    };

    /**
     * Defaults to the activity's back handling; override to intercept the back tap.
     */
    protected void onBackClick() {
        mActivity.onBackPressed();
    }

    /**
     * Empty hook, so the menu tap does nothing unless a subclass overrides it.
     */
    protected void onMenuClick() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;
        // A root returned by getLayoutView is reused; otherwise the title layout is inflated, the
        // subclass layout goes into its content frame, and the whole tree, title included, is
        // wrapped by attachToSwipeBack.
        if (getLayoutView() != null) {
            fragmentView = getLayoutView();
        } else {
            //创建该fragment视图的布局
            fragmentView = inflater.inflate(R.layout.fragment_base_new, container, false);
            fragmentContent = (FrameLayout) fragmentView.findViewById(R.id.fragment_content);
            //加载你自己的布局文件并将其添加到"content"节点
            final View footView = inflater.inflate(getLayoutId(), container, false);
            fragmentContent.addView(footView);
            fragmentView = attachToSwipeBack(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, since ButterKnife binds mTotalRl there; the
        // one-argument immersive call skips a view it has already adjusted.
        changeTotalHeightForImmersive(mTotalRl);
        mBackRl.setOnClickListener(clickListener);
        mMenuRl.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        // Forces the title visible on every call, whatever its state in the layout.
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(resId);
    }

    /**
     * Sets the button height to the drawable's minimum height, then sizes the container with no
     * text, so its width is the image width plus twice the padding plus 2.
     */
    public void setBackImage(int imgId) {
        Drawable drawable_id = mActivity.getResources().getDrawable(imgId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackBtn.getLayoutParams();
        layoutParams.height = drawable_id.getMinimumHeight();
        mBackBtn.setLayoutParams(layoutParams);
        setBackBtn(imgId, "", 0, false);
    }

    /**
     * Container width is textNum times the text-size dimension, plus the image's minimum width,
     * plus twice the padding dimension, plus 2, with each float part truncated. With 14 px text
     * size, 8 px padding, textNum 2 and no image, that gives 28 + 0 + 16 + 2 = 46 px. textNum
     * comes from the caller and is not derived from txt.
     */
    public void setBackBtn(int img, String txt, int textNum, boolean isSettingTextBackground) {
        float textSise = mActivity.getResources().getDimension(R.dimen.base_new_activity_menu_text_size);
        float textPadding = mActivity.getResources().getDimension(R.dimen.base_new_activity_menu_padding_size);
        int imgWidth = 0;
        if (img != 0) {
            try {
                imgWidth = mActivity.getResources().getDrawable(img).getMinimumWidth();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackRl.getLayoutParams();
        layoutParams.width = (int) (textNum * textSise) + imgWidth + (int) (textPadding * 2) + 2;
        mBackRl.setLayoutParams(layoutParams);
        setBackBtn(img, txt, isSettingTextBackground);
    }

    /**
     * With an image and text, the image becomes a compound drawable on the right when
     * isSettingTextBackground is true, and on the left otherwise. With an image alone, the text is
     * cleared and the image becomes the background. With no image, the text is set only if
     * non-empty, and earlier images stay.
     */
    public void setBackBtn(int img, String txt, boolean isSettingTextBackground) {
        if (img != 0) {
            if (!TextUtils.isEmpty(txt)) {
                mBackBtn.setText(txt);
                Drawable drawableBack = mActivity.getResources().getDrawable(img);
                drawableBack.setBounds(0, 0, drawableBack.getMinimumWidth(),
                        drawableBack.getMinimumHeight());
                if (isSettingTextBackground) {
                    mBackBtn.setCompoundDrawables(null, null, drawableBack, null);
                } else {
                    mBackBtn.setCompoundDrawables(drawableBack, null, null, null);
                }
            } else {
                mBackBtn.setText("");
                mBackBtn.setBackgroundResource(img);
            }
        } else {
            if (!TextUtils.isEmpty(txt)) {
                mBackBtn.setText(txt);
            }
        }
    }

    /**
     * Menu-side counterpart of setBackImage, sizing mMenuBtn and mMenuRl the same way.
     */
    public void setMenuImage(int imgId) {
        Drawable drawable_id = mActivity.getResources().getDrawable(imgId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuBtn.getLayoutParams();
        layoutParams.height = drawable_id.getMinimumHeight();
        mMenuBtn.setLayoutParams(layoutParams);
        setMenuBtn(imgId, "", 0, false);
    }

    /**
     * Same width formula as setBackBtn, applied to mMenuRl.
     */
    public void setMenuBtn(int img, String txt, int textNum, boolean isSettingTextBackground) {
        float textSise = mActivity.getResources().getDimension(R.dimen.base_new_activity_menu_text_size);
        float textPadding = mActivity.getResources().getDimension(R.dimen.base_new_activity_menu_padding_size);
        int imgWidth = 0;
        if (img != 0) {
            try {
                imgWidth = mActivity.getResources().getDrawable(img).getMinimumWidth();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuRl.getLayoutParams();
        layoutParams.width = (int) (textNum * textSise) + imgWidth + (int) (textPadding * 2) + 2;
        mMenuRl.setLayoutParams(layoutParams);
        setMenuBtn(img, txt, isSettingTextBackground);
    }

    /**
     * Same three cases as the back-button setter, applied to mMenuBtn.
     */
    public void setMenuBtn(int img, String txt, boolean isSettingTextBackground) {
        if (img != 0) {
            if (!TextUtils.isEmpty(txt)) {
                mMenuBtn.setText(txt);
                Drawable drawableBack = mActivity.getResources().getDrawable(img);
                drawableBack.setBounds(0, 0, drawableBack.getMinimumWidth(),
                        drawableBack.getMinimumHeight());
                if (isSettingTextBackground) {
                    mMenuBtn.setCompoundDrawables(null, null, drawableBack, null);
                } else {
                    mMenuBtn.setCompoundDrawables(drawableBack, null, null, null);
                }
            } else {
                mMenuBtn.setText("");
                mMenuBtn.setBackgroundResource(img);
            }
        } else {
            if (!TextUtils.isEmpty(txt)) {
                mMenuBtn.setText(txt);
            }
        }
    }
}
