/*
 * Lets the user pick a region in up to three levels (province, then city, then district). The
 * chosen names joined together, and the id of the last choice, are returned as the activity result
 * under "region" and "regionID". Region records are read from a JSON file in app-private storage.
 * If that file is missing, fails to parse or gives no records, they are fetched with Api.doGet,
 * and the reply arrives in onHandleMessage, which writes the file and builds the lists. Provinces
 * are sorted by pinyin and grouped by first letter into a pinned-header list with a side letter
 * index. Cities and districts share one plain list whose adapter data shows which level is on
 * screen.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomIndexView;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.PinnedHeaderListView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.RegionApiModel;
import com.garvevik.xiaoyingschedule.entity.RegionModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectRegionActivity extends BaseNewActivity implements AdapterView.OnItemClickListener,CustomIndexView.OnItemTouchListener,AbsListView.OnScrollListener {
    @BindView(R.id.pinned_header_list_view)
    PinnedHeaderListView headerListView;//省级列表控件
    @BindView(R.id.city_region_layout)
    LinearLayout cityRegionLayout;//市区县列表的Linearlayout
    @BindView(R.id.select_text)
    TextView selectTv;//已选择的地区路径
    @BindView(R.id.city_region_list)
    ListView cityRegionListView;//市区县列表控件
    @BindView(R.id.index_view)
    CustomIndexView indexView;
    @BindView(R.id.index_tip_text)
    TextView indexTipText;

    /**
     * Name of the cache file in app-private storage; initJsonCityData reads it and saveData
     * overwrites it.
     */
    public static final String REGION_FILE_NAME = "region.json";

    /**
     * Flat list of every record parsed from the "Data" array; all levels are kept together and
     * told apart by RegionType and ParentId.
     */
    public List<RegionApiModel> regionDataList = new ArrayList<>();
    private List<RegionApiModel> provinceList = new ArrayList<>();//存储原始的省的列表
    private List<RegionApiModel> cityList = new ArrayList<>();//存储市或区县的列表
    /**
     * Holds the districts; onItemClick and onBackPressedSupport compare the adapter's data to this
     * reference with == to tell whether districts are on screen.
     */
    private List<RegionApiModel> areaList = new ArrayList<>();//存储市或区县的列表
    /**
     * Filled by initProvinceModel; the section numbers used by the pinned list and the index view
     * are positions in this list.
     */
    private List<RegionModel> provinceAdapterList = new ArrayList<>();//按拼音首字母分组的省列表


    private SelectProvincePinnedAdapter headerListAdapter;//省控件适配器

    private SelectRegionAdapter selectRegionAdapter;//市区县适配器
    private JSONObject mJsonObject;

    private String currentProvince;//当前已确定的省
    private String currentCity;//当前已确定的市

    /**
     * Set once a final region is chosen, so a back press leaves at once instead of stepping back a
     * level.
     */
    private boolean finishImmediate=false;//是否立即销毁该Activity

    /**
     * Cleared by index touches so that the next onScroll, caused by the jump, does not overwrite
     * the letter the user touched; onScroll sets it back to true.
     */
    private boolean needAutoIndex = true;//是否需要滚动事件自动改变索引改变索引赋值


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("省");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        // The lists are built here only when the cached file gave records; otherwise initList runs
        // later from saveData once the download arrives.
        if(initJsonCityData()){
            initList();
        }

    }

    @Override
    protected int addContentView() {
        return R.layout.activity_select_region;
    }

    private void initList(){
        // Needs regionDataList to be filled already, and initProvinceModel needs at least one
        // province because it reads provinceList.get(0).
        provinceList=initProvinces();

        // 汉字转换成拼音
        getPinyin();

        // Pinyin is set first because both this comparator and the grouping read it; sorting by
        // the full pinyin string places provinces with the same first letter next to each other,
        // which the grouping relies on.
        Collections.sort(provinceList, new Comparator<RegionApiModel>() {
            @Override
            public int compare(RegionApiModel lhs, RegionApiModel rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        initProvinceModel();

        headerListAdapter=new SelectProvincePinnedAdapter(SelectRegionActivity.this, provinceAdapterList);

        //设置header 的适配器
        headerListView.setAdapter(headerListAdapter);

        //设置header 的点击事件
        headerListView.setOnItemClickListener(new OnSectionChildClick());

        indexView.setOnItemTouchListener(this);

        // The progress dialog started by initJsonCityData or saveData is closed here once the
        // lists are ready.
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        headerListView.setOnScrollListener(this);

    }

    /**
     * 初始化json对象
     */
    public boolean initJsonCityData(){
        // Returns true only when the cached file parsed into at least one record. A missing file,
        // a parse failure or an empty result starts Api.doGet with mHandler and returns false, so
        // the lists get built later in saveData.
        try {
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(SelectRegionActivity.this);
            StringBuffer sb = new StringBuffer();
            FileInputStream is = openFileInput(REGION_FILE_NAME);
            // The buffer is sized to the bytes available, with a minimum of one, because a read
            // into a zero-length array returns 0 rather than -1 and the loop would never end.
            byte[] buf = new byte[Math.max(is.available(), 1)];
            int len;
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            // A body longer than 4000 characters is logged in slices tagged with their start
            // offset; for 9000 characters this logs 0–4000, 4000–8000 and 8000–9000.
            if (sb.toString().length() > 4000) {
                for (int i = 0; i < sb.toString().length(); i += 4000) {
                    if (i + 4000 < sb.toString().length())
                        Log.i("okHttpUtil" + i, "response:" + sb.toString().substring(i, i + 4000));
                    else
                        Log.i("okHttpUtil" + i, "response:" + sb.toString().substring(i, sb.toString().length()));
                }
            }


            // Text that is not a JSON object throws here and falls into the catch-all, which
            // starts a download.
            mJsonObject = new JSONObject(sb.toString());
            initCityData();
            // initCityData handles its own errors, so an object without usable records reaches
            // this point with an empty list and also falls back to the network.
            if (regionDataList.isEmpty()) {
                Api.doGet(null,Api.API_GET_REGION,mHandler,false, Api.apiPathBuild().getRegion());
                return false;
            }
            Log.e("initJsonCityData","no exception");
            return true;
        } catch (FileNotFoundException e) {
            Log.e("initJsonCityData","FileNotFoundException");
            Api.doGet(null,Api.API_GET_REGION,mHandler,false, Api.apiPathBuild().getRegion());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("33");
            Api.doGet(null,Api.API_GET_REGION,mHandler,false, Api.apiPathBuild().getRegion());
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 初始化数据
     */
    public void initCityData(){

        // Rebuilds regionDataList from the "Data" array; each element must have Id, ParentId,
        // RegionName, RegionType and IsCapital. A missing key or a wrong type stops the loop,
        // records read before it stay in the list, and the progress dialog is closed.
        try {
            regionDataList.clear();
            JSONArray jsonArray = mJsonObject.getJSONArray("Data");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonRegion = jsonArray.getJSONObject(i);
                RegionApiModel regionApiModel = new RegionApiModel();

                regionApiModel.setId(jsonRegion.getString("Id"));
                regionApiModel.setParentId(jsonRegion.getString("ParentId"));
                regionApiModel.setRegionName(jsonRegion.getString("RegionName"));
                regionApiModel.setRegionType(jsonRegion.getInt("RegionType"));
                regionApiModel.setIsCapital(jsonRegion.getInt("IsCapital"));

                regionDataList.add(regionApiModel);

            }
        } catch (Exception e) {
            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
            e.printStackTrace();
        }
    }


    /**
     *  获取省级地区列表（RegionType为2）
     * @return provinceList
     */
    public List<RegionApiModel> initProvinces(){
        // Keeps the records in file order; initList sorts them afterwards.
        List<RegionApiModel> provinceList=new ArrayList<>();
        for (int i=0;i<regionDataList.size();i++){
            RegionApiModel regionApiModel=regionDataList.get(i);
            if (regionApiModel.getRegionType()==2){
                provinceList.add(regionApiModel);
            }
        }

        return provinceList;
    }

    /**
     * 获取下一级地区
     *
     * @return areaList
     */
    public List<RegionApiModel> initAreas(String id){
        // Collects the direct children by matching ParentId against id and skips records with a
        // null ParentId. An empty result means the region has no lower level, which the click
        // handlers treat as a final choice.
        List<RegionApiModel> areaList = new ArrayList<>();

        for (int i=0;i<regionDataList.size();i++){
            RegionApiModel regionApiModel=regionDataList.get(i);
            if (regionApiModel.getParentId() != null) {
                if (regionApiModel.getParentId().equals(id)) {
                    areaList.add(regionApiModel);
                }
            }
        }

        return areaList;
    }

    /**
     * Stores each province name as toneless pinyin with no separator; if conversion fails, the
     * pinyin is set to an empty string.
     */
    private void getPinyin() {
        for (RegionApiModel area : provinceList) {
            String pinyin = "";
            try {
                pinyin = PinyinHelper.convertToPinyinString(area.getRegionName(), "", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
            area.setPinyin(pinyin);
        }
    }

    /**
     * Walks the sorted provinces and starts a new RegionModel whenever the first pinyin letter
     * changes, keyed by that letter in upper case. For example, pinyin starting with a, a, b gives
     * section "A" with two provinces and section "B" with one. The index view receives the section
     * keys plus a trailing "#".
     */
    private void initProvinceModel(){
        char lastKey=provinceList.get(0).getPinyin().charAt(0);
        RegionModel model=new RegionModel();
        List<RegionApiModel> pro=new ArrayList<>();
        List<String> indexList=new ArrayList<>();
        for(RegionApiModel province:provinceList){
            if (province.getPinyin().charAt(0)!=lastKey){
                model.setKey(String.valueOf(lastKey).toUpperCase());
                model.setProvinceList(pro);
                provinceAdapterList.add(model);
                indexList.add(model.getKey());

                model = new RegionModel();
                pro = new ArrayList<>();
                lastKey=province.getPinyin().charAt(0);
            }
            pro.add(province);
        }

        // The loop only closes a group when the letter changes, so the final group is added here.
        model.setKey(String.valueOf(lastKey).toUpperCase());
        model.setProvinceList(pro);
        provinceAdapterList.add(model);
        indexList.add(model.getKey());
        // "#" has no matching section, so touching it in onItemTouchMove shows the tip but does
        // not scroll.
        indexList.add("#");

        String[] indexStr = indexList.toArray(new String[indexList.size()]);
        indexView.setIndexStr(indexStr);
        indexView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The region download reply arrives on mHandler; other message codes are left to the base
        // class.
        switch (msg.what){
            case Api.API_GET_REGION:
                saveData(msg.obj);
                break;
        }
    }

    /**
     * Writes the reply to the cache file, then parses the same text and builds the lists, so the
     * next visit reads the file instead of downloading. Any failure closes the progress dialog and
     * leaves the lists unbuilt.
     */
    private void saveData(Object obj){
        try {
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(SelectRegionActivity.this);
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file.
            FileOutputStream fosRegions = openFileOutput(REGION_FILE_NAME,0);
            Gson gson = new Gson();
            // The reply object is turned back into JSON text with Gson, and that same text is
            // parsed below, so the file and the lists come from one string.
            String result = gson.toJson(obj);
            byte[] bytesArray = result.getBytes();
            fosRegions.write(bytesArray);
            fosRegions.flush();
            fosRegions.close();
            mJsonObject = new JSONObject(result);

            initCityData();
            initList();
        } catch (Exception e) {
            e.printStackTrace();
            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
            System.out.println("异常原因"+e.toString());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One scroll event after an index touch is ignored and the flag is re-armed; otherwise the
        // index follows the section of the first visible row.
        if (!needAutoIndex){
            needAutoIndex=true;
        }else {
            indexView.setCurrentIndex(headerListAdapter.getSectionForPosition(firstVisibleItem));
        }
    }


    /**
     * Handles taps in the province list; section and position address provinceAdapterList and the
     * province list inside it.
     */
    class OnSectionChildClick extends PinnedHeaderListView.OnItemClickListener{

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {

            // Looks up the tapped province's children. With none, the province itself is the final
            // choice and its name and id are returned; otherwise the city list replaces the
            // province list.
            cityList=initAreas(provinceAdapterList.get(section).getProvinceList().get(position).getId());

            currentProvince=provinceAdapterList.get(section).getProvinceList().get(position).getRegionName();
            if (cityList.size()<=0){
                // Set before leaving, so the back handling finishes rather than stepping back a
                // level.
                finishImmediate=true;

                Intent intent=new Intent();
                intent.putExtra("region",currentProvince);
                intent.putExtra("regionID",provinceAdapterList.get(section).getProvinceList().get(position).getId());
                setResult(Activity.RESULT_OK,intent);
                onBackClick();
            }
            else{
                selectRegionAdapter=new SelectRegionAdapter(SelectRegionActivity.this,cityList);
                cityRegionListView.setAdapter(selectRegionAdapter);
                headerListView.setVisibility(View.GONE);
                cityRegionLayout.setVisibility(View.VISIBLE);
                cityRegionListView.setOnItemClickListener(SelectRegionActivity.this);

                selectTv.setText(currentProvince+">");
                setTitle("市");
                indexView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles taps in the shared city and district list. The adapter's data is compared by
     * reference with areaList to know which level is on screen; a district tap returns the
     * province, city and district names joined without separator, plus the district id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectRegionAdapter.getData()==areaList){
            finishImmediate=true;
            Intent intent=new Intent();
            intent.putExtra("region",currentProvince+currentCity+areaList.get(position).getRegionName());
            intent.putExtra("regionID",areaList.get(position).getId());
            setResult(Activity.RESULT_OK,intent);
            onBackClick();
        }
        else {
            // A city with no children is a final choice and returns province plus city; otherwise
            // the same adapter switches to the districts.
            areaList=initAreas(cityList.get(position).getId());
            currentCity=cityList.get(position).getRegionName();
            if (areaList.size()<=0){
                finishImmediate=true;
                Intent intent=new Intent();
                intent.putExtra("region",currentProvince+currentCity);
                intent.putExtra("regionID",cityList.get(position).getId());
                setResult(Activity.RESULT_OK,intent);
                onBackClick();
            }
            else {
                selectRegionAdapter.setData(areaList);
                // append keeps the province path set earlier, so "X>" becomes "X>Y>".
                selectTv.append(currentCity+">");
                setTitle("区县");
            }
        }
    }


    /**
     * Back steps up the levels: districts return to cities, cities return to the province list,
     * and only the province list leaves the screen; after a final choice it leaves at once.
     */
    @Override
    public void onBackPressedSupport() {

        if (finishImmediate){
            super.onBackPressedSupport();
        }
        else {
            // The null check covers a back press before any province was tapped, when no adapter
            // exists yet.
            if (selectRegionAdapter!=null&&selectRegionAdapter.getData()==areaList){
                selectRegionAdapter.setData(cityList);
                selectTv.setText(currentProvince+">");
                setTitle("市");
            }
            else if (cityRegionLayout.getVisibility()==View.VISIBLE){
                cityRegionLayout.setVisibility(View.GONE);
                headerListView.setVisibility(View.VISIBLE);
                indexView.setVisibility(View.VISIBLE);
                setTitle("省");
            }
            else
                super.onBackPressedSupport();
        }
    }

    /**
     * Jumps the province list to the section whose key matches the touched letter and shows that
     * letter in a tip. needAutoIndex is cleared so that the scroll this causes does not move the
     * index.
     */
    @Override
    public void onItemTouchMove(String index) {
        needAutoIndex=false;
        indexTipText.setText(index);
        indexTipText.setVisibility(View.VISIBLE);
        for(int i=0;i<provinceAdapterList.size();i++){
            if (TextUtils.equals(provinceAdapterList.get(i).getKey(),index)){
                headerListView.setSelectionSection(i);
                indexView.setCurrentIndex(i);
                break;
            }
        }
    }

    @Override
    public void onItemTouchUp() {
        // Cleared here too, so the next scroll event after the finger lifts is skipped.
        needAutoIndex =false;
        indexTipText.setVisibility(View.GONE);
    }
}
