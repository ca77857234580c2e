/*
 * Shows one menu item's detail page with its photos and lets the user change that item's quantity.
 * It also mirrors the whole shopping cart in a bottom bar and a bottom-sheet list. State lives in
 * three places kept in step: amount (this item's count), mOrderRightBeanList (every cart line,
 * shared with the cart adapter) and the bound views. Every change, whether from the plus/minus
 * buttons or from a CartEvent on the default EventBus, edits the list and then runs calculate,
 * setBottomAmount and notifyDataSetChanged in that order. Local changes are posted as CartEvents
 * whose last value is 0, which cartChange skips, and are reported to the static
 * ItemCountChangeListener given to newInstance.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomZoomScrollView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfMenuListItemApiModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Implements ScrollViewListener so that onScrollChanged can fade the title bar in as the detail
 * content scrolls.
 */
public class EmployeeCareProductDetailFragment extends BasicFragment implements CustomZoomScrollView.ScrollViewListener {
    private BasicActivity Act;
    @BindView(R.id.title_return_iv)
    ImageView returnIv;
    @BindView(R.id.scroll_layout)
    CustomZoomScrollView scrollLayout;

    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque; initView
     * sets it to 59 × density × 2, so a density of 3 gives 354.
     */
    private float alphaY;
    private ShoppingCommodityEntity.RightBean currentCommodity;
    private TheResultOfListOfMenuListItemApiModel.MenuListItemApiModel.ItemModel currentCommodityBean;
    /**
     * Quantity of the shown item in the cart. onAdd and onMinus keep it between 0 and the item's
     * qty.
     */
    private int amount;

    /**
     * initView replaces this list with the one from the arguments before initCart hands it to
     * ShoppingCartAdapter, so the adapter and this fragment share one list instance.
     */
    public ArrayList<ShoppingCommodityEntity.RightBean> mOrderRightBeanList = new ArrayList<>();
    private ShoppingCartAdapter mCartAdapter;
    public BottomSheetBehavior behavior;

    @BindView(R.id.bottom_background)
    LinearLayout bottomCartLayout;
    @BindView(R.id.bottom_cart_iv)
    ImageView bottomCartIv;
    @BindView(R.id.bottom_cart_amount_tv)
    TextView bottomCartTotalCountTv;
    @BindView(R.id.bottom_cart_order_tv)
    TextView bottomCartOrderTv;
    @BindView(R.id.cart_amount_tv)
    TextView cartAmountTv;

    @BindView(R.id.background_black_view)
    View backgroundBlackView;
    @BindView(R.id.order_minus_iv)
    ImageView minusIv;
    @BindView(R.id.order_amount_tv)
    TextView amountTv;
    @BindView(R.id.order_add_iv)
    ImageView addIv;
    @BindView(R.id.cart_view_rv)
    RecyclerView cartRecyclerView;
    @BindView(R.id.cart_view_ll)
    LinearLayout shoppingCartLayout;
    @BindView(R.id.cart_image_layout)
    FrameLayout cartImageLayout;
    @BindView(R.id.cart_view_clear_cart_tv)
    TextView clearCartTv;
    private double deliverFee;
    @BindView(R.id.bottom_total_price_tv)
    TextView bottomTotalPriceTv;

    @BindView(R.id.order_total_price_tv)
    TextView priceTv;
    @BindView(R.id.bottom_deliver_fee_tv)
    TextView bottomDeliverFeeTv;
    @BindView(R.id.tv_sold_out)
    TextView soldOutTv;
    @BindView(R.id.bottom_empty_cart_tv)
    TextView bottomEmptyCartTv;
    @BindView(R.id.margin_top_layout)
    View marginTopLayout;
    /**
     * Static, so newInstance overwrites it for every instance and the last caller's listener is
     * used. It may be null, and each call site checks for that.
     */
    private static ItemCountChangeListener changeListener;
    @BindView(R.id.detail_top_image)
    ImageView topImage;
    @BindView(R.id.detail_image)
    ImageView detailImage;
    @BindView(R.id.commodity_name)
    TextView commodityNameTv;

