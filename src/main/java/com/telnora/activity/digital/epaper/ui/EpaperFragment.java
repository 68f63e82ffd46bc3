/*
 * Shows an e-paper issue as swipeable pages: the presenter loads the paper list, showEpaperList
 * takes the first paper and asks for its layouts, and showLayouts builds one PageFragment per
 * layout in the pager. Each page draws its layout image in a MapAreaView and registers that view
 * here by position, so the pager can hand taps to the view on screen. A tap on an article area
 * comes back as a message and opens that article. Errors show a retry panel only while no issue is
 * on screen, and tearing down the view cancels the layouts request and drops the presenter.
 */
package com.telnora.activity.digital.epaper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.digital.epaper.bean.EPaperLayoutResponse;
import com.telnora.activity.digital.epaper.bean.EPaperPerResponse;
import com.telnora.activity.digital.epaper.presenter.EpaperListPresenter;
import com.telnora.activity.digital.epaper.presenter.EpaperListPresenterImpl;
import com.telnora.activity.digital.epaper.ui.adapter.EpaperAdapterK;
import com.telnora.activity.digital.epaper.ui.view.MapAreaView;
import com.telnora.activity.digital.epaper.ui.view.NewsViewPager;
import com.telnora.activity.digital.epaper.view.EpaperListView;
import com.telnora.activity.digital.epaperhistory.bean.EPaperResponse;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 数字报版面：取报纸列表，再取第一份报纸最新一期的版面，每个版面一页，翻页浏览；
 * 点中版面图上的文章热区即打开该文章。
 * Used as a home tab, as a column page and inside EpapaerActivity; the arguments those callers
 * set (leftOrTab, epaper, isHomeLeft, isBackVisible) change nothing here.
 */
