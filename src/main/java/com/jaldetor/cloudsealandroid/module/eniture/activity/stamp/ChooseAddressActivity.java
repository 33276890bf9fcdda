/*
 * Lets the user search for places in a chosen city and shows the hits in a paged list. The city
 * comes from the "city" Intent extra or from a two-level province/city picker built from the
 * bundled province.json. Typing in the keyword box requests live suggestions for the drop-down,
 * while the search button, pull-to-refresh and load-more all go through searchPoiArea. Both
 * searchers answer asynchronously through this activity's listener callbacks. loadIndex links each
 * request to how its result is merged: page 0 replaces mGetPoiResult and later pages append to it.
 * The searchers are created in initTopBar and released in onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChooseLocationAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.CityListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for POI results, suggestions, refresh, load-more and list item
 * clicks, so every callback works on the fields below.
 */
public class ChooseAddressActivity extends BaseActivity implements
        OnGetPoiSearchResultListener /*POI搜索结果*/,
        OnGetSuggestionResultListener /*sug搜索模块，获取实时建议*/,
        OnRefreshListener,
        OnLoadMoreListener,
        RVChooseLocationAdapter.OnItemClickListener {


    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.et_content)
    AutoCompleteTextView etContent;
    @BindView(R.id.iv_login_clear_username)
    ImageView ivLoginClearUsername;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Stays null until initJsonData has run from onResume, which is why the city row click checks
     * for null; it is rebuilt on each resume.
     */
    private OptionsPickerView mCityPicker;  //选择城市

    private RVChooseLocationAdapter mRvChooseLocationAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 搜索条件
     */
    private String mCity;

    /**
     * Results of all pages received so far. It is replaced when page 0 arrives and appended to for
     * later pages. After each change it is passed whole to the adapter.
     */
    private List<PoiInfo> mGetPoiResult;

    /**
     * First picker level, one bean per province. options2Items holds that province's city names at
     * the same index, so the picker's index pair maps straight into options2Items.
     */
    private List<CityListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * poi检索
     */
    private PoiSearch mPoiSearch = null;

    private SuggestionSearch mSuggestionSearch = null;

    /**
     * 建议列表的适配器
     */
    private ArrayAdapter<String> sugAdapter = null;

    //检索页码
    private int loadIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which reads tvCity, etContent, the RecyclerView and
        // the refresh layout.
        ButterKnife.bind(this);
        this.initTopBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reparses province.json and rebuilds the picker on every resume, not just the first.
        initJsonData();
    }


    @Override
    public void initChildView(FrameLayout flBaseView) {
        View childView = View.inflate(this, R.layout.activity_choose_address, null);
        flBaseView.addView(childView);
    }

    @Override
    public void initTopBar() {
        // Hides the base activity's top bar; this layout has its own back icon and search row.
        rlTopBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        mCity = intent.getStringExtra("city");
        // With an empty or missing extra the label shows a fixed default city. Later searches read
        // the label, not mCity.
        tvCity.setText(TextUtils.isEmpty(mCity) ? "北京市" : mCity);

        initRV();

        //初始化POI搜索
        mPoiSearch = PoiSearch.newInstance();
        //设置POI监听事件
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        //实时获取建议 初始化搜索模块，注册搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Results arrive in onGetSuggestionResult, which replaces sugAdapter with a new adapter.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // Starts empty so the view has an adapter before the first suggestion result.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        etContent.setAdapter(sugAdapter);
        // 实时获取建议 当输入关键字变化时，动态更新建议列表
        etContent.setThreshold(1);
        // Sends one suggestion request per non-empty edit, scoped to the city currently shown in
        // tvCity. An empty box sends nothing, so the previous suggestions stay in the adapter.
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    return;
                }

                // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                /*调用请求搜索实时建议  city:城市名keyword:关键词*/
                mSuggestionSearch.requestSuggestion(
                        new SuggestionSearchOption()
                                .keyword(s.toString())
                                .city(StringUtils.getString(tvCity))
                );
            }
        });
    }

    @OnClick({R.id.iv_finish, R.id.ll_choose_city, R.id.tv_search, R.id.iv_login_clear_username})
    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the switch handles the four ids bound
        // through the view binding.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_choose_city:   //选择城市
                // Before the first onResume has parsed the city data there is no picker, and the
                // tap does nothing.
                if (mCityPicker != null) {
                    mCityPicker.show();
                }
                break;
            case R.id.tv_search:
                // Restarting at page 0 makes the result handler replace the current list instead
                // of appending to it.
                loadIndex = 0;
                searchPoiArea();
                break;
            case R.id.iv_login_clear_username:
                // Setting empty text runs the watcher with length 0, which returns without a
                // request.
                etContent.setText("");
                break;
        }
    }


    /**
     * CityPicker
     */
    private void initCityPicker() {//条件选择器初始化
        // options1 is the province index and option2 the city index into options2Items. Only the
        // city name goes into tvCity, and the next suggestion or POI search reads it from there.
        mCityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvCity.setText(
                        options2Items.get(options1).get(option2));
            }
        }).setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTextColorCenter(0xff2e8bdd)  //设置选中项文字颜色
                .setTitleBgColor(0xff2e8bdd)
                .setOutSideCancelable(false)
                .build();

        // Supplies two levels: the province beans and, for each province, its list of city names.
        mCityPicker.setPicker(options1Items, options2Items);
    }


    private void initJsonData() {//解析数据

        String cityJson = FileUtils.getJson(this, "province.json");//获取json文件数据

        List<CityListBean> cityListBeanList = GsonUtils.parseJsonArray(cityJson, CityListBean.class);

        options1Items = cityListBeanList;
        // options1Items is replaced while options2Items is cleared and refilled in place, keeping
        // the two index-aligned. For example, two provinces with 3 and 1 cities give options2Items
        // [[c1,c2,c3],[c4]].
        options2Items.clear();

        for (int i = 0; i < cityListBeanList.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）

            for (int c = 0; c < cityListBeanList.get(i).city.size(); c++) {//遍历该省份的所有城市
                String cityName = cityListBeanList.get(i).city.get(c).name;
                cityList.add(cityName);//添加城市
            }
            options2Items.add(cityList);
        }

        // Built after the lists are filled so the picker shows the newly parsed data.
        initCityPicker();
    }


    /**
     * Handles the answer to searchPoiArea. It sorts the outcome into four cases: no results, hits
     * only in other cities, any other error, or a page of POIs.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        /*地点检索结果*/
        if (srlRefresh == null) {
            // A null srlRefresh means the views are no longer bound, so a late callback stops
            // before touching any view.
            return;
        }
        // Both are finished because this one handler serves refresh and load-more requests alike.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();

        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) { //没有结果
            // If earlier pages found results, an empty later page marks the end: the list is kept
            // and only a toast is shown. Otherwise the list is emptied. Example: page 0 returned
            // 10 items (loadIndex now 1) and page 1 finds nothing, so the 10 items stay.
            if (loadIndex > 0 && mGetPoiResult != null && mGetPoiResult.size() > 0) {
                ToastUtils.showOldInfo(this, "以上就是全部搜索结果");
            } else {
                mGetPoiResult = new ArrayList<>();
                mRvChooseLocationAdapter.sePoiLisData(mGetPoiResult);
                ToastUtils.showOldInfo(this, "未找到结果");
            }
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // The toast names each suggested city followed by a comma; the list and loadIndex are
            // left as they are.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // Other errors return silently with the list and loadIndex unchanged, so the next
            // load-more asks for the same page again.
            return;
        }

        /*获取实际POI搜索数据*/
        List<PoiInfo> getPoiResultList = poiResult.getAllPoi();
        // loadIndex is both the page requested and the number of pages received. Page 0 replaces
        // the list and moves the index to 1; each later page is appended and bumps it. Example:
        // search asks page 0, then 1; load-more asks page 1, then 2.
        if (loadIndex == 0) {
            loadIndex++;
            mGetPoiResult = getPoiResultList;
        } else {
            loadIndex++;
            mGetPoiResult.addAll(getPoiResultList);
        }
        // The adapter always gets the whole accumulated list, not just the new page.
        mRvChooseLocationAdapter.sePoiLisData(mGetPoiResult);

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list leaves the current drop-down as it is.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }

        List<String> suggest = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            // Entries with a null key are skipped, so the drop-down can hold fewer items than the
            // result.
            if (info.key != null) {
                suggest.add(info.key);
            }
        }
        // Setting a new adapter discards all earlier suggestions instead of merging with them.
        sugAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_dropdown_item_1line, suggest);
        etContent.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the city and keyword from the views at call time, so a changed city or edited text
     * also affects load-more pages. The page is loadIndex: callers reset it to 0 for a new search
     * and leave it as is for load-more.
     */
    private void searchPoiArea() {
        String currCity = StringUtils.getString(tvCity);
        String currKW = StringUtils.getString(etContent);

        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(currCity)
                .keyword(currKW)
                .pageNum(loadIndex)
                .scope(1)  //结果详细程度
        );
    }


    private void initRV() {
        rvRecyclerview.setLayoutManager(
                mLinearLayoutManager = new LinearLayoutManager(this)
        );
        rvRecyclerview.setAdapter(mRvChooseLocationAdapter = new RVChooseLocationAdapter(this, "poi"));
        mRvChooseLocationAdapter.setOnItemClickListener(this);

        // Both gestures go through onRefresh and onLoadMore below, and from there to
        // searchPoiArea.
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts over from page 0, like the search button.
        loadIndex = 0;
        searchPoiArea();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for page loadIndex, the one after the last page received.
        searchPoiArea();
    }

    @Override
    protected void onDestroy() {
        // Releases both searchers before the base teardown; onCreate always creates them through
        // initTopBar.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, SealInfoBean bean) {

    }
}
