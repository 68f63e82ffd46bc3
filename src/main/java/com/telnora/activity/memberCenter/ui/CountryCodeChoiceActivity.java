/*
 * Lets the user pick a country dialing code. initData fetches a JSON list of countries, and on
 * either success or failure refreshList copies it into a display list. That list is grouped by
 * pinyin first letter and sorted, the entry matching the passed-in code is marked, and the
 * recycler is set up or refreshed with sticky letter headers and a side letter bar. Tapping an
 * entry posts the country name and code as a sticky event and closes the screen.
 */
package com.telnora.activity.memberCenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.telnora.activity.R;
import com.telnora.activity.base2.BaseActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.pinyin.PinyinComparator;
import com.telnora.activity.common.pinyin.PinyinHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.adapter.CountryCodeAdapter;
import com.telnora.activity.memberCenter.beans.CountryCodeMobel;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.widget.ZSideBar;
import com.telnora.activity.widget.DividerItemDecoration;
import com.telnora.activity.widget.decoration.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeChoiceActivity extends BaseActivity {
    @Bind(R.id.rv_country_code)
    RecyclerView mRecyclerView;
    private CountryCodeAdapter adapter;
    @Bind(R.id.tv_current_country_code)
    TextView tvCurrentCountryCode;
    @Bind(R.id.zsidebar_country_code)
    ZSideBar mZSideBar;
    /**
     * displayList holds fresh copies with sort letters and selection flags; countryList keeps the
     * entries exactly as parsed from the network.
     */
    private List<CountryCodeMobel> displayList = new ArrayList<>();
    private List<CountryCodeMobel> countryList = new ArrayList<>();
    /**
     * Holds the code of the entry to mark as selected, and is replaced by the currentCode extra in
     * initArguments.
     */
    private String currentCode = "0";
    private PinyinHelper pinyinHelper;
    private PinyinComparator sortComparator;
    /**
     * Holds the position of the selected entry in displayList after sorting, and is used to scroll
     * near it.
     */
    private int currentIndex = 0;

    @Override
    protected void initView() {
        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new PinyinComparator();
    }

    @Override
    protected void initData() {
        getCountryCodeFromNet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code_choice;
    }

    @Override
    protected void initArguments(Bundle extras) {
        // Needs a non-null extras bundle. A missing key leaves currentCode null, and then no entry
        // matches.
        currentCode = extras.getString("currentCode");
    }


    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.choice_country_area);
    }

    public void getCountryCodeFromNet() {
        RequestManager.getInstance().getRequest("https://oss.config-host.example//global/config/country-code.json"
                , new RequestCallback() {
                    @Override
                    public void onFail(Object msg) {
                        handleFail((String) msg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleSuccess(String response) {
                        // An empty response keeps the previous list, which starts empty.
                        // refreshList still runs, so the recycler is set up either way.
                        if (!StringUtils.isEmpty(response)) {
                            countryList = CountryCodeMobel.arraycountryCodeMobelFromData(response);
                        }
                        refreshList();
                    }

                    public void handleFail(String msg) {
                        // On failure the list is built from whatever countryList already holds,
                        // which is empty if no earlier load succeeded. The screen still gets an
                        // adapter.
                        refreshList();
                    }
                });
    }

    private void refreshList() {
        buildDisplayList();
        // The adapter, layout manager and decorations are created only on the first call; later
        // calls just notify the adapter.
        if (adapter == null) {
            adapter = new CountryCodeAdapter(this, displayList, currentCode);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            final StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(stickyHeaderDecoration);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
            // Any full data change clears the sticky header cache, so headers are redrawn for the
            // new order.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    stickyHeaderDecoration.clearHeaderCache();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // 让当前选中的国家大致处于可见位置
        if (currentIndex - 8 <= countryList.size() && currentIndex - 8 >= 0) {
            // Scrolls to eight rows above the selected entry so that entry appears further down
            // the screen. For example, currentIndex 20 scrolls to position 12, while an index
            // below 8 skips the scroll.
            mRecyclerView.scrollToPosition(currentIndex - 8);
        }
        adapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // postSticky keeps the chosen name and code available to subscribers that register
                // after this screen finishes.
                EventBus.getDefault().postSticky(new EventMessages.StringPair(displayList.get(position).getCountry(), displayList.get(position).getCode()));
                finish();
            }
        });
        mZSideBar.setupWithRecycler(mRecyclerView);
    }

    private void buildDisplayList() {
        // A null or empty countryList leaves displayList and currentIndex unchanged.
        if (countryList != null && countryList.size() > 0) {
            for (int i = 0; i < countryList.size(); i++) {
                CountryCodeMobel countryCodeMobel = new CountryCodeMobel();
                countryCodeMobel.setCountry(countryList.get(i).getCountry());
                countryCodeMobel.setCode(countryList.get(i).getCode());
                if (countryList.get(i).getCode().equals(currentCode)) {
                    currentIndex = i;
                    countryCodeMobel.setCurrentFlag(true);
                } else {
                    countryCodeMobel.setCurrentFlag(false);
                }
                // The group letter is the first pinyin character, uppercased. A pinyin starting
                // with z gives Z, and anything outside A to Z, such as a digit, gives #.
                String pinyin = pinyinHelper.getPinyin(countryList.get(i).getCountry());
                String sortString = pinyin.substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    countryCodeMobel.setSortLetters(sortString.toUpperCase());
                } else {
                    countryCodeMobel.setSortLetters("#");
                }
                displayList.add(countryCodeMobel);
            }
            // Sorting happens after the loop, so currentIndex is taken again from the sorted order.
            Collections.sort(displayList, sortComparator);
            // If several entries share currentCode, the last one in sorted order wins.
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).getCode().equals(currentCode)) {
                    currentIndex = i;
                }
            }
        }
    }
}