public class EpaperFragment extends Fragment implements EpaperListView<EPaperResponse>,
        ViewPager.OnPageChangeListener {
    private static final String TAG = "EpaperFragment";

    private NewsViewPager pager;
    private TextView tvPageTitle;
    private View layoutError;
    private TextView tvError;
    private View loadingView;

    /**
     * Created in onViewCreated and nulled in onDestroyView; while it is null, refreshData does
     * nothing.
     */
    private EpaperListPresenter<EPaperResponse> presenter;
    /**
     * The issue on screen; null until a first layouts load succeeds, which is what lets showError
     * show its panel and isSameIssue compare.
     */
    private EPaperLayoutResponse layoutResponse;
    /**
     * The layouts request in flight, cancelled when another load starts and when the view is
     * destroyed.
     */
    private Call layoutCall;
    /**
     * Page views by position, registered by the pages while their views exist; the pager hands
     * taps to the one on screen.
     */
    private final SparseArray<MapAreaView> pageViews = new SparseArray<>();
    /**
     * When set, a reload stays on the page shown before it.
     */
    private boolean keepPage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epaper, container, false);
        pager = (NewsViewPager) view.findViewById(R.id.vp_epaper_pages);
        tvPageTitle = (TextView) view.findViewById(R.id.tv_epaper_page_title);
        layoutError = view.findViewById(R.id.layout_epaper_error);
        tvError = (TextView) view.findViewById(R.id.tv_epaper_error);
        loadingView = view.findViewById(R.id.epaper_loading_view);
        pager.addOnPageChangeListener(this);
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps ClickUtil.isFastClick flags are ignored; a retry always starts from the
                // first page.
                if (!ClickUtil.isFastClick()) {
                    refreshData(false);
                }
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new EpaperListPresenterImpl();
        presenter.setView(this);
        refreshData(false);
    }

    /**
     * Loads the paper list and then the newest issue's pages again. With keepPage (the home screen
     * coming back) the page on screen stays where it is and an unchanged issue is not rebuilt;
     * without it the reload starts at the first page.
     */
    public void refreshData(boolean keepPage) {
        if (presenter == null) {
            return;
        }
        // Stored for showLayouts, which reads it later when the layouts answer arrives.
        this.keepPage = keepPage;
        presenter.loadEpaperList(1, null);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null response is a failed request; a paper list without papers shows the empty text.
     */
    @Override
    public void showEpaperList(EPaperResponse response, int page) {
        // An answer arriving after the fragment left its activity is dropped, since getString and
        // the views need it attached.
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            showError(getString(R.string.epaper_load_fail));
            return;
        }
        if (response.papers == null || response.papers.isEmpty()) {
            showError(getString(R.string.epaper_empty));
            return;
        }
        // Only the first paper is shown; its id picks the issue whose layouts are loaded.
        loadLayouts(response.papers.get(0));
    }

    private void loadLayouts(EPaperResponse.Paper paper) {
        if (layoutCall != null) {
            // An earlier request still running is cancelled, so layoutCall holds at most one
            // pending request.
            layoutCall.cancel();
        }
        // Only onFail is overridden; RequestCallback's defaults route onFailure and onError to it,
        // so whichever failure method the request manager calls ends here.
        layoutCall = RequestManager.getInstance().getRequest(buildLayoutsUrl(paper.id), new RequestCallback<String>() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                setLoading(false);
                // A null parse result, or one without layouts, shows the empty text rather than
                // the failure text.
                EPaperLayoutResponse layouts = EPaperLayoutResponse.objectFromData(result);
                if (layouts == null || layouts.layouts == null || layouts.layouts.isEmpty()) {
                    showError(getString(R.string.epaper_empty));
                } else {
                    showLayouts(layouts);
                }
            }

            @Override
            public void onFail(String error) {
                LogUtil.d(TAG, TAG + "-loadLayouts-onFail-" + error);
                if (!isAdded()) {
                    return;
                }
                setLoading(false);
                showError(getString(R.string.epaper_load_fail));
            }
        });
    }

    /**
     * The newest issue of the paper, e.g. ".../getLayouts?<sid>&id=3".
     */
    private String buildLayoutsUrl(long paperId) {
        return "https://h5.epaper.example/api/getLayouts?" + getString(R.string.sid) + "&id=" + paperId;
    }

    private void showLayouts(EPaperLayoutResponse layouts) {
        // The page to land on is read before anything is rebuilt: the current page with keepPage,
        // otherwise 0.
        int current = keepPage ? pager.getCurrentItem() : 0;
        // A quiet reload that brings the issue on screen again leaves its pages as they are.
        if (keepPage && isSameIssue(layoutResponse, layouts) && pager.getAdapter() != null) {
            return;
        }
        // From here the new answer replaces the old one and becomes the reference for titles and
        // later isSameIssue checks.
        layoutResponse = layouts;
        layoutError.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        // Pages of an earlier load would be found again by their position, so they go first.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> oldPages = fragmentManager.getFragments();
        if (oldPages != null && !oldPages.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment oldPage : oldPages) {
                transaction.remove(oldPage);
            }
            // commitNow makes the removal happen before setAdapter below, and the state-loss
            // variant lets it run even after the host has saved its state.
            transaction.commitNowAllowingStateLoss();
        }
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < layouts.layouts.size(); i++) {
            pages.add(PageFragment.newInstance(i, layouts.layouts.get(i)));
        }
        // The adapter uses the child fragment manager, which is why PageFragment can reach this
        // fragment through getParentFragment.
        pager.setAdapter(new EpaperAdapterK(fragmentManager, pages));
        // A kept position beyond the new issue's pages falls back to the first, e.g. index 7 with
        // a new issue of 4 pages gives 0.
        if (current >= pages.size()) {
            current = 0;
        }
        pager.setCurrentItem(current, false);
        // The title is set here directly for the chosen page instead of waiting on onPageSelected.
        showPageTitle(current);
    }

    private static boolean isSameIssue(EPaperLayoutResponse shown, EPaperLayoutResponse loaded) {
        // Same issue means date, version and page count all match; nothing shown yet, or a shown
        // issue without a date, never counts as the same.
        return shown != null && shown.date != null && shown.date.equals(loaded.date)
                && shown.version == loaded.version && shown.layouts.size() == loaded.layouts.size();
    }

    private void showError(String text) {
        setLoading(false);
        // The panel only appears while no issue has been shown, so a failed quiet reload leaves
        // the pages already on screen.
        if (layoutResponse == null) {
            pager.setVisibility(View.GONE);
            tvError.setText(text);
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    private void showPageTitle(int position) {
        // A position outside the shown layouts, or no layouts yet, leaves the title as it is.
        if (layoutResponse == null || position >= layoutResponse.layouts.size()) {
            return;
        }
        EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(position);
        // A page's own date wins, the issue date is the fallback, and a missing date or name
        // prints as empty text in the title format.
        String date = StringUtils.isEmpty(layout.date) ? layoutResponse.date : layout.date;
        tvPageTitle.setText(getString(R.string.epaper_page_title, date == null ? "" : date,
                layout.name == null ? "" : layout.name));
    }

    void registerPage(int position, MapAreaView mapView) {
        pageViews.put(position, mapView);
        // A page whose view is created after it became current was not there for onPageSelected,
        // so it takes the tap target itself.
        if (pager.getCurrentItem() == position) {
            pager.setImageView(mapView);
        }
    }

    void unregisterPage(int position) {
        // Called as a page's view is destroyed, so no dead view stays mapped to its position.
        pageViews.remove(position);
    }

    /**
     * Opens the article behind a tapped area; its id is the article id the layout maps it to.
     */
    void openArticle(EPaperLayoutResponse.EpaperLayout layout, String articleId) {
        // Nothing opens once the fragment has no activity, and taps ClickUtil.isFastClick flags
        // are dropped.
        if (getActivity() == null || ClickUtil.isFastClick()) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // The id is always sent; title, content address and version are added only when the
        // layout's article list holds an entry whose id as text equals it, e.g. id 42 matches
        // "42".
        data.put("fileID", articleId);
        if (layout.list != null) {
            for (EPaperPerResponse article : layout.list) {
                if (article != null && String.valueOf(article.id).equals(articleId)) {
                    data.put("title", article.title);
                    data.put("contentUrl", article.curl);
                    data.put("version", article.version);
                    break;
                }
            }
        }
        NewsJumpHelper.openEpaperNews(getActivity(), data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a page whose view already exists becomes the tap target here; a page created later
        // claims it in registerPage.
        MapAreaView mapView = pageViews.get(position);
        if (mapView != null) {
            pager.setImageView(mapView);
        }
        showPageTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaching and dropping the presenter turns refreshData into a no-op until a new view
            // is created.
            presenter.detachView();
            presenter = null;
        }
        if (layoutCall != null) {
            layoutCall.cancel();
            layoutCall = null;
        }
        // The page views belong to the destroyed view tree, so they are forgotten with it.
        pageViews.clear();
    }

    /**
     * 一个版面：版面图铺满页面，文章热区随图缩放。
     * The areas are placed once the pager has its size, since their positions come from it.
     */
    public static class PageFragment extends Fragment {
        private int position;
        private EPaperLayoutResponse.EpaperLayout layout;

        public static PageFragment newInstance(int position, EPaperLayoutResponse.EpaperLayout layout) {
            PageFragment fragment = new PageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Position and layout travel in the arguments, so a page the fragment manager
            // recreates rebuilds from the same data.
            bundle.putSerializable("layout", layout);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            position = getArguments().getInt("position");
            layout = (EPaperLayoutResponse.EpaperLayout) getArguments().getSerializable("layout");
            // The page assumes it is a child of EpaperFragment; it shares that fragment's pager
            // with its map view.
            final EpaperFragment parent = (EpaperFragment) getParentFragment();
            final MapAreaView mapView = new MapAreaView(getActivity(), getActivity());
            mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mapView.pager = parent.pager;
            // Insets are computed now and again in the posted runnable below, once the pager has
            // been laid out with its real size.
            mapView.computeInsets(parent.pager);
            mapView.scale = pageScale(layout);
            mapView.setHandler(new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Only messages with what 2000 and an object open an article, the object's
                    // text being the article id; every message is reported as handled.
                    if (msg.what == 2000 && msg.obj != null) {
                        parent.openArticle(layout, String.valueOf(msg.obj));
                    }
                    return true;
                }
            }));
            // Without an image address no picture is loaded, but the areas are still placed.
            if (!StringUtils.isEmpty(layout.picUrl)) {
                Glide.with(this).load(layout.picUrl).into(mapView);
            }
            // Posting waits until after the view's layout pass, when sizes are known; setLayout
            // then places the areas and invalidate redraws them.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    mapView.computeInsets(parent.pager);
                    mapView.setLayout(layout);
                    mapView.invalidate();
                }
            });
            // Registered once the view is fully set up, so the pager can take it as its tap target
            // straight away.
            parent.registerPage(position, mapView);
            return mapView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            Fragment parent = getParentFragment();
            // Unregisters under the same position the page registered with in onCreateView.
            if (parent instanceof EpaperFragment) {
                ((EpaperFragment) parent).unregisterPage(position);
            }
        }

        /**
         * Width over height of the page image; a page without sizes is taken as portrait 3:5.
         */
        private static float pageScale(EPaperLayoutResponse.EpaperLayout layout) {
            try {
                float width = Float.parseFloat(layout.width);
                float height = Float.parseFloat(layout.height);
                // Zero or negative sizes fall back too; e.g. width "900" and height "1500" give
                // 900 / 1500 = 0.6, the same ratio as the fallback.
                if (width > 0 && height > 0) {
                    return width / height;
                }
            } catch (Exception e) {
                // sizes missing or not numbers
            }
            return 0.6f;
        }
    }
}
