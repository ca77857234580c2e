/*
 * Lets the user pick an address by typing a keyword and choosing one of the place suggestions from
 * the Baidu map suggestion search. The starting address comes from the Bundle given to setBundle,
 * or from saved state, and it seeds the list and the edit text. initData runs a first search for
 * that address, and each later text change or send action runs search again. Each search refills
 * the one addresses list that the adapter shows. Tapping a row hands that Address to the target
 * fragment through onActivityResult with RESULT_OK and then pops this fragment.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSearcherFragment extends BasicFragment implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {


    @BindView(R.id.room_filter_address_searcher_address_et)
    EditText addressEt;
    @BindView(R.id.room_filter_address_searcher_address_lv)
    ListView addressLv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;

    /**
     * Holding activity, whose shared top bar, bottom bar and keyboard this fragment controls; it
     * is set in onCreate, before any view setup uses it.
     */
    private BasicActivity Act;
    private final String TAG = "AddressSearcherFragment";


    /**
     * Arguments given through setBundle; onCreate reads the "address" entry from here, or from
     * saved state when this is null.
     */
    private Bundle bundle;
    private AddressSearcherAddressListAdapter adapter;
    private Address address;
    private List<Address> addresses;
    /**
     * Most recently started suggestion search; each search call sets it, and the callbacks compare
     * against it.
     */
    private SuggestionSearch currentSearch;


    /**
     * Must be called before onCreate; if it is not called and there is no saved state either,
     * bundle is null and reading "address" throws a NullPointerException.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Act = getHoldingActivity();
        addresses = new ArrayList<>();
        // When no bundle was set, as when the system re-creates the fragment, the state written in
        // onSaveInstanceState supplies "address" under the same key.
        if (bundle == null)
            bundle = savedInstanceState;
        address = (Address) bundle.getParcelable("address");
        LogUtils.d(TAG, "address:" + address);
        // The starting address is the first list row, so the list shows something before a search
        // reply arrives.
        addresses.add(address);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the starting address, or the last picked row, under the key onCreate reads back.
        outState.putParcelable("address", address);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopAndBottom();
        initialEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_fliter_address_searcher;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        Act.rightTopText.setVisibility(View.GONE);
        addressEt.requestFocus();
        // The adapter is handed the addresses object itself; search clears and fills that same
        // list and calls notifyDataSetChanged, so the field must not be reassigned to a new list.
        adapter = new AddressSearcherAddressListAdapter(Act, addresses);
        addressLv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        addressEt.setText(address.getName());
        // Moving the cursor to the end lets the user keep typing after the prefilled name.
        Selection.setSelection(addressEt.getText(), addressEt.getText().length());//将光标移至文字末尾
        search(address.getName());
        GlobeDataForTeam3.showKeyBoard(Act);
    }

    /**
     * 设置顶部和底部栏
     */
    private void setTopAndBottom() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.GONE);
    }

    private void initialEvent() {
        Act.leftTopImage.setOnClickListener(this);
        addressEt.addTextChangedListener(new EditTextWatcher());
        addressEt.setOnEditorActionListener(this);
        addressLv.setOnItemClickListener(this);
    }


    /**
     * 根据keyword从网络搜索返回一系列可能合适的地址
     *
     * @param keyword
     */
    private void search(final String keyword) {
        // When offline, a toast is shown and the list is emptied; no request is sent.
        if (!GlobeData.isConnected(getContext())) {
            ToastUtil.showToast(getContext().getString(R.string.connect_exception));
            addresses.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // When the address carries no city, a fixed default city bounds the search instead.
        String city = address.getCity();
        if (TextUtils.isEmpty(city)) {
            city = "杭州";
        }


        // After the fallback above the city is never null, so only a null keyword stops the search
        // here.
        if (keyword == null || city == null)
            return;
        /*
            此方法用于查询获取sug结果后的回调监听器，获取到的检索结果需使用相应的get方法获取
            初始化建议搜索模块，注册建议搜索事件监听
        */

        SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
        currentSearch = mSuggestionSearch;
        // Each call builds its own search object and listener. Only the latest call's callback
        // clears and refills the list; replies to older calls are dropped.
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                LogUtils.i(TAG, "res:" + res + "，res.getAllSuggestions()：" + (res != null ? res.getAllSuggestions() : null));
                // A newer search has replaced this one, so this reply is ignored and its search
                // object is released.
                if (mSuggestionSearch != currentSearch) {
                    mSuggestionSearch.destroy();
                    return;
                }
                if (res == null || res.getAllSuggestions() == null) {
                    addresses.clear();
                    adapter.notifyDataSetChanged();

                    // An empty keyword with no results hides both the image and the list, so a
                    // cleared field shows nothing rather than the no-result image.
                    if (keyword.equals(""))
                        noDataIv.setVisibility(View.GONE);
                    else
                        noDataIv.setVisibility(View.VISIBLE);//显示无地址搜索结果的图片
                    addressLv.setVisibility(View.GONE);
                    mSuggestionSearch.destroy();
                    return;
                }
                if (res.getAllSuggestions() != null) {
                    noDataIv.setVisibility(View.GONE);
                    addressLv.setVisibility(View.VISIBLE);
                    List<SuggestionResult.SuggestionInfo> infos = res.getAllSuggestions();
                    addresses.clear();
                    for (int i = 0; i < infos.size(); i++) {
                        SuggestionResult.SuggestionInfo info = infos.get(i);
                        Log.d("GetSuggestionResult", "info\nkey:" + info.key + "; city:" + info.city +
                                "; district:" + info.district + "; pt:" + info.pt + "; uid:" + info.uid);
                        // Suggestions without a location point are skipped, so the list can be
                        // shorter than the reply; for example, 10 suggestions with 3 lacking pt
                        // give 7 rows.
                        if (info.pt != null) {
                             addresses.add(new Address("", "", info.city, info.district, info.key, info.pt, info.uid));
                        }
                    }

                    adapter.notifyDataSetChanged();
                    mSuggestionSearch.destroy();
                }
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // The request is asynchronous; the result reaches the listener set on the line above.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(city));
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only a view whose id is return_button leads back; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.return_button:
                returnBack();
                break;
            default:
                break;
        }
    }

    private void returnBack() {
        // The keyboard is hidden before the fragment is popped, so it does not stay open over the
        // previous screen.
        GlobeDataForTeam3.hideKeyBoard(Act, Act.topBar);
        popFragment();
    }


    /**
     * 点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the same list the adapter shows, so it matches the tapped row.
        address = addresses.get(position);
        Intent intent = new Intent();
        intent.putExtra("address", address);
        // The result goes straight to the target fragment set with setTargetFragment; without a
        // target, getTargetFragment returns null and this call throws.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

        returnBack();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;
        // Reacts to the send IME action or an Enter key event; other editor actions are left to
        // the system.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // the IME action may arrive without a key event
            switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
                case KeyEvent.ACTION_UP:
                    // Blank text sends no request; only a console message is printed.
                    if (v.getText() != null && v.getText().toString().length() > 0) {
                        search(v.getText().toString());
                    } else {
                        System.out.println("请输入关键字");
                    }
                    break;
                default:
                    break;
            }
            // Send or Enter is reported as handled even on key down, when no search runs, so the
            // system takes no further action.
            handled = true;
        }
        return handled;
    }


    /**
     * Runs a search after every edit, including deletions; clearing the field searches with an
     * empty string, which is not null and so still sends a request.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            search(s.toString());
        }
    }

}
