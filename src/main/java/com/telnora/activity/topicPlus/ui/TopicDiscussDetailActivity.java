/*
 * Shows one discussion post with its comments: a top banner image, the post header with author,
 * text, pictures and a praise control, and a paged comment list below. loadData starts three
 * presenter requests: post content, hot comments and normal comments. Their answers come back
 * through the view callbacks in any order. The two comment callbacks each raise a flag, and
 * whichever arrives second merges up to three hot comments ahead of the normal ones and hands the
 * result to the adapter. Reaching the bottom of the list requests only further normal comments,
 * using the cursor and offset saved from the last page. Praise state is kept both in a local store
 * and on the server, and on destroy a sticky event reports the changed counts.
 */
package com.telnora.activity.topicPlus.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.base.ShareManager;
import com.telnora.activity.base2.CommentBaseActivity;
import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.comment.presenter.CommentListPresenter;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.view.CommentListView;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoCallback;
import com.telnora.activity.common.OssImageInfoCommon.OssImageInfoRequest;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.provider.DiscussPraiseStore;
import com.telnora.activity.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.telnora.activity.topicPlus.adapter.DetailTopicImagesDiscussRVAdapter;
import com.telnora.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.telnora.activity.topicPlus.callback.TopicDiscussContentView;
import com.telnora.activity.topicPlus.presenter.TopicDetailPresenter;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.NewUIRoundImageView;
import com.telnora.activity.widget.DividerItemDecoration;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.MyRecycelView;
import com.telnora.activity.widget.TypefaceTextView;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the comment-list and topic-detail presenters, as receiver of image-size
 * results, and as click listener for comment rows. commitBundle, setCommitData, showCommentComit
 * and the bottom-sheet dialog used below are inherited from CommentBaseActivity.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements CommentListView,OssImageInfoCallback
        ,DetailTopicDiscussCommentListAdapter.OnItemClickListener,TopicDiscussContentView {

    private DetailTopicDiscussCommentListAdapter commentAdapter;
    private DetailTopicImagesDiscussRVAdapter topicImagesAdapter;

    private View headerView;
    TypefaceTextView noDataView;
    NewUIRoundImageView faceImage;
    TextView nameText;
    TextView dateText;
    LinearLayout discussItem;
    TypefaceTextViewInCircle contentText;

    ImageView onePicImage;
    MyRecycelView imagesRecycler;

    TypefaceTextViewInCircle praiseAddText;

    ImageView greatImage;
    ImageView cancelImage;
    LinearLayout greatLayout;
    TypefaceTextViewInCircle greatCountText;

    /**
     * Created anew each time initPraiseView runs, that is, on every post-content response.
     */
    private DiscussPraiseStore praiseStore;
    private TopicDetailPresenter topicPresenter;
    private int screenWidth;
    private int screenHeight;
    /**
     * Starts from the response and is then overwritten by the count the server returns after a
     * praise. Together with commentCount it is posted in the sticky event from onDestroy.
     */
    private int praiseCount;
    private int commentCount;

    private FooterView footerView;
    /**
     * Key for every request in this screen. It comes from the "discussID" extra, and Bundle.getInt
     * yields 0 when that extra is absent.
     */
    private int discussId;
    private String topicTitle;
    private String imgUrl;
    @Bind(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @Bind(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @Bind(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @Bind(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @Bind(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @Bind(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @Bind(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    private String topicId;  //圈话题
    private String newsTitle;
    private String columnFullName;
    private TopicDiscussContentResponse topicResponse;
    /**
     * comments is the merged list handed to the adapter. hotComments and normalComments hold the
     * raw pages they are built from.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();

    /**
     * Each flag is set by its own comment callback. The callback that finds the other flag already
     * set does the merge, and mergeComments and updateCommentList reset both.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    private boolean hasMore = false;
    /**
     * Paging cursor sent as lastFileID. "0" requests the first page, and setHasMoretData replaces
     * it with the value returned for the next page.
     */
    private String lastFileId = "0";
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean firstLoad = true;

    /**
     * Number of hot entries at the head of comments. It starts at 3 for the adapter constructor,
     * and mergeComments recomputes it as min(3, number of hot comments), or 0 when there are none.
     */
    private int hotCount = 3;
    /**
     * Sent as rowNumber. It is 0 for a fresh load and the count of normal comments already held
     * when loading more.
     */
    private int rowOffset = 0;
    /**
     * The same source type goes into both comment URLs and into commitBundle, so the comments
     * posted and the comments listed refer to one source.
     */
    private int sourceType = 5;
    private boolean fromTopicDetail = false;
    private CommentListPresenter commentPresenter = null;
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;
    /**
     * Set by a successful server praise and by a successful comment send. Only when it is set does
     * onDestroy post the count event.
     */
    private boolean praiseChanged = false;

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
    }

    /**
     * The top image field must already be bound when super.setContentView returns, or reading its
     * layout params here throws NullPointerException.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only on API 19 and above does the status bar become translucent. The banner is then
        // stretched by the status-bar height so it sits under the status bar.
        if (Build.VERSION.SDK_INT >= 19) { // 设置沉浸状态栏
            setTranslucentStatus(true);
            ViewGroup.LayoutParams params = imgTopicDiscussDetailTopImg.getLayoutParams();
            // Height is the status-bar height plus the toolbar_height_askbar dimension, both in
            // pixels.
            params.height = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.toolbar_height_askbar);
            topImageHeight = params.height;
            topImageHeightPx = DensityUtil.dip2px(mContext,topImageHeight);
            imgTopicDiscussDetailTopImg.setLayoutParams(params);
        }
    }


    @Override
    protected void initArguments(Bundle bundle) {
        this.commitBundle = bundle;
        topicTitle = bundle.getString("topicTitle");
        discussId = bundle.getInt("discussID");
        this.commitBundle.putInt("sourceType", sourceType);
        // Fixed article type 102 for discussion comments; newsid carries the discussion ID.
        this.commitBundle.putInt("articleType", 102);
        this.commitBundle.putInt("newsid", discussId);
        this.commitBundle.putString("topic", topicTitle);
        //圈话题
        topicId = bundle.getString("topicID");
        // A missing newsTitle falls back to the topic title, which is also what sharing uses as
        // its text.
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName");
        fromTopicDetail = bundle.getBoolean("isFromTopicDetail");
    }

    @Override
    protected void initView() {
        // Until the post content arrives, the app bar and list are hidden and only the loading
        // indicator shows. setTopicDiscussContent reverses this.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);
        initHeaderView();
        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);//隐藏
        initFooterView();
    }

    @Override
    protected void initData() {
        // The presenters must exist before loadData, because it calls through all of them.
        commitCommentPresenterIml = new CommitCommentPresenter(TopicDiscussDetailActivity.this);
        commentPresenter = new CommentListPresenter(this);
        topicPresenter = new TopicDetailPresenter(this);
        loadData();

        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (readApp.isLogins) {
                    // Applies only to a logged-in account with uType above 0, no mobile number,
                    // and the isMustBingPhone resource set to "1". Such a user is sent to the
                    // phone-binding screen and no dialog opens.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(TopicDiscussDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showToast(TopicDiscussDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                        return;
                    }
                    // Passes 0 as the first argument, where onItemClick passes the tapped
                    // comment's ID, and an empty prefix text.
                    setCommitData(0, discussId, topicTitle, "");
                    showCommentComit(false);
                    mMyBottomSheetDialog.show();
                } else {
                    intent.setClass(TopicDiscussDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });

        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the app bar or the banner image scrolls the list back to its top.
                lvTopicDiscussContent.scrollToTop();
            }
        });

        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.scrollToTop();
            }
        });
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears both loaded flags so the next pair of comment answers
                // triggers a full merge. loadData itself also sets refreshing and resets the
                // cursor.
                refreshing = true;
                loadingMore = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                loadData();
            }
        });

        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                // Both loaded flags are cleared even though only normal comments are requested.
                // This keeps getNomalCommentsData from merging and sends it down its append path
                // instead.
                refreshing = false;
                loadingMore = true;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                if (hasMore) {
                    // The offset is the number of normal comments already held. For example, two
                    // pages of 10 give rowNumber=20 together with the lastFileId saved from the
                    // previous answer.
                    rowOffset = normalComments.size();
                    requestGeneralComments();
                }
            }
        });
        // The adapter is built on the current comments list. Later merges pass their new list in
        // through replaceComments.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(mContext, comments, hotCount, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
    }

    //分享圈子话题
    public void shareShowTopicPlus() {
        // Share link: server base URL + "/topicColumn/" + post_sid resource + "/" + topicId. The
        // title is built from three string resources.
        String url = ServerConfig.getInstance().getBaseUrl() + "/topicColumn/" + getResources().getString(R.string.post_sid) + "/" + topicId;
        String title = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
        // The URL is never empty because it is concatenated, so in practice sharing is skipped
        // only when newsTitle is empty.
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(url)) {
            ShareManager.getInstance(mContext).setShareInfo(columnFullName, topicId + "", "0", "3");
            ShareManager.getInstance(mContext).shareContent(title, newsTitle, "", "", url, null);
        }
    }

    private void initHeaderView() {
        // Inflating against the list with attachToRoot false gives the header the list's layout
        // params without adding it twice.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        noDataView = ButterKnife.findById(headerView, R.id.tv_no_data);
        faceImage = ButterKnife.findById(headerView, R.id.img_topic_discuss_face);
        nameText = ButterKnife.findById(headerView, R.id.tv_topic_discuss_name);
        dateText = ButterKnife.findById(headerView, R.id.tv_topic_discuss_date);
        discussItem = ButterKnife.findById(headerView, R.id.ll_topic_discuss_item);
        contentText = ButterKnife.findById(headerView, R.id.tv_topic_discuss_content);

        onePicImage = ButterKnife.findById(headerView, R.id.img_topic_discuss_one_pic);
        imagesRecycler = ButterKnife.findById(headerView, R.id.rv_topic_discuss_image);

        greatCountText = ButterKnife.findById(headerView, R.id.tv_topic_discuss_great_count);
        praiseAddText = ButterKnife.findById(headerView, R.id.tv_topic_discuss_dianzan_1);

        greatImage = ButterKnife.findById(headerView, R.id.img_topic_discuss_great_image);
        cancelImage = ButterKnife.findById(headerView, R.id.img_topic_discuss_cancel_image);
        greatLayout = ButterKnife.findById(headerView, R.id.ll_topic_discuss_great);

        // The header sits above every comment row, so adapter positions are offset by one header
        // in list positions.
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse topicResponse) {
        // A null response changes nothing, and the loading indicator stays on screen.
        if (topicResponse != null) {
            this.topicResponse = topicResponse;
            praiseCount = topicResponse.getPraiseCount();
            commentCount = topicResponse.getCommentCount();
            // topicResponse must be stored first, because requestPicSize and initPraiseView both
            // read the field.
            requestPicSize();
            initPraiseView();

            // The title from the response replaces the one from the intent, and later comment
            // posts use it.
            topicTitle = topicResponse.getTitle();
            this.imgUrl = topicResponse.getImgUrl();
            commentAdapter.setConfig(topicResponse.getConfig());
            if(!StringUtils.isEmpty(this.imgUrl)){
                String url = this.imgUrl;
                LogUtil.log(TAG,TAG+",topImageHeight:"+topImageHeight);
                LogUtil.log(TAG,TAG+",topImageHeightPx:"+topImageHeightPx);
                LogUtil.log(TAG,TAG+",imgUrl:"+url);
                Glide.with(mContext)
                        .load(url)
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgTopicDiscussDetailTopImg);
            }

            // Coming from the topic detail screen, the toolbar takes the theme colour and shows no
            // title. Otherwise the topic title is shown.
            if (fromTopicDetail) { //从新版话题详情跳过来
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvTopicDicussDetailTitle.setText("");
                //适配状态栏颜色
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set, which is why the flag is added first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                tvTopicDicussDetailTitle.setText(topicTitle);
            }
            // An empty face URL shows the default head icon. A non-empty one loads with that icon
            // as placeholder.
            if (!StringUtils.isEmpty(topicResponse.getFaceUrl())) {
                Glide.with(mContext)
                        .load(topicResponse.getFaceUrl() + "")
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.me_icon_head)
                        .into(faceImage);
            } else {
                faceImage.setImageResource(R.drawable.me_icon_head);
            }
            nameText.setText(topicResponse.getNickName());
            if (!StringUtils.isEmpty(topicResponse.getCreateTime())) {
                dateText.setText(DateUtil.formatTime(topicResponse.getCreateTime()));
            }
            contentText.setText(topicResponse.getContent());

            // Picture layout depends on the count. With none, both picture views are hidden. With
            // exactly one, it goes in a single ImageView sized later by adjustTopImageLayout. With
            // two or more, they go in a three-column grid.
            if (topicResponse.getAttUrls() == null || topicResponse.getAttUrls().getPics() == null) {
                onePicImage.setVisibility(View.GONE);
                imagesRecycler.setVisibility(View.GONE);
            } else if (topicResponse.getAttUrls().getPics().size() == 0) {
                onePicImage.setVisibility(View.GONE);
                imagesRecycler.setVisibility(View.GONE);
            } else if (topicResponse.getAttUrls().getPics().size() == 1) {
                Glide.with(mContext)
                        .load(topicResponse.getAttUrls().getPics().get(0).getUrl() + "")
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(onePicImage);

                onePicImage.setVisibility(View.VISIBLE);
                imagesRecycler.setVisibility(View.GONE);
                //点击图片跳转到图片预览集页面
                onePicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<String>();
                        // The preview screen gets the full URL list plus the index to open at. A
                        // single picture always opens at 0.
                        list.add(topicResponse.getAttUrls().getPics().get(0).getUrl());
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", list);
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                onePicImage.setVisibility(View.GONE);
                imagesRecycler.setVisibility(View.VISIBLE);
                ArrayList<String> imagesList = new ArrayList<String>();
                for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity entity : topicResponse.getAttUrls().getPics()) {
                    imagesList.add(entity.getUrl());
                }
                topicImagesAdapter = new DetailTopicImagesDiscussRVAdapter(mContext, imagesList);
                // Each call sets a new adapter and layout manager and adds one more item
                // decoration to the same recycler.
                imagesRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                imagesRecycler.addItemDecoration(new DividerItemDecoration(mContext, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                imagesRecycler.setAdapter(topicImagesAdapter);
                LogUtil.log(TAG, TAG + "-rvTopicDiscussImage.getWidth():" + imagesRecycler.getWidth());
                topicImagesAdapter.setOnImageClickListener(new DetailTopicImagesDiscussRVAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {
                        ArrayList<String> list = new ArrayList<String>();
                        // The list is rebuilt from the response on each tap, and the tapped grid
                        // position becomes the start index.
                        for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity entity : topicResponse.getAttUrls().getPics()) {
                            list.add(entity.getUrl());
                        }
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", list);
                        bundle.putInt("current_image_positon", position);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Content is ready, so the loading indicator is swapped for the app bar and list.
            appbarLayoutTopic.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean) {
        // Receives the picture size requested in requestPicSize. The width and height values are
        // passed on as strings and parsed there.
        adjustTopImageLayout(ossImageInfoBean.getImageWidth().getValue(),ossImageInfoBean.getImageHeight().getValue());
    }

    /**
     * The presenters' loading and error callbacks do nothing here. Visibility is driven only by
     * initView and setTopicDiscussContent.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Size information is fetched only when there is exactly one picture with a non-empty URL,
     * since only the single-picture view is resized from it.
     */
    private void requestPicSize(){
        if (topicResponse.getAttUrls() != null && topicResponse.getAttUrls().getPics() != null
                && topicResponse.getAttUrls().getPics().size() > 0) {
            String url = topicResponse.getAttUrls().getPics().get(0).getUrl();
            if(topicResponse.getAttUrls().getPics().size() == 1 && !StringUtils.isEmpty(url)){
                OssImageInfoRequest ossImageInfoRequest = new OssImageInfoRequest(this);
                ossImageInfoRequest.requestOssImageInfo(url);
            }
        }
    }

    // 根据图片宽高比计算单张图片的显示尺寸
    private void adjustTopImageLayout(String imageWidth,String imageHeight)
    {
        // Both targets derive from the screen height in pixels. Integer division by 4 happens
        // before conversion to double.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        screenWidth = width;
        screenHeight = height;
        LogUtil.log(TAG,TAG+"-listThreeImageWithPx-"+screenWidth);
        LogUtil.log(TAG,TAG+"-listThreeImageHeightPx-"+screenHeight);
        double imgShowWidth = 0;  //最终需要设置的单张图片的显示宽度
        double imgShowHeight = 0;  //最终需要设置的单张图片的显示高度
        int picHeight = 0;
        int picWidth;
        try {
            // If either value fails to parse, picWidth is forced to 0, which sends control to the
            // fallback size below.
            picWidth = Integer.valueOf(imageWidth);
            picHeight = Integer.valueOf(imageHeight);
        } catch (Exception e) {
            picWidth = 0;
        }
        // The ratio is width over height. On a 1920-pixel-tall screen, 1000x2000 (0.5) gives
        // 480x854, and 750x1000 gives 480x640. 1000x1000 gives 480x480, 1500x1000 gives about
        // 822x548, and 2000x1000 is capped at about 976x548.
        if (picWidth > 0 && picHeight > 0) {
            float radio = (float)picWidth / picHeight;
            LogUtil.log(TAG,TAG+"-CCC-0,radio:"+radio);
            // Tall pictures below 0.56 get a fixed 480-wide by 1.78x shape instead of their own
            // ratio.
            if (radio > 0 && radio < 0.56) {
                imgShowWidth = screenHeight / 4;
                imgShowHeight = 1.78 * imgShowWidth;
                LogUtil.log(TAG,TAG+"-CCC-0,imgShowWithInt:"+imgShowWidth+",imgShowHeightInt:"+imgShowHeight);
            }
            else if (radio >= 0.56 && radio < 1)
            {
                imgShowWidth = screenHeight / 4;
                imgShowHeight = imgShowWidth / radio;
                LogUtil.log(TAG,TAG+"-CCC-1,imgShowWithInt:"+imgShowWidth+",imgShowHeightInt:"+imgShowHeight);
            }
            else if (radio == 1)
            {
                // Only exactly equal sides produce a ratio of 1, giving a square a quarter of the
                // screen height on each side.
                imgShowHeight = screenHeight / 4;
                imgShowWidth = imgShowHeight;
                LogUtil.log(TAG,TAG+"-CCC-2,imgShowWithInt:"+imgShowWidth+",imgShowHeightInt:"+imgShowHeight);
            } else if (radio > 1 && radio <= 1.78) {
                // Wide pictures take height = screen height / 3.5. The width follows the ratio up
                // to 1.78 and is capped at 1.78 times the height above that.
                imgShowHeight = screenHeight / 3.5;
                imgShowWidth = radio * imgShowHeight;
                LogUtil.log(TAG,TAG+"-CCC-3,imgShowWithInt:"+imgShowWidth+",imgShowHeightInt:"+imgShowHeight);
            } else  if (radio > 1.78) {
                imgShowHeight = screenHeight / 3.5;
                imgShowWidth = 1.78 * imgShowHeight;
                LogUtil.log(TAG,TAG+"-CCC-4,imgShowWithInt:"+imgShowWidth+",imgShowHeightInt:"+imgShowHeight);
            }
        } else {

            // Unknown or non-positive sizes fall back to the tall shape, for example 480x854 on a
            // 1920-pixel-tall screen.
            imgShowWidth = screenHeight / 4;
            imgShowHeight = 1.78 * imgShowWidth;
        }
        // Casting to int truncates the fractions. LinearLayout.LayoutParams require the
        // single-picture view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) imgShowWidth, (int) imgShowHeight);
        onePicImage.setLayoutParams(params);
    }



    /**
     * Full reload: the paging cursor and offset go back to the first page. The three requests run
     * independently, and their answers may arrive in any order.
     */
    public void loadData() {
        refreshing = true;
        loadingMore = false;
        lastFileId = "0";
        rowOffset = 0;
        requestTopicData();
        requestHotComments();
        requestGeneralComments();
    }

    private void requestTopicData() {
        topicPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    private void requestHotComments() {
        commentPresenter.loadHotComments(getHotCommentDataUrl(String.valueOf(discussId), sourceType));
    }

    private void requestGeneralComments() {
        // Uses the current cursor and offset, so the first page goes out with lastFileID=0 and
        // rowNumber=0.
        commentPresenter.loadNormalComments(getGeneralCommentDataUrl(String.valueOf(discussId), sourceType, lastFileId, rowOffset));
    }

    private void initPraiseView() {
        praiseStore = new DiscussPraiseStore(mContext);
        // A stored count above 0 means this post was already praised on this device. The cancel
        // image then stands for the praised state.
        if (praiseStore.queryPraise(topicResponse.getDiscussID()) > 0) {
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
        } else {
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
        }
        greatCountText.setText(String.valueOf(topicResponse.getPraiseCount()));
        praiseAddText.setVisibility(View.GONE);
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second praise is refused with a message, and nothing is sent to the server.
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(mContext, mContext.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {
                    if (greatCountText != null) {
                        greatImage.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.VISIBLE);
                        Animation dianzan = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                        dianzan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                greatCountText.setText(String.valueOf(topicResponse.getPraiseCount()));
                                praiseAddText.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                praiseAddText.setVisibility(View.GONE);
                                praiseAddText.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        praiseAddText.startAnimation(dianzan);
                    }
                    // The local count and the store are updated before the server answers. A
                    // failed request only shows a message and does not roll them back.
                    topicResponse.setPraiseCount(topicResponse.getPraiseCount() + 1);

                    praiseStore.savePraise(topicResponse.getDiscussID(), topicResponse.getPraiseCount());

                    // The praise request is a POST with the signed parameters. On success the
                    // returned JSON is parsed, and on failure a message is shown.
                    RequestManager.getInstance().postWithParams(getPraiseUrl(), buildPraiseParams(topicResponse.getDiscussID() + ""), new RequestCallback() {
                        @Override
                        public void onSuccess(Object returnValue) {
                            String result = (String) returnValue;
                            handleSuccess(result);
                        }

                        @Override
                        public void onFailure(Object returnValue) {
                            String result = (String) returnValue;
                            handleFailure(result);
                        }

                        @Override
                        public void onFinish() {

                        }

                        //成功
                        public void handleSuccess(String json) {
                            LogUtil.log("AAA", "prise-onSuccess:" + json);
                            if (!StringUtils.isEmpty(json)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // Only a positive praiseCount in the JSON is accepted. A
                                    // missing key throws JSONException, which is only logged.
                                    int count = jsonObject.getInt("praiseCount");
                                    if (count > 0) {
                                        praiseCount = count;
                                        praiseChanged = true;
                                        LogUtil.log("prise-onSuccess", "prise-onSuccess:" + count);
                                    }
                                } catch (JSONException e) {
                                    LogUtil.log("prise-onFail", "prise-onFail:" + e.toString());
                                }
                            }
                        }

                        //失败
                        public void handleFailure(String error) {
                            LogUtil.log("AAA", "prise-onFail-0:" + error);
                            // Failure leaves the icons in the praised state and the incremented
                            // local count in place.
                            Toast.makeText(mContext, mContext.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private String getPraiseUrl() {
        // Removes the "api/" segment from the base address and then appends the discussion-praise
        // path.
        String url = "https://h5.example/api/".replace("api/", "");
        return url + "topicApi/discussPraise";
    }

    /**
     * The signature is computed over the post_sid resource followed by the discussion ID. Any
     * exception while building the map makes this return null.
     */
    private HashMap buildPraiseParams(String id) {
        try {
            //得到请求参数
            HashMap params = new HashMap<String, String>();
            String sign = SignUtil.sign("", mContext.getResources().getString(R.string.post_sid) + id);
            params.put("", mContext.getResources().getString(R.string.post_sid));
            params.put("discussID", id);
            params.put("sign", sign);
            return params;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onItemClick(Object object) {
        NewsComment.ListEntity entity = (NewsComment.ListEntity) object;
        String content = getResources().getString(R.string.base_replay) + AppUtils.maskPhoneNumber(entity.getUserName());
        setCommitData(entity.getCommentID(), discussId, topicTitle, content);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    @Override
    protected void onSoftInputRefresh(boolean sendSuccess) {
        // The keyboard is hidden whether or not the send succeeded.
        if (softInputManagerComment != null)
            softInputManagerComment.hideSoftInput();

        // A successful send reloads everything so the new comment appears. It also marks the
        // counts for reporting on destroy.
        if (sendSuccess) {
            praiseChanged = true;
            loadData();
        }
    }


    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> data) {
        hotCommentsLoaded = true;
        if (data != null && data.size() > 0) {
            if (refreshing || firstLoad) {
                hotComments.clear();
                comments.clear();
            }
            hotComments.addAll(data);
        }
        // If normal comments already arrived, this answer completes the pair, so the merge and
        // list update happen here.
        if (normalCommentsLoaded) {
            LogUtil.log(TAG, TAG + "AAA-getHotCommentsData-0-" + comments.size());
            comments = mergeComments(hotComments, normalComments);
            LogUtil.log(TAG, TAG + "AAA-getHotCommentsData-1-" + comments.size());
            updateCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> data) {
        normalCommentsLoaded = true;
        if (data != null && data.size() > 0) {
            if (refreshing || firstLoad) {
                normalComments.clear();
                comments.clear();
            }
            normalComments.addAll(data);
            // Load-more appends the page straight to the adapter. The merge below is skipped
            // because onGetBottom cleared hotCommentsLoaded.
            if (loadingMore) {
                LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + loadingMore);
                loadingMore = false;
                comments.addAll(data);
                commentAdapter.addComments(data);
            }
        }
        // loadData sets refreshing even on the first load, so refreshComplete is also called then.
        if (refreshing)
            lvTopicDiscussContent.refreshComplete();
        // Reached only when hot comments arrived first in a full load. The rebuilt list then
        // replaces the adapter contents.
        if (hotCommentsLoaded) {
            LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-0-" + comments.size());
            comments = mergeComments(hotComments, normalComments);
            LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-1-" + comments.size());
            updateCommentList();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        LogUtil.log(TAG, TAG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        addFootViewForListView(hasMore);
    }

    // 热门评论（最多hotCount条）在前，普通评论在后
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> comments) {

        // Both loaded flags are cleared here, so the next merge needs a fresh pair of answers. The
        // first merge also ends the firstLoad state.
        LogUtil.log(TAG, TAG + "AAA-getCommentData-0-" + this.comments.size());
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        if (firstLoad)
            firstLoad = false;

        ArrayList<NewsComment.ListEntity> entities = new ArrayList<>();
        if (hotComments != null && hotComments.size() > 0) {
            // For example, 5 hot and 12 normal comments give hotCount 3 and a list of 15, with the
            // first three marked hot. The marking changes the hot objects in place.
            hotCount = 3 <= hotComments.size() ? 3 : hotComments.size();
            for (int i = 0; i < hotCount; ++i) {
                hotComments.get(i).setIsHotComment(true);
                entities.add(hotComments.get(i));
            }
        } else {
            hotCount = 0;
        }
        if (comments != null && comments.size() > 0)
            entities.addAll(comments);

        return entities;
    }

    /**
     * Clearing refreshing here ends the refresh cycle that loadData started.
     */
    private void updateCommentList() {
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        refreshing = false;

        if (comments.size() > 0) {
            LogUtil.log(TAG, TAG + ":mCommentData:" + comments.size());
            noDataView.setVisibility(View.GONE);
            // A merged list of 10 or more shows the loading footer. For example, 3 hot plus 7
            // normal is enough.
            if (comments.size() >= 10) {
                addFootViewForListView(true);
            }
            // hotCount is passed along so the adapter knows how many leading rows are hot.
            commentAdapter.replaceComments(comments, hotCount);
        } else {
            // An empty result hides the footer and shows the no-data text in the header.
            addFootViewForListView(false);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer is created once and then added or removed as paging state changes.
     */
    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }


    public void addFootViewForListView(boolean flag) {
        if (flag) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            // The count check keeps the same footer from being added twice when it is already
            // attached.
            if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                lvTopicDiscussContent.addFooterView(footerView);
            }
        } else {
            lvTopicDiscussContent.removeFooterView(footerView);
        }
    }


    /**
     * Hot comments need only the sid resource, the discussion ID as rootID and the source type.
     * They are never paged.
     */
    public String getHotCommentDataUrl(String dispatchID, int sourceType) {
        return "https://h5.example/api/getHotComments?&" + getResources().getString(R.string.sid) + "&rootID=" + dispatchID + "&sourceType=" + sourceType;
    }

    public String getGeneralCommentDataUrl(String dispatchID, int sourceType, String lastFileID, int rowOffset) {
        // Normal comments add the paging cursor as lastFileID and the offset as rowNumber.
        return "https://h5.example/api/getComments?&" + getResources().getString(R.string.sid) + "&rootID=" + dispatchID + "&sourceType=" + sourceType + "&lastFileID=" + lastFileID + "&rowNumber=" + rowOffset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is sticky, so a subscriber that registers later still receives the discussion
        // ID with its praise and comment counts. Nothing is posted unless praiseChanged is set and
        // content has loaded.
        if (praiseChanged && topicResponse != null) {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.IntTriple(discussId, praiseCount, commentCount));
        }
    }


}