    /**
     * The listener cannot go into the Bundle, so it is kept in the static field rather than in the
     * arguments.
     */
    public static EmployeeCareProductDetailFragment newInstance(ShoppingCommodityEntity.RightBean mcurrentCommodity, ArrayList<ShoppingCommodityEntity.RightBean> list, int amount, double deliverFee, ItemCountChangeListener listener) {

        Bundle args = new Bundle();
        args.putParcelable("current_commodity", mcurrentCommodity);
        args.putParcelableArrayList("order_commodity", list);
        args.putInt("amount", amount);
        args.putDouble("deliver_fee", deliverFee);
        changeListener = listener;
        EmployeeCareProductDetailFragment fragment = new EmployeeCareProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_care_product_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Act = getHoldingActivity();
        // The value depends on the activity's density, so it is computed here and not at field
        // declaration.
        alphaY = 59 * MeasureUtil.getDensity(Act) * 2;
        Act.topBar.setVisibility(View.GONE);
        ((TitleActivity) Act).titleLinearLayout.setVisibility(View.GONE);

        // Arguments are read only while currentCommodity is null. A view recreated for the same
        // instance keeps its in-memory amount and cart instead of resetting them to the arguments.
        if (currentCommodity == null) {
            currentCommodity = getBundle().getParcelable("current_commodity");
            currentCommodityBean = currentCommodity.getMenuBean();
            mOrderRightBeanList = getBundle().getParcelableArrayList("order_commodity");
            amount = getBundle().getInt("amount");
            deliverFee = getBundle().getDouble("deliver_fee");
        }
        amountTv.setText("" + amount);

        commodityNameTv.setText(currentCommodityBean.getName());
        priceTv.setText(MyTextUtils.formatPrice(Act, currentCommodity.getMenuBean().getPrice()));
        String url = "0";
        // The top image request uses the first photo only, with a width of screen x times density
        // and a height of 250 times density.
        if (currentCommodityBean.getPhotoUrls() != null && currentCommodityBean.getPhotoUrls().size() > 0)
            url = "http://img.cdn-host.example/" + FormatImageUrlUtil.formatIntentImages(currentCommodityBean.getPhotoUrls().get(0), (int) (MeasureUtil.getScreenSize(Act).x * MeasureUtil.getDensity(Act)), (int) (250 * MeasureUtil.getDensity(Act)),"m");
        ImageLoader.displayImage(url, topImage);
        // The detail image uses the same width but a fixed height of 5000.
        ImageLoader.displayImage("http://img.cdn-host.example/" + FormatImageUrlUtil.formatIntentImages(currentCommodityBean.getDetail(), (int) (MeasureUtil.getScreenSize(Act).x * MeasureUtil.getDensity(Act)), 5000,"m"), detailImage);

        // With nothing of this item in the cart, only the add button stays visible.
        // setBottomAmount applies the same rule again later.
        if (amount == 0) {
            minusIv.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
        }

        // initCart must run before setBottomAmount, which reads behavior.getState(), and behavior
        // is only created in initCart.
        scrollLayout.setScrollViewListener(this);
        initTop();

        initCart();
        calculate();
        setBottomAmount();
    }

    /**
     * Both the title bar and the top spacer grow by the status bar height. The title bar's top
     * padding then pushes its contents below the status bar.
     */
    private void initTop() {
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        lp.height += MeasureUtil.getStatusBarHeight(Act);
        titleLayout.setLayoutParams(lp);
        titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        lp = marginTopLayout.getLayoutParams();
        lp.height += MeasureUtil.getStatusBarHeight(Act);
        marginTopLayout.setLayoutParams(lp);
        marginTopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView. That register is guarded by isRegistered because
        // initView can run again on the same instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }


    private void initCart() {
        // Binds the bottom sheet to the cart list layout; setBehavior then ties the dimming
        // overlay to the sheet's movement.
        behavior = BottomSheetBehavior.from(shoppingCartLayout);
        setBehavior(backgroundBlackView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(Act));
        cartRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) cartRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mCartAdapter = new ShoppingCartAdapter(Act, mOrderRightBeanList);
        cartRecyclerView.addItemDecoration(new DividerItemDecoration(Act, DividerItemDecoration.VERTICAL));
        cartRecyclerView.setAdapter(mCartAdapter);
    }

    /**
     * True while the sheet is moving and reset on any state change. onViewClicked ignores cart
     * taps while it is true, so a tap cannot fight an ongoing slide.
     */
    public boolean sheetScrolling;

