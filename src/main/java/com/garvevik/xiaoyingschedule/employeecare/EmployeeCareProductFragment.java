/*
 * Shows the employee-care product catalogue as two linked lists: categories on the left, and
 * products grouped under category header rows on the right, with a bottom-sheet shopping cart
 * beneath them. On first load it fetches the categories and sorts them by typeIndex. It then
 * fetches the products and flattens them into one right-hand list of header and item rows, each
 * tagged with its category index. Product taps, EventBus cart events and detail-page callbacks all
 * act on the shared cart list mOrderRightBeanList, and the tap and event paths then refresh the
 * price and count bar. Scrolling the right list moves the left selection through
 * ItemHeaderDecoration's check callback, and tapping a category scrolls the right list to that
 * category's header.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfMenuListItemApiModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfMenuTypeItem;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements four listener roles so one object receives header checks from the decoration,
 * product-row taps, bottom-bar clicks and count changes from the detail page.
 */
public class EmployeeCareProductFragment extends BasicFragment implements ItemHeaderDecoration.CheckListener,
        DoubleRecyclerViewRightAdapter.OnRightAdapterClickListener, View.OnClickListener,
        EmployeeCareProductDetailFragment.ItemCountChangeListener {

    @BindView(R.id.store_banner)
    Banner topBanner;
    @BindView(R.id.double_recycler_view_left_rv)
    RecyclerView leftTypeRecyclerView;
    @BindView(R.id.double_recycler_view_right_rv)
    RecyclerView rightProductRecyclerView;
    @BindView(R.id.cart_view_rv)
    RecyclerView cartRecyclerView;
    @BindView(R.id.bottom_background)
    LinearLayout bottomCartLayout;
    @BindView(R.id.cart_view_ll)
    LinearLayout shoppingCartLayout;
    @BindView(R.id.bottom_cart_iv)
    ImageView bottomCartIv;
    @BindView(R.id.bottom_cart_order_tv)
    TextView bottomCartOrderTv;
    @BindView(R.id.bottom_cart_amount_tv)
    TextView bottomCartTotalCountTv;
    @BindView(R.id.bottom_total_price_tv)
    TextView bottomTotalPriceTv;
    @BindView(R.id.bottom_deliver_fee_tv)
    TextView bottomDeliverFeeTv;
    @BindView(R.id.bottom_empty_cart_tv)
    TextView bottomEmptyCartTv;
    @BindView(R.id.cart_view_clear_cart_tv)
    TextView clearCartTv;
    @BindView(R.id.background_black_view)
    View backgroundBlackView;
    @BindView(R.id.cart_amount_tv)
    TextView cartAmountTv;
    @BindView(R.id.cart_image_layout)
    FrameLayout cartImageLayout;

    @BindView(R.id.commodity_layout)
    LinearLayout commodityLayout;
    @BindView(R.id.no_content_layout)
    FrameLayout noContentLayout;

    /**
     * Host activity, set in initView before any of the init helpers run, because each of them uses
     * it; initTopAndBottom also casts it to TitleActivity.
     */
    private BasicActivity Act;

    /**
     * Categories from the first request, sorted ascending by typeIndex; each entry becomes one
     * left row.
     */
    private List<TheResultOfListOfMenuTypeItem.MenuTypeItem> menuTypeItemList = new ArrayList<>();
    /**
     * Product groups from the second request; their order and item counts decide the header
     * positions that setChecked computes.
     */
    private List<TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel> mMenuTypeApiModelList = new ArrayList<>();
    private DoubleRecyclerViewLeftAdapter mLeftAdapter;
    private DoubleRecyclerViewRightAdapter mRightAdapter;
    private ShoppingCartAdapter mCartAdapter;
    private LinearLayoutManager mRightLinearLayoutManager;
    private LinearLayoutManager mLeftLinearLayoutManager;
    private ItemHeaderDecoration mDecoration;

    /**
     * Flattened right-hand list in which each group contributes a title row followed by its item
     * rows; the same list object is handed to the right adapter and to ItemHeaderDecoration.
     */
    ArrayList<ShoppingCommodityEntity.RightBean> mRightBeanList = new ArrayList<>();
    /**
     * Cart contents, one entry per menuId with an amount of at least 1; the same list object is
     * given to the cart adapter, the detail page and the order page, so it is changed in place
     * rather than replaced.
     */
    public ArrayList<ShoppingCommodityEntity.RightBean> mOrderRightBeanList;//选择的商品的数组
    /**
     * Copied from EmployeeCareActivity.FREIGHT_MONEY in initView and added to the total only when
     * the goods subtotal is above zero.
     */
    double mDeliverFee = 0;
    /**
     * After calculate this holds the goods subtotal plus the delivery fee, or 0 when the cart is
     * empty.
     */
    double totalPrice = 0;
    /**
     * Right-list index of the product whose detail page was last opened; cartChange reads it when
     * a flag-0 event adds a product that is not yet in the cart.
     */
    int mPosition = 0; // 用来处理在fragment中加号的问题
    /**
     * Set by a left tap so that the next scroll-driven check from the right side does not override
     * the category the user just chose.
     */
    private boolean isMoved;
    /**
     * Set when the target header lay below the visible rows; the scroll listener then finishes the
     * alignment and clears it.
     */
    private boolean move = false;
    /**
     * Right-list position of the header that should end up pinned at the top.
     */
    private int mIndex = 0;
    /**
     * Becomes true once the first fetch has started, so a recreated view reuses the existing
     * adapters and decoration instead of fetching again.
     */
    private boolean hasInit = false;
    /**
     * Cart bottom sheet; created in initCart and read by every click and event path that opens or
     * closes the cart.
     */
    public BottomSheetBehavior behavior;
    /**
     * True while the sheet is in any state other than collapsed or hidden, so taps on the cart
     * icon during a drag are ignored.
     */
    public boolean sheetScrolling;


    /**
     * Creates the fragment with an empty argument bundle, so no state is passed in through
     * arguments.
     */
    public static EmployeeCareProductFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeCareProductFragment fragment = new EmployeeCareProductFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_care_product;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Guarded because initView can run again when the view is recreated; registering twice
        // would throw, and onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps an existing cart across view recreation; a fresh list is made only on first use.
        if (mOrderRightBeanList == null) {
            mOrderRightBeanList = new ArrayList<>();
        }

        Act = getHoldingActivity();
        mDeliverFee = EmployeeCareActivity.FREIGHT_MONEY;
        // Order matters: Act must already be set, and initCart needs the bound views plus
        // mOrderRightBeanList.
        initTopAndBottom();
        initBanner();
        initCart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroyView", "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

        if (!hasInit) {

        }
        // initRecyclerView decides through hasInit whether to rebind the existing adapters or
        // start the network load.
        initRecyclerView();
    }

    private void initTopAndBottom() {
        // Hides the host's own top bar and styles the TitleActivity title row instead; a host of
        // any other type fails at the cast below.
        Act.topBar.setVisibility(View.GONE);
        TitleActivity activity = (TitleActivity) Act;
        activity.titleLinearLayout.setVisibility(View.VISIBLE);
        activity.titleText.setText("员工关爱");
        activity.titleText.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
        activity.back.setImageResource(R.drawable.back_black);
        activity.titleLinearLayout.setBackgroundResource(R.color._ffffff);
    }

    private void initBanner() {
        topBanner.isAutoPlay(true);
        topBanner.setIndicatorGravity(6);
        topBanner.setBannerStyle(1);
        topBanner.setDelayTime(5000);

        // The banner shows a single local drawable, so the list holds resource ids and the loader
        // casts each path back to Integer.
        List<Integer> bannerIds = new ArrayList<>();
        bannerIds.add(R.drawable.banner_care);

        topBanner.setImages(bannerIds)
                .setImageLoader(new ImageLoaderInterface() {
                    @Override
                    public void displayImage(Context context, Object path, View imageView) {
                        ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                        ((ImageView) imageView).setImageResource((Integer) path);
                    }

                    @Override
                    public View createImageView(Context context) {
                        return new ImageView(context);
                    }
                }).start();

    }

    private void initCart() {

        // BottomSheetBehavior.from needs shoppingCartLayout to be a child of a CoordinatorLayout
        // that carries a bottom-sheet behavior, and throws otherwise.
        behavior = BottomSheetBehavior.from(shoppingCartLayout);
        setBehavior(backgroundBlackView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(Act));
        // Change animations are turned off on the next line so that notify calls made on amount
        // changes do not make the rows flash.
        cartRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) cartRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mCartAdapter = new ShoppingCartAdapter(Act, mOrderRightBeanList);
        cartRecyclerView.addItemDecoration(new DividerItemDecoration(Act, DividerItemDecoration.VERTICAL));
        cartRecyclerView.setAdapter(mCartAdapter);

        // Brings the bottom bar in line with a cart that survived view recreation before any tap
        // happens.
        calculate();
        setBottomAmount();

    }

    /**
     * Couples the dim overlay and the floating cart icon to the sheet state, and makes the overlay
     * close the sheet when touched.
     */
    public void setBehavior(final View blackView) {
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Log.d("BottomSheetCallback", "onStateChanged: ");
                // Any state other than collapsed or hidden, such as dragging, settling or
                // expanded, counts as the sheet being in use.
                if (newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN) {
                    sheetScrolling = true;
                } else {
                    sheetScrolling = false;
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(View.GONE);
                    cartImageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("BottomSheetCallback", "onSlide: ");
                // The overlay is shown on every slide step and its alpha follows slideOffset, so
                // it fades from 0 when collapsed up to 1 when fully expanded.
                blackView.setVisibility(View.VISIBLE);
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED || behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(View.GONE);
                    cartImageLayout.setVisibility(View.GONE);

                }
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });

        // Returning true consumes the touch so it never reaches the lists underneath, while the
        // sheet collapses.
        blackView.setOnTouchListener((view, motionEvent) -> {
            Log.d("BottomSheetCallback", "onTouch: ");
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        });
    }

    /**
     * Both layout managers and the scroll listener are created for every new view, while the
     * adapters are made only once.
     */
    private void initRecyclerView() {
        //初始化左边的RecyclerView
        mLeftLinearLayoutManager = new LinearLayoutManager(Act);
        leftTypeRecyclerView.setLayoutManager(mLeftLinearLayoutManager);
        ((SimpleItemAnimator) leftTypeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        //初始化右边的RecyclerView
        mRightLinearLayoutManager = new LinearLayoutManager(Act);
        rightProductRecyclerView.setLayoutManager(mRightLinearLayoutManager);
        ((SimpleItemAnimator) rightProductRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        // 右边的RecyclerView滚动事件
        rightProductRecyclerView.addOnScrollListener(new RightRecyclerViewScrollListener());

        // On a recreated view the old adapters and decoration are attached again and the totals
        // refreshed, with no new request.
        if (hasInit) {
            leftTypeRecyclerView.setAdapter(mLeftAdapter);
            rightProductRecyclerView.setAdapter(mRightAdapter);
            rightProductRecyclerView.addItemDecoration(mDecoration);
            mDecoration.setCheckListener(this);
            calculate();
            setBottomAmount();
        } else {
            // hasInit becomes true as soon as the request starts, not when it succeeds.
            getTypeForHttp();
            hasInit = true;
        }
    }

    /**
     * One LeftBean per category in sorted order; a left tap sets isMoved and targetPosition before
     * calling setChecked with isLeft true.
     */
    private void initLeftRecyclerViewAdapter() {

        List<ShoppingCommodityEntity.LeftBean> list = new ArrayList<>();
        for (int i = 0; i < menuTypeItemList.size(); i++) {
            list.add(new ShoppingCommodityEntity.LeftBean(menuTypeItemList.get(i).getTypeId(), menuTypeItemList.get(i).getTypeName()));
        }
        mLeftAdapter = new DoubleRecyclerViewLeftAdapter(Act, list, (id, position) -> {
            //得到被点击的item
            isMoved = true;
            targetPosition = position;
            setChecked(position, true);
        });
        leftTypeRecyclerView.setAdapter(mLeftAdapter);
    }

    private void initRightRecyclerViewAdapter() {
        // Cleared first so that rebuilding never appends a second copy of the rows.
        mRightBeanList.clear();
        mRightAdapter = new DoubleRecyclerViewRightAdapter(Act, mRightBeanList, null);
        mRightAdapter.setOnRightAdapterClickListener(this);


        rightProductRecyclerView.setAdapter(mRightAdapter);
        // The decoration gets the same list object; setData below runs after dealWithData has
        // filled it.
        mDecoration = new ItemHeaderDecoration(Act, mRightBeanList);
        rightProductRecyclerView.addItemDecoration(mDecoration);
        mDecoration.setCheckListener(this);

        dealWithData(mRightBeanList);
        mRightAdapter.notifyDataSetChanged();
        mDecoration.setData(mRightBeanList);
    }

    /**
     * Flattens the groups into header and item rows. Example: group A with 2 items and group B
     * with 3 gives A title at 0, A items at 1 and 2, B title at 3, B items at 4 to 6, tagged "0"
     * and "1".
     */
    private void dealWithData(List<ShoppingCommodityEntity.RightBean> rightBeanList) {

        for (int i = 0; i < mMenuTypeApiModelList.size(); i++) {
            ShoppingCommodityEntity.RightBean title = new ShoppingCommodityEntity.RightBean(mMenuTypeApiModelList.get(i).getTypeName());
            title.setTitle(true);
            title.setTag(String.valueOf(i));
            rightBeanList.add(title);
            List<TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel> menuList = mMenuTypeApiModelList.get(i).getTypeItemList();
            for (int j = 0; j < menuList.size(); j++) {
                ShoppingCommodityEntity.RightBean body = new ShoppingCommodityEntity.RightBean(menuList.get(j));
                body.setTitleName(mMenuTypeApiModelList.get(i).getTypeName());
                body.setTag(String.valueOf(i));
                rightBeanList.add(body);
            }

        }
    }

    /**
     * With isLeft true, the target header index is the sum of the item counts of the earlier
     * groups plus one title row per earlier group. Example: A has 2 items, so tapping position 1
     * gives 2 + 1 = 3, the B title.
     */
    private void setChecked(int position, boolean isLeft) {
        Log.d("p-------->", String.valueOf(position));
        if (isLeft) {
            mLeftAdapter.setCheckedPosition(position);
            int count = 0;
            for (int i = 0; i < position; i++) {
                count += mMenuTypeApiModelList.get(i).getTypeItemList().size();
            }
            count += position;
            setRightList(count);
            ItemHeaderDecoration.setCurrentTag(String.valueOf(targetPosition));
        } else {

            // A check that arrives just after a left tap is ignored once, so the scroll does not
            // move the highlight away from the tapped row.
            if (isMoved) {
                isMoved = false;
            } else {
                mLeftAdapter.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        moveToCenter(position);
    }

    /**
     * Category index of the last left tap, used as the decoration's current tag.
     */
    private int targetPosition;

    /**
     * stopScroll halts any fling in progress so that the first and last visible positions read
     * next are current.
     */
    public void setRightList(int n) {
        mIndex = n;
        rightProductRecyclerView.stopScroll();
        smoothMoveToPosition(n);
    }

    /**
     * Three cases: a target at or above the first visible row jumps there, a visible row is
     * scrolled up by its top offset, and a row below the view is jumped to and then aligned by the
     * scroll listener.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = mRightLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mRightLinearLayoutManager.findLastVisibleItemPosition();
        Log.d("first--->", String.valueOf(firstItem));
        Log.d("last--->", String.valueOf(lastItem));
        if (n <= firstItem) {
            rightProductRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            Log.d("pos---->", String.valueOf(n) + "VS" + String.valueOf(firstItem));
            // getChildAt takes an index among the visible children, so the adapter position is
            // shifted by firstItem; scrolling by that child's top puts it flush with the top.
            int top = rightProductRecyclerView.getChildAt(n - firstItem).getTop();
            Log.d("top---->", String.valueOf(top));
            rightProductRecyclerView.scrollBy(0, top);
        } else {
            // scrollToPosition only brings a lower row just into view at the bottom, so move asks
            // the listener to finish the alignment.
            rightProductRecyclerView.scrollToPosition(n);
            move = true;
        }
    }


    /**
     * Scrolls the left list by the row's top minus half the list height. Example: top 800 and
     * height 1000 gives 300, which brings the row's top to 500, the middle; a row that is not laid
     * out returns null and causes no scroll.
     */
    private void moveToCenter(int position) {
        View childAt = leftTypeRecyclerView.getChildAt(position - mLeftLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            int y = (childAt.getTop() - leftTypeRecyclerView.getHeight() / 2);
            leftTypeRecyclerView.smoothScrollBy(0, y);
        }
    }

    private void setBottomAmount() {
        // An empty cart greys out the order button and hides the count badge.
        if (mOrderRightBeanList.size() == 0) {
            Log.d("setBottomAmount", "setBottomAmount");
            bottomCartTotalCountTv.setVisibility(View.INVISIBLE);
            bottomCartOrderTv.setText("￥0.01起送");
            bottomCartOrderTv.setBackgroundColor(getResources().getColor(R.color._cccccc));
        } else {

            bottomCartOrderTv.setText("立即下单");
            bottomCartOrderTv.setBackgroundColor(getResources().getColor(R.color._fea700));
            // The badge shows the sum of amounts over all cart entries, not the number of distinct
            // products.
            int amount = 0;
            for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                amount += rightBean.getAmount();
            }
            // The bottom count stays hidden while the sheet is expanded.
            if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                bottomCartTotalCountTv.setVisibility(View.VISIBLE);
            // Totals of 100 or more are shown as an ellipsis to fit the badge.
            if (amount < 100) {
                bottomCartTotalCountTv.setText(String.valueOf(amount));
                cartAmountTv.setText(bottomCartTotalCountTv.getText());
            } else {
                bottomCartTotalCountTv.setText("···");
                cartAmountTv.setText("···");
            }

        }
    }

    /**
     * Subtotal is the sum of amount times price. Example: 2 × 12.5 + 1 × 3 = 28, and a fee of 5
     * gives 33 shown; a zero subtotal shows the empty-cart text instead and adds no fee.
     */
    private void calculate() {
        totalPrice = 0;
        Log.d("calculate", " = " + mOrderRightBeanList.size());
        for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
            System.out.println(rightBean.getMenuBean().getName() + ":" + rightBean.getAmount());
            totalPrice += rightBean.getAmount() * rightBean.getMenuBean().getPrice();
        }
        Log.d("calculate", " = " + totalPrice);
        if (totalPrice > 0) {
            totalPrice += mDeliverFee;
            bottomTotalPriceTv.setVisibility(View.VISIBLE);
            bottomDeliverFeeTv.setVisibility(View.VISIBLE);
            bottomEmptyCartTv.setVisibility(View.INVISIBLE);
            bottomTotalPriceTv.setText(NumberFormatUtil.formatDoubleNumber(totalPrice));
            bottomDeliverFeeTv.setText("配送费" + mDeliverFee + "元");
        } else {
            bottomTotalPriceTv.setVisibility(View.INVISIBLE);
            bottomDeliverFeeTv.setVisibility(View.INVISIBLE);
            bottomEmptyCartTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Decoration callback; its boolean is passed through as setChecked's isLeft, so true scrolls
     * the right list to the header as well.
     */
    @Override
    public void check(int position, boolean isScroll) {
        setChecked(position, isScroll);
    }

    @Override
    public void onRightClick(View v, ShoppingCommodityEntity.RightBean rightBean, int position) {
        switch (v.getId()) {
            case R.id.item_commodity_layout:
                // Stored so that a later add event from the detail page can build a new cart entry
                // from this row.
                mPosition = position;
                pushFragment(EmployeeCareProductDetailFragment.newInstance(rightBean, mOrderRightBeanList, rightBean.getAmount(), mDeliverFee, this));
                break;
            case R.id.item_right_add_iv:
                // Badge counts are raised per product on the right and per category on the left
                // before the cart list itself changes.
                mRightAdapter.addAmount(rightBean.getMenuBean().getMenuId());
                mLeftAdapter.addAmount(rightBean.getMenuBean().getMenuTypeId());
                boolean has = false;

                // Matches by menuId, so repeated adds raise one entry's amount instead of adding
                // duplicates.
                for (ShoppingCommodityEntity.RightBean r : mOrderRightBeanList) {
                    if (r.getMenuBean().getMenuId().equals(rightBean.getMenuBean().getMenuId())) {
                        has = true;
                        r.setAmount(r.getAmount() + 1);
                        break;
                    }
                }

                if (!has) {
                    // The new entry is a separate RightBean built from the same menu bean, so the
                    // cart amount is kept apart from the list row.
                    ShoppingCommodityEntity.RightBean rightBean1 = new ShoppingCommodityEntity.RightBean(rightBean.getMenuBean());
                    rightBean1.setAmount(1);
                    mOrderRightBeanList.add(rightBean1);
                }

                break;
            case R.id.item_right_minus_iv:
                mRightAdapter.minusAmount(rightBean.getMenuBean().getMenuId());
                mLeftAdapter.minusAmount(rightBean.getMenuBean().getMenuTypeId());
                // Decrements the matching entry; an entry that reaches 0 is removed and the loop
                // stops at that removal.
                for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                    if (mOrderRightBeanList.get(i).getMenuBean().getMenuId().equals(rightBean.getMenuBean().getMenuId())) {
                        mOrderRightBeanList.get(i).setAmount(mOrderRightBeanList.get(i).getAmount() - 1);
                    }
                    if (mOrderRightBeanList.get(i).getAmount() == 0) {
                        mOrderRightBeanList.remove(i);
                        break;
                    }
                }
                break;
        }
        // Runs after every click path so the price, badge and cart rows match mOrderRightBeanList.
        calculate();
        setBottomAmount();
        mCartAdapter.notifyDataSetChanged();

    }

    @OnClick({R.id.bottom_cart_order_tv, R.id.cart_view_clear_cart_tv, R.id.bottom_background, R.id.bottom_cart_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_cart_iv:
            case R.id.bottom_background:
                // With an empty cart the icon and bar do nothing; otherwise they toggle the sheet.
                if (mOrderRightBeanList.size() != 0) {
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        //判断sheet是否在滑动(是否此时点击事件与滑动事件重合)
                        if (!sheetScrolling) {
                            // The floating icon takes over the badge text before it is hidden and
                            // the sheet opens.
                            cartAmountTv.setText(bottomCartTotalCountTv.getText());
                            cartImageLayout.setVisibility(View.GONE);
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }

                    }
                }
                break;
            case R.id.bottom_cart_order_tv:
                if (mOrderRightBeanList.size() == 0) {
                    ToastUtil.showToast("购物车为空");
                } else {
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    // The delivery fee is taken back out so the order page receives the goods
                    // subtotal.
                    totalPrice = totalPrice - mDeliverFee;
                    pushFragment(EmployeeSubmitOrderFragment.newInstance(mOrderRightBeanList, totalPrice));
                }
                break;
            case R.id.cart_view_clear_cart_tv:
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(Act, "清空购物车？", "清空", "取消");
                popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The list is cleared, then a flag-0 value of 2 is posted; flag2 is not 1,
                        // so cartChange in this fragment handles it and resets the badges and
                        // views.
                        mOrderRightBeanList.clear();
                        EventBus.getDefault().post(new CartEvent(2, null, "", 2));
                    }
                });

                popupWindow.setNoOnclickListerner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                popupWindow.show();

                break;
        }
    }


    /**
     * 加减商品的数量
     *
     * @param cartEvent getFlag2()为1的事件不处理；getFlag()为0时加一，为1时减一，为2时清空
     */
    @Subscribe
    public void cartChange(CartEvent cartEvent) {
        // Events whose flag2 is 1 are ignored here; every other event updates the badges, the cart
        // list and the bottom bar.
        if (cartEvent.getFlag2() != 1) {
            switch (cartEvent.getFlag()) {
                case 0:
                    mLeftAdapter.addAmount(cartEvent.getTypeId());
                    mRightAdapter.addAmount(cartEvent.getFoodId());
                    mCartAdapter.updateItem(cartEvent.getFoodId());
                    boolean has = false;
                    for (ShoppingCommodityEntity.RightBean r : mOrderRightBeanList) {
                        if (r.getMenuBean().getMenuId().equals(cartEvent.getFoodId())) {
                            r.setAmount(r.getAmount() + 1);
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        // A product not yet in the cart is built from the row at mPosition, so
                        // this path relies on the event coming from the detail page opened by the
                        // last row tap.
                        ShoppingCommodityEntity.RightBean rightBean = new ShoppingCommodityEntity.RightBean(mRightBeanList.get(mPosition).getMenuBean());
                        rightBean.setAmount(1);
                        mOrderRightBeanList.add(rightBean);
                    }
                    break;
                case 1:
                    mLeftAdapter.minusAmount(cartEvent.getTypeId());
                    mRightAdapter.minusAmount(cartEvent.getFoodId());
                    mCartAdapter.updateItem(cartEvent.getFoodId());
                    for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                        if (mOrderRightBeanList.get(i).getMenuBean().getMenuId().equals(cartEvent.getFoodId())) {
                            mOrderRightBeanList.get(i).setAmount(mOrderRightBeanList.get(i).getAmount() - 1);
                        }
                        if (mOrderRightBeanList.get(i).getAmount() == 0) {
                            mOrderRightBeanList.remove(i);
                            break;
                        }
                    }
                    // Closes the sheet once the last item is removed, so an empty cart is not left
                    // open.
                    if (mOrderRightBeanList.size() == 0) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    break;
                case 2:
                    mLeftAdapter.clearAmount();
                    mRightAdapter.clearAmount();
                    mOrderRightBeanList.clear();
                    // Clearing also collapses the sheet and hides the floating cart icon.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    cartImageLayout.setVisibility(View.GONE);
                    break;
            }
            // Shared refresh for all three flags, matching the ending of onRightClick.
            calculate();
            setBottomAmount();
            mCartAdapter.notifyDataSetChanged();
            for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                System.out.println(mOrderRightBeanList.get(i).getMenuBean().getName() + ":" + mOrderRightBeanList.get(i).getAmount());
            }
        }
    }


    /**
     * The token is appended to the query; callbacks are moved onto the UI thread before touching
     * views, and a failure swaps in the no-content layout.
     */
    private void getTypeForHttp() {
        String url = "http://webapi.staffportal.example/api/EmpWelfare/get_menuTypeList?Token=" + Act.token;
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<TheResultOfListOfMenuTypeItem>() {
            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noContentLayout.setVisibility(View.VISIBLE);
                        commodityLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(TheResultOfListOfMenuTypeItem content) {
                if (content.isSuccessful()) {
                    // Sorted before the UI update so the left rows follow typeIndex order.
                    menuTypeItemList.addAll(content.getData());
                    sortIntMethod(menuTypeItemList);
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (menuTypeItemList.size() <= 0) {
                                noContentLayout.setVisibility(View.VISIBLE);
                                commodityLayout.setVisibility(View.GONE);
                            } else {
                                noContentLayout.setVisibility(View.GONE);
                                commodityLayout.setVisibility(View.VISIBLE);
                                // The product request is chained here, so it starts only when at
                                // least one category came back.
                                getCommodityForHttp();


                            }
                        }
                    });
                }
            }
        });
    }

    private void getCommodityForHttp() {
        String url = "http://webapi.staffportal.example/api/EmpWelfare/get_menuList?Token=" + Act.token + "&typeId=";
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<TheResultOfListOfMenuListItemApiModel>() {
            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noContentLayout.setVisibility(View.VISIBLE);
                        commodityLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(TheResultOfListOfMenuListItemApiModel content) {
                if (content.isSuccessful()) {
                    // Appends the groups, then builds the left adapter before the right one on the
                    // UI thread.
                    mMenuTypeApiModelList.addAll(content.getData());
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initLeftRecyclerViewAdapter();
                            initRightRecyclerViewAdapter();
                        }
                    });

                }
            }
        });
    }

    /**
     * Updates only the two adapters' badge counts; it does not touch mOrderRightBeanList or the
     * bottom bar.
     */
    @Override
    public void onItemAdd(String menuId, String menuTypeId) {

        mLeftAdapter.addAmount(menuTypeId);
        mRightAdapter.addAmount(menuId);
    }

    /**
     * Mirror of onItemAdd for a decrement coming from the detail page.
     */
    @Override
    public void onItemMinus(String menuId, String menuTypeId) {
        mLeftAdapter.minusAmount(menuTypeId);
        mRightAdapter.minusAmount(menuId);
    }

    @Override
    public void onItemClear() {
        mLeftAdapter.clearAmount();
        mRightAdapter.clearAmount();
    }


    /**
     * 右边的RecyclerView滚动事件
     */
    private class RightRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        /**
         * When a pending move finishes and the list is idle, the target header is smoothly
         * scrolled flush to the top.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mRightLinearLayoutManager.findFirstVisibleItemPosition();
                Log.d("n---->", String.valueOf(n));
                // The target must be among the laid-out children, or getChildAt would return null.
                if (0 <= n && n < rightProductRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离

                    int top = rightProductRecyclerView.getChildAt(n).getTop();
                    Log.d("top--->", String.valueOf(top));
                    //smoothScrollToPosition只会把Item移动至屏幕内，所以使用smoothScrollBy来实现精确定位
                    rightProductRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        /**
         * The first scroll callback after scrollToPosition aligns the target at once with
         * scrollBy; whichever callback runs first clears move, so the alignment happens only once.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mRightLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < rightProductRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = rightProductRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    rightProductRecyclerView.scrollBy(0, top);
                }
            }
        }


    }

    /**
     * 按typeIndex升序排序
     *
     * @param list
     */
    private void sortIntMethod(List<TheResultOfListOfMenuTypeItem.MenuTypeItem> list) {
        // Orders by typeIndex ascending. Example: typeIndex 3, 1, 2 becomes 1, 2, 3, and equal
        // values keep their received order because Collections.sort is stable.
        Collections.sort(list, new Comparator<TheResultOfListOfMenuTypeItem.MenuTypeItem>() {
            @Override
            public int compare(TheResultOfListOfMenuTypeItem.MenuTypeItem o1, TheResultOfListOfMenuTypeItem.MenuTypeItem o2) {
                return (o1.getTypeIndex() > o2.getTypeIndex() ? 1 : (o1.getTypeIndex() == o2.getTypeIndex() ? 0 : -1));
            }
        });
    }


}
