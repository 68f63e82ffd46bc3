/*
 * Shows the paged posts of one live topic, with the topic's title and first picture placed in a
 * header row inside the list itself instead of being posted as events. initPresenter creates
 * LivingPresenter, which reports back through LivingView. The flags isFirstLoad and isRefresh
 * decide whether showLivingData rewrites the header and whether it replaces or appends rows.
 * Paging uses a row offset stepped by pageSize plus the last row's file id, and every request
 * fixes the ordering argument at 0.
 */
package com.telnora.activity.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base2.BaseFragment;
import com.telnora.activity.newsdetail.adapter.DetailLivingPicListAdapter;
import com.telnora.activity.newsdetail.presenter2.LivingPresenter;
import com.telnora.activity.newsdetail.bean.LivingResponse;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.newsdetail.view.LivingView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

public class DetailLivingPicFragment extends BaseFragment implements LivingView, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

    private SeeLiving seeLiving;

    private LivingPresenter presenter;

    /**
     * Inflated in onCreateView and attached to the list in initViews. headerTitle and headerImage
     * are its children.
     */
    private View headerView;
    private TextView headerTitle;
    private ImageView headerImage;

    private FooterView footerView;

    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;

    @Bind(R.id.empty)
    TextView empty;

    private DetailLivingPicListAdapter adapter;

    private String content;
    private String picUrl;

    /**
     * The adapter holds this same list. It is cleared on refresh and extended on every non-empty
     * page.
     */
    private ArrayList<LivingResponse.MainEntity> list = new ArrayList<>();

    //请求参数
    private int page = 0;
    /**
     * A page with exactly 20 rows sets hasMore; any shorter page ends paging.
     */
    private int pageSize = 20;
    private int lastFileId = 0;

    //是否刷新/首次加载更多
    private boolean isFirstLoad = false;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean hasMore = false;

    private String aid;

    @Bind(R.id.mdpro_data_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;

    @Override
    protected void readArguments(Bundle args) {
        this.seeLiving = (SeeLiving) args.getSerializable("seeLiving");

        this.aid = args.getString("aid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showLoading() {
        // The full-screen indicator appears only on the first load. The footer's progress is shown
        // for every request.
        if(isFirstLoad) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }

        if(hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if(isFirstLoad) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
        footerView.setProgressVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Errors become a toast carrying the presenter's message.
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initPresenter() {
        presenter = new LivingPresenter(this);
        presenter.init();

        isRefresh = false;
        // With isFirstLoad true, the first response fills the header row.
        isFirstLoad = true;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the header takes no layout parameters from the
        // container.
        headerView = inflater.inflate(R.layout.see_detail_living_list_picheader, null);

        headerTitle = (TextView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_title);
        headerImage = (ImageView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_bg);

        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {

        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        seeDetailLivingList.addHeaderView(headerView);
        // Integer.parseInt throws NumberFormatException unless fileId is a decimal integer.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);//设置文字居中显示
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        adapter = new DetailLivingPicListAdapter(context, list);

        seeDetailLivingList.setAdapter(adapter);

        loadLivingData();
    }

    @Override
    public void showLivingData(LivingResponse response) {
        if(response != null) {
            if (seeDetailLivingList != null) {
                seeDetailLivingList.setVisibility(View.VISIBLE);
            }

            if(response.getMain() != null) {
                LogUtil.info(TAG, TAG + "-getLivingData-" + new Gson().toJson(response.getMain()));

                // Load-more pages skip this block, so the header keeps the title and picture from
                // the first load or last refresh.
                if(isRefresh || isFirstLoad) {
                    content = response.getMain().getContent();
                    headerTitle.setText(content);

                    if (response.getMain().getAttachments() != null &&
                            response.getMain().getAttachments().getPics() != null
                            && response.getMain().getAttachments().getPics().size() >= 1) {
                        // Only the first picture is used, and only when the list holds at least
                        // one entry.
                        String pic = response.getMain().getAttachments().getPics().get(0);
                        LogUtil.info(TAG, TAG + "-topImage-" + pic);

                        if (pic != null && !pic.equals("")) {
                            picUrl = pic;
                            // Glide loads the URL with a fixed suffix appended, center-crops it,
                            // fades it in over 500 ms and caches the source image on disk. A
                            // failed load shows the fallback drawable.
                            Glide.with(context).load(pic + "@!md31").centerCrop()
                                    .crossFade(500)
                                    .error(R.drawable.new_list_nomal_item_image_ad)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(headerImage);
                        } else {
                            // A null or empty URL shows the fallback drawable directly and leaves
                            // picUrl as it was.
                            headerImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                        }
                    }
                }
            } else {
                if(isRefresh || isFirstLoad) {
                    // With no main entry, the header shows a fixed notice that the topic is not
                    // yet published.
                    headerTitle.setText("直播话题还未发布，请稍后重试");
                }
            }

            List<LivingResponse.MainEntity> newItems = response.getList();
            // An empty or null page keeps the current rows and removes the footer, leaving hasMore
            // unchanged.
            if (newItems != null && newItems.size() > 0) {
                if (isRefresh) {
                    list.clear();
                }

                hasMore = (newItems.size() == pageSize);
                updateFooter(hasMore);
                list.addAll(response.getList());
                // The last row's file id is sent with the next load-more request, so it continues
                // after this page.
                lastFileId = response.getList().get(response.getList().size() - 1).getFileID();
                adapter.updateData(list);
            } else {
                updateFooter(false);
            }

            // Runs for every non-null response, so the pull indicator always stops once data
            // arrives.
            seeDetailLivingList.onRefreshComplete();
        }
    }

    // 下拉刷新监听，如果联网不成功，它会提醒设置网络
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without network, a toast appears, the pull indicator ends and request state is kept.
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            seeDetailLivingList.onRefreshComplete();
        } else {
            // Restarts at offset 0 with isRefresh set, so showLivingData clears the rows and
            // rewrites the header.
            page = 0;
            lastFileId = 0;
            isRefresh = true;
            isFirstLoad = false;
            isLoadMore = false;
            loadLivingData();
        }
    }

    // 加载更多监听，如果没有更多数据，那么hasMore==false,条件不成立不更新
    @Override
    public void onGetBottom() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
        } else if (hasMore) {
            isRefresh = false;
            isFirstLoad = false;
            isLoadMore = true;
            // The offset advances by one page of rows: 0, 20, 40 and so on.
            page = page + pageSize;
            loadLivingData();
        }
    }

    // 更新底部FooterView
    private void updateFooter(boolean isUpdate) {
        if (isUpdate) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // The footer is added only when the count is not 1, so consecutive full pages add it
            // once.
            if (seeDetailLivingList.getFooterViewsCount() != 1) {
                seeDetailLivingList.addFooterView(footerView);
            }
        } else {
            seeDetailLivingList.removeFooterView(footerView);
        }
    }

    /**
     * 功能：("") 加载直播话题
     */
    private void loadLivingData() {
        // There is no presenter null check, so initPresenter must have run first. The ordering
        // argument is fixed at 0, and the host activity is not consulted.
        presenter.loadLivingList(seeLiving.linkID, lastFileId, page, aid, 0);
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is nulled after detaching, so a later loadLivingData call would fail.
        presenter.detach();
        presenter = null;
    }
}