    public void setBehavior(View blackView) {
        behavior.setBottomSheetCallback(new BottomSheetBehavior
                .BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View
                                               bottomSheet, int newState) {
                Log.d("BottomSheetCallback", "onStateChanged: ");
                sheetScrolling = false;
                // The cart icon layout is hidden when the sheet expands, so it is shown again here
                // once the sheet is collapsed or hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                        newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    blackView.setVisibility(View.GONE);
                    cartImageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet,
                                float slideOffset) {
                Log.d("BottomSheetCallback", "onSlide: ");
                sheetScrolling = true;
                blackView.setVisibility(View.VISIBLE);
                // The overlay's alpha follows the slide offset, so it darkens as the sheet rises
                // and fades as it falls.
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });

        // Tapping the dimmed area collapses the sheet. Returning true consumes the touch so views
        // underneath never receive it.
        blackView.setOnTouchListener((view, motionEvent) -> {
            Log.d("BottomSheetCallback", "onTouch: ");
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        });

    }


    /**
     * Syncs the count controls and the bottom bar with amount and the cart list. It must run after
     * every change to either.
     */
    private void setBottomAmount() {
        if (amount == 0) {
            minusIv.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
        } else {
            minusIv.setVisibility(View.VISIBLE);
            amountTv.setVisibility(View.VISIBLE);
        }
        // This local shadows the field and holds the sum of all cart lines, which feeds the badge.
        // The field amount is not changed here.
        int amount = 0;
        if (mOrderRightBeanList.size() == 0) {
            bottomCartTotalCountTv.setVisibility(View.INVISIBLE);
            bottomCartOrderTv.setText("￥0.01起送");
            bottomCartOrderTv.setBackgroundColor(Act.getResources().getColor(R.color._cccccc));
        } else {
            bottomCartOrderTv.setText("立即下单");
            bottomCartOrderTv.setBackgroundColor(Act.getResources().getColor(R.color._fea700));
            for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                amount += rightBean.getAmount();
            }
            // The badge is hidden while the sheet is expanded and only shown again when it is not.
            if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                bottomCartTotalCountTv.setVisibility(View.VISIBLE);
            // Totals under 100 are shown as digits and larger ones as a placeholder. For example,
            // three lines of 40 sum to 120, so the placeholder is shown.
            if (amount < 100) {
                bottomCartTotalCountTv.setText(String.valueOf(amount));
                cartAmountTv.setText(bottomCartTotalCountTv.getText());
            } else {
                bottomCartTotalCountTv.setText("···");
                cartAmountTv.setText("···");
            }
        }

        // Runs last so that a qty of zero or less overrides every visibility set above: all count
        // controls are hidden and the sold-out label is shown.
        if (currentCommodityBean.getQty() <= 0) {
            minusIv.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
            addIv.setVisibility(View.GONE);
            soldOutTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the running sum for calculate, which resets it on each call.
     */
    double total = 0;

    @SuppressLint("SetTextI18n")
    private void calculate() {
        total = 0;
        for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
            // For example, 2 × 12.5 plus 1 × 8 gives 33; with a deliverFee of 5 the shown total
            // becomes 38.
            total += rightBean.getAmount() * rightBean.getMenuBean().getPrice();
        }
        // The delivery fee is added only to a non-empty cart. An empty cart shows the empty label
        // instead of a price.
        if (total > 0) {
            total = total + deliverFee;
            bottomTotalPriceTv.setVisibility(View.VISIBLE);
            bottomDeliverFeeTv.setVisibility(View.VISIBLE);
            bottomEmptyCartTv.setVisibility(View.INVISIBLE);
            bottomTotalPriceTv.setText(NumberFormatUtil.formatDoubleNumber(total));
            bottomDeliverFeeTv.setText("配送费" + deliverFee + "元");
        } else {
            bottomTotalPriceTv.setVisibility(View.INVISIBLE);
            bottomDeliverFeeTv.setVisibility(View.INVISIBLE);
            bottomEmptyCartTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void LoadMore() {

    }

    /**
     * ButterKnife binds this handler to the ids listed in the annotation. The switch dispatches on
     * the clicked view's id, so a case is reached only if its id is among them.
     */
    @OnClick({2131300295, 2131299308, 2131299301, 2131297101, 2131297100, 2131297091, 2131297173, 2131297176})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_background:
            case R.id.bottom_cart_iv:
                // Tapping an empty cart or tapping while the sheet is sliding does nothing.
                if (mOrderRightBeanList.size() == 0 || sheetScrolling)
                    return;
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                else {
                    // Copies the badge text to the count inside the sheet before hiding the icon
                    // layout and expanding the sheet.
                    cartAmountTv.setText(bottomCartTotalCountTv.getText());
                    cartImageLayout.setVisibility(View.GONE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case R.id.title_return_iv:
                popFragment();
                break;
            case R.id.bottom_cart_order_tv:
                if (mOrderRightBeanList.size() == 0)
                    ToastUtil.showToast("购物车为空");
                else {
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    // Unlike calculate, this price sent to the order page leaves out deliverFee.
                    double totalPrice = 0;
                    for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                        totalPrice += rightBean.getAmount() * rightBean.getMenuBean().getPrice();
                        Log.d("price", rightBean.getMenuBean().getName() + " = " + rightBean.getMenuBean().getPrice());
                    }
                    Log.d("price", " = " + totalPrice);
                    pushFragment(EmployeeSubmitOrderFragment.newInstance(mOrderRightBeanList, totalPrice));
                }
                break;
            case R.id.cart_view_clear_cart_tv:
                YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(Act, "清空购物车？", "清空", "取消");
                popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The list is cleared here, and the posted event has a last value of 2.
                        // cartChange therefore also handles it in this fragment, resetting amount,
                        // collapsing the sheet and telling the listener.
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
            case R.id.order_add_iv:
                onAdd();
                break;
            case R.id.order_minus_iv:
                onMinus();
                break;
            default:
                break;
        }
    }

    /**
     * Removes one unit of the shown item, deleting its cart line when the count reaches zero. At
     * zero it only refreshes the totals and views. The event's last value is 0, so this fragment's
     * own subscriber skips it and the change is not applied twice.
     */
    public void onMinus() {
        if (amount >= 1) {
            amount--;
            for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                if (mOrderRightBeanList.get(i).getMenuBean().getMenuId().equals(currentCommodityBean.getMenuId())) {
                    if (amount == 0) {
                        mOrderRightBeanList.remove(i);
                    } else {
                        mOrderRightBeanList.get(i).setAmount(amount);
                    }
                    break;
                }
            }
            EventBus.getDefault().post(new CartEvent(1, currentCommodityBean.getMenuId(), currentCommodityBean.getMenuTypeId(), 0));
            amountTv.setText("" + amount);
            if (changeListener != null)
                changeListener.onItemMinus(currentCommodityBean.getMenuId(), currentCommodityBean.getMenuTypeId());
        }
        calculate();
        setBottomAmount();
        mCartAdapter.notifyDataSetChanged();
    }


    /**
     * Adds one unit of the shown item, capped at its qty. The first unit creates a new cart line;
     * later units update the existing line found by menu id.
     */
    public void onAdd() {
        if (amount < currentCommodityBean.getQty()) {
            amount++;
            if (amount == 1) {
                ShoppingCommodityEntity.RightBean rightBean = new ShoppingCommodityEntity.RightBean(currentCommodityBean);
                rightBean.setAmount(1);
                mOrderRightBeanList.add(rightBean);
            } else {
                for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                    if (rightBean.getMenuBean().getMenuId().equals(currentCommodityBean.getMenuId())) {
                        rightBean.setAmount(amount);
                        break;
                    }
                }
            }
            EventBus.getDefault().post(new CartEvent(0, currentCommodityBean.getMenuId(), currentCommodityBean.getMenuTypeId(), 0));
            amountTv.setText("" + amount);
            if (changeListener != null)
                changeListener.onItemAdd(currentCommodityBean.getMenuId(), currentCommodityBean.getMenuTypeId());
        }
        calculate();
        setBottomAmount();
        mCartAdapter.notifyDataSetChanged();
    }

    /**
     * Applies cart changes posted elsewhere: flag 0 adds one, 1 removes one and 2 clears. Events
     * whose last value is 0 are skipped, which is how this fragment's own onAdd and onMinus posts
     * are ignored.
     */
    @Subscribe
    public void cartChange(CartEvent cartEvent) {
        if (cartEvent.getFlag2() == 0)
            return;
        switch (cartEvent.getFlag()) {

            case 0://数量加一
                // Another item's line is bumped by one with no cap. The shown item goes through
                // amount and is capped at its qty.
                if (!cartEvent.getFoodId().equals(currentCommodityBean.getMenuId())) {
                    for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                        if (rightBean.getMenuBean().getMenuId().equals(cartEvent.getFoodId())) {
                            rightBean.setAmount(rightBean.getAmount() + 1);
                            break;
                        }
                    }
                } else {
                    if (amount < currentCommodityBean.getQty()) {
                        amount++;
                        for (ShoppingCommodityEntity.RightBean rightBean : mOrderRightBeanList) {
                            if (rightBean.getMenuBean().getMenuId().equals(currentCommodityBean.getMenuId())) {
                                rightBean.setAmount(amount);
                                break;
                            }
                        }
                        amountTv.setText("" + amount);
                    }
                }
                // Updates the affected row first; the full notifyDataSetChanged at the end of the
                // method refreshes the rest.
                mCartAdapter.updateItem(cartEvent.getFoodId());
                Log.d("typeid", " = " + cartEvent.getTypeId());
                if (changeListener != null)
                    changeListener.onItemAdd(cartEvent.getFoodId(), cartEvent.getTypeId());
                break;
            case 1://数量减一
                if (!cartEvent.getFoodId().equals(currentCommodityBean.getMenuId())) {
                    for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                        if (mOrderRightBeanList.get(i).getMenuBean().getMenuId().equals(cartEvent.getFoodId())) {
                            // After the decrement, the first line whose amount is zero is removed.
                            // For example, a line holding 1 drops to 0 and is deleted.
                            mOrderRightBeanList.get(i).setAmount(mOrderRightBeanList.get(i).getAmount() - 1);
                            break;
                        }
                    }
                    for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                        if (mOrderRightBeanList.get(i).getAmount() == 0) {
                            mOrderRightBeanList.remove(i);
                            break;
                        }
                    }
                } else {
                    if (amount >= 1) {
                        amount--;
                        for (int i = 0; i < mOrderRightBeanList.size(); i++) {
                            if (mOrderRightBeanList.get(i).getMenuBean().getMenuId().equals(currentCommodityBean.getMenuId())) {
                                if (amount == 0) {
                                    mOrderRightBeanList.remove(i);
                                } else {
                                    mOrderRightBeanList.get(i).setAmount(amount);
                                }
                                break;
                            }
                        }
                        amountTv.setText("" + amount);
                    }
                }
                mCartAdapter.updateItem(cartEvent.getFoodId());
                // Collapses the sheet once the last line is gone, since an empty list has nothing
                // to show.
                if (mOrderRightBeanList.size() == 0) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (changeListener != null)
                    changeListener.onItemMinus(cartEvent.getFoodId(), cartEvent.getTypeId());
                break;
            case 2://清空
                amount = 0;
                mOrderRightBeanList.clear();
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (changeListener != null)
                    changeListener.onItemClear();
                amountTv.setText("0");
                // Hides the icon layout after clearing the cart. A later collapse or hide of the
                // sheet shows it again through onStateChanged.
                cartImageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        calculate();
        setBottomAmount();
        mCartAdapter.notifyDataSetChanged();
    }


    /**
     * Callbacks that mirror the CartEvent flags, letting the screen that created this fragment
     * keep its own counts in step.
     */
    public interface ItemCountChangeListener {
        void onItemAdd(String menuId, String typeId);

        void onItemMinus(String menuId, String typeId);

        void onItemClear();
    }

    /**
     * Fades the title bar in step with scroll position. For example, with alphaY 354 and y 177 the
     * alpha is 0.5. A negative y matches no branch and leaves the alpha unchanged.
     */
    @Override
    public void onScrollChanged(CustomZoomScrollView scrollView, int x, int y, int oldx, int oldy) {

        if (y < alphaY && y > 0) {
            float alpha = y / alphaY;
            System.out.println("yyy:" + alpha);
            titleLayout.setAlpha(alpha);
        } else if (y == 0) {
            titleLayout.setAlpha(0.0f);
        } else if (y >= alphaY * 1.0f) {
            titleLayout.setAlpha(1.0f);
        }
    }
}
