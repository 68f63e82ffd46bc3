/*
 * Shows one question with its answer and comment thread. It reads ids from the launch bundle,
 * loads the detail through AskBarPlusQuestionPresenter and fills a list header with asker, answer,
 * praise and a blurred top image. Comments come from CommentListPresenter as two separate replies,
 * hot and normal. Flags record which reply has landed, and the second one to arrive merges up to
 * three hot comments ahead of the normal ones before the adapter refreshes. Pull-to-refresh
 * reloads both lists from the first page, while reaching the bottom fetches and appends only the
 * next normal page. The top image is downloaded by Glide, then blurred on an EventBus background
 * thread and cached per askbar id.
 */
package com.telnora.activity.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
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
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.presenter.AskBarPlusQuestionPresenter;
import com.telnora.activity.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.telnora.activity.askbarPlus.view.AskBarPlusQuestionView;
import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.askbarPlus.bean.AskBarQuestionDetailBean;
import com.telnora.activity.base2.AskBarBaseActivity;
import com.telnora.activity.comment.presenter.CommitCommentPresenter;
import com.telnora.activity.comment.presenter.CommentListPresenter;
import com.telnora.activity.comment.view.CommentListView;
import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.common.BitmapBlur;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.provider.NewsCommentDao;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.util.AppUtils;
import com.telnora.activity.view.NewUIRoundImageView;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for three callers: comment row clicks from the adapter, the question detail
 * from the question presenter, and the hot and normal comment lists from the comment presenter.
 */
public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity implements DetailAskBarPlusQuestionCommentListAdapter.CommentItemClickListener, AskBarPlusQuestionView, CommentListView {

    @Bind(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;
    @Bind(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.lldetail_back)
    LinearLayout lldetailBack;
    @Bind(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;
    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @Bind(R.id.av_loading_indicator_view)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @Bind(R.id.lv_askbar_question_comment)
    ListViewOfNews lvAskbarQuestionComment;
    @Bind(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;
    @Bind(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;
    @Bind(R.id.content_botom)
    LinearLayout contentBotom;

    //header view
    private View topHeaderView;
    /**
     * Header views are found by id in topHeaderView during initView rather than bound by
     * annotation, because the header is inflated separately and then added to the list.
     */
    NewUIRoundImageView askFaceImage;
    TextView askNameText;
    TextView askDateText;
    TypefaceTextViewInCircle askContentText;

    NewUIRoundImageView answerFaceImage;
    TextView answerNameText;
    TextView answerDateText;
    LinearLayout answerGreatLayout;
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseFloatText;
    ImageView greatImage;
    ImageView cancelGreatImage;
    TypefaceTextViewInCircle answerContentText;
    View dividerView;
    TextView noDataText;
    LinearLayout answerLayout;

    //footer view
    private FooterView footerView;

    /**
     * Set by the detail callback and then changed by praise clicks; initPraiseView and the praise
     * click handler both read it.
     */
    private AskBarPlusQuestListResponse.ListEntity questionEntity;
    private CommentListPresenter commentDataPresenter = null;
    private AskBarPlusQuestionPresenter questionPresenter;
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;
    private NewsCommentDao questionStore;

    /**
     * The list the adapter shows. It is replaced by a new merged list after each full load and
     * appended to directly when a bottom page arrives.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    /**
     * Hot and normal results are kept apart so they can be merged again whenever a full reload
     * brings both back.
     */
    private ArrayList<NewsComment.ListEntity> hotCommentList = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalCommentList = new ArrayList<>();

    /**
     * Each flag is set when its reply arrives and cleared after a merge. Whichever reply finds the
     * other flag already true performs the merge.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * hasMore and lastFileId come from setHasMoretData and drive the next page request; "0" starts
     * from the first page.
     */
    private boolean hasMore = false;
    private String lastFileId = "0";
    /**
     * refreshing marks a full reload, loadingBottom a next-page fetch and firstLoad the very first
     * fill. Together they decide whether incoming lists replace or extend the stored ones.
     */
    private boolean refreshing = false;
    private boolean loadingBottom = false;
    private boolean firstLoad = true;

    /**
     * Number of leading hot entries in the merged list; mergeComments recomputes it as at most 3
     * and it is passed to the adapter.
     */
    private int hotShowCount = 3;
    /**
     * Offset for the next normal page, set to the number of normal comments already held.
     * hotRowNumber is the count value sent with both comment requests.
     */
    private int normalRowNumber = 0;
    private int hotRowNumber = 4;
    /**
     * Pixel height of the top image, status bar plus toolbar. It stays 0 below API 19, where
     * setContentView skips the resize.
     */
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;
    private String topImageUrl;

    private String questionTitle;
    private String questionId;
    private int answerId;

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isSoftInputEnabled() {
        return false;
    }

    @Override
    protected void onPreInit(Bundle bundle) {
    }

    /**
     * Reads the title and question id from the launch bundle and adds the values used when a
     * comment is submitted. The id must be numeric: Integer.valueOf throws NumberFormatException
     * for anything else, including null.
     */
    @Override
    protected void initArguments(Bundle commitBundle) {
        onPreInit(commitBundle);
        this.commitBundle = commitBundle;
        questionTitle = commitBundle.getString("askbar_title");
        questionId = commitBundle.getString("askbar_question_qid");

        this.commitBundle.putInt("sourceType", 4);
        this.commitBundle.putInt("articleType", 101);
        this.commitBundle.putInt("newsid", Integer.valueOf(questionId));
        this.commitBundle.putString("topic", questionTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    /**
     * On API 19 and above the status bar turns translucent and the top image grows by its height.
     * For example, a 24 px status bar and a 56 px toolbar give 80. The image field must already be
     * bound when super.setContentView returns.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            ViewGroup.LayoutParams topImageLayoutParams = imgAskbarPlusDetailTopImg.getLayoutParams();
            topImageHeight = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.toolbar_height_askbar);
            topImageLayoutParams.height = topImageHeight;
            topImageHeightPx = DensityUtil.dip2px(mContext, topImageHeight);
            imgAskbarPlusDetailTopImg.setLayoutParams(topImageLayoutParams);
        }
    }

    @Override
    protected void initView() {
        // Registration lets FastBlur receive the bitmap event posted by the Glide target in
        // getAskBarPlusQuestionDetail.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Inflated without a parent and then added as a list header, so it scrolls together with
        // the comments.
        topHeaderView = LayoutInflater.from(mContext).inflate(R.layout.activity_askbar_plus_detail_question_top, null);
        // The footer must exist before any comment reply reaches addFootViewForListView.
        initFooterView();
        askFaceImage = (NewUIRoundImageView) ButterKnife.findById(topHeaderView, R.id.img_askbar_plus_ask_face);
        askNameText = (TextView) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_ask_name);
        askDateText = (TextView) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_ask_date);
        askContentText = (TypefaceTextViewInCircle) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_ask_content);
        answerFaceImage = (NewUIRoundImageView) ButterKnife.findById(topHeaderView, R.id.img_askbar_plus_answer_face);
        answerNameText = (TextView) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_answer_name);
        answerDateText = (TextView) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_answer_date);
        answerGreatLayout = (LinearLayout) ButterKnife.findById(topHeaderView, R.id.ll_askbar_plus_answer_great);
        praiseCountText = (TypefaceTextViewInCircle) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_answer_great_count);
        praiseFloatText = (TypefaceTextViewInCircle) ButterKnife.findById(topHeaderView, R.id.tv_askbar_anwser_dianzan_1);
        greatImage = (ImageView) ButterKnife.findById(topHeaderView, R.id.img_askbar_anwser_great_image);
        cancelGreatImage = (ImageView) ButterKnife.findById(topHeaderView, R.id.img_askbar_anwser_cancel_image);
        answerContentText = (TypefaceTextViewInCircle) ButterKnife.findById(topHeaderView, R.id.tv_askbar_plus_answer_content);
        dividerView = ButterKnife.findById(topHeaderView, R.id.view_askbar_plus_line);
        answerLayout = (LinearLayout) ButterKnife.findById(topHeaderView, R.id.ll_askbar_plus_answer);
        noDataText = (TextView) ButterKnife.findById(topHeaderView, R.id.tv_no_data);
        //listview add header view
        lvAskbarQuestionComment.addHeaderView(topHeaderView);
        //隐藏提问输入框，显示评论输入框
        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        edtAskbarPlusInputComment.setVisibility(View.VISIBLE);
        //隐藏分享按钮
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The detail request goes out first, but the adapter and header contents are filled only
        // when its callback arrives, possibly after the comment replies.
        questionPresenter = new AskBarPlusQuestionPresenter(this);
        questionPresenter.loadQuestionDetail(questionId);

        commitCommentPresenterIml = new CommitCommentPresenter(this);
        commentDataPresenter = new CommentListPresenter(this);
        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Three outcomes. A user who is not logged in is sent to login. A logged-in
                // account with uType above 0, a blank mobile and the isMustBingPhone resource
                // equal to "1" is sent to phone binding. Anyone else gets the comment sheet.
                if (readApp.isLogins) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(AskBarPlusQuestionDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showToast(AskBarPlusQuestionDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // A top-level comment: both ids are 0 and the hint is the generic
                        // speak_more text.
                        setCommitData(0, 0, "", mContext.getResources().getString(R.string.speak_more));
                        showCommentComit(false);
                        mMyBottomSheetDialog.show();
                    }
                } else {
                    intent.setClass(AskBarPlusQuestionDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });
        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top image scrolls the list back to its first row.
                if (lvAskbarQuestionComment != null) {
                    lvAskbarQuestionComment.scrollToTop();
                }
            }
        });
        // Pull-to-refresh clears both loaded flags so the next two replies are merged afresh and
        // replace the stored lists.
        lvAskbarQuestionComment.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadingBottom = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });
        // Only the normal list is paged. normalRowNumber becomes the count already held, for
        // example 20 after two pages of 10. With hotLoaded cleared, getNomalCommentsData appends
        // the page instead of merging again. Nothing is requested when hasMore is false.
        lvAskbarQuestionComment.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                refreshing = false;
                loadingBottom = true;
                normalLoaded = false;
                hotLoaded = false;
                if (hasMore) {
                    normalRowNumber = normalCommentList.size();
                    loadNormalComments();
                }
            }
        });
        // First load: firstLoad is still true, so both replies replace the empty lists.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        // During pull-to-refresh the list shows its own refresh header, so the full-screen
        // indicator appears only for other loads. mergeComments hides it again.
        if (!refreshing) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onItemClick(Object item) {
        // Replies to the tapped comment. Its id becomes the parent id, and the hint is the
        // base_replay text followed by the commenter's masked name.
        NewsComment.ListEntity comment = (NewsComment.ListEntity) item;
        String commentType = getResources().getString(R.string.base_replay) + AppUtils.maskPhoneNumber(comment.getUserName());
        setCommitData(comment.getCommentID(), Integer.valueOf(questionId), askbarTitle, commentType);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    /**
     * A record in NewsCommentDao under the question id means this device has already praised the
     * answer. In that case the stored count is shown, since it includes the local increment.
     */
    private void initPraiseView() {
        //赞
        questionStore = new NewsCommentDao(mContext);
        AskBarPlusQuestListResponse.ListEntity comment = questionStore.getComment(questionEntity.getQid());
        int count = questionEntity.getPraiseCount();
        int showPraiseCount = count;
        if (comment != null) {
            greatImage.setVisibility(View.GONE);
            cancelGreatImage.setVisibility(View.VISIBLE);
            showPraiseCount = comment.getPraiseCount();
        } else {
            greatImage.setVisibility(View.VISIBLE);
            cancelGreatImage.setVisibility(View.GONE);
        }
        praiseCountText.setText(String.valueOf(showPraiseCount));
        praiseFloatText.setVisibility(View.GONE);
        answerGreatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible cancel image doubles as the already-praised marker, so a repeat tap
                // only shows a toast and changes nothing.
                if (cancelGreatImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(mContext, mContext.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (praiseCountText != null) {
                    greatImage.setVisibility(View.GONE);
                    cancelGreatImage.setVisibility(View.VISIBLE);
                    Animation scaleAnimationFloat = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                    scaleAnimationFloat.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // onAnimationStart runs on a later frame, after the increment further
                            // down has executed, so the text shows the new count, for example 8
                            // after 7.
                            praiseCountText.setText(String.valueOf(questionEntity.getPraiseCount()));
                            praiseFloatText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseFloatText.setVisibility(View.GONE);
                            praiseFloatText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    praiseFloatText.startAnimation(scaleAnimationFloat);
                }
                // The count is raised and the entity saved locally before the request, so the
                // praised state survives reopening whatever the server replies.
                questionEntity.setPraiseCount(questionEntity.getPraiseCount() + 1);
                questionStore.saveComment(questionEntity);
                // A GET with the signed question id; its reply is only logged.
                RequestManager.getInstance().getWithParams(getSubmitEventUrl(), buildSignParams("" + questionId), new RequestCallback() {
                    @Override
                    public void onFail(Object error) {
                        handleFail((String) error);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleSuccess(String response) {
                        LogUtil.log("AAA", "prise" + "-onSuccess:" + response);
                        if (!StringUtils.isBlank(response)) {
                            try {
                                JSONObject statusObj = new JSONObject(response);
                                // A missing praiseCount key or malformed JSON throws
                                // JSONException, which is swallowed.
                                int result = statusObj.getInt("praiseCount");
                                if (result > 0) {
                                    LogUtil.log("prise-onSuccess", "prise" + "-onSuccess:" + result);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    public void handleFail(final String error) {
                        // A failure only shows a toast; the local count and saved record keep the
                        // increment.
                        LogUtil.log("AAA", "prise-onFail-0:" + error);
                        Toast.makeText(mContext, mContext.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> data) {
        hotLoaded = true;
        if (data != null && data.size() > 0) {
            if (refreshing || firstLoad) {
                hotCommentList.clear();
                commentList.clear();
            }
            hotCommentList.addAll(data);
        }
        if (normalLoaded) {
            LogUtil.log(TAG, TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            LogUtil.log(TAG, TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> data) {
        normalLoaded = true;
        if (data != null && data.size() > 0) {
            if (refreshing || firstLoad) {
                normalCommentList.clear();
                commentList.clear();
            }
            normalCommentList.addAll(data);
            if (loadingBottom) {
                LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + loadingBottom);
                loadingBottom = false;
                commentList.addAll(data);
                commentAdapter.addData(data);
            }
        }

        // Ends the refresh animation even when the hot reply is still outstanding.
        if (refreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }

        if (hotLoaded) {
            LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            LogUtil.log(TAG, TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, String fileId) {
        LogUtil.log(TAG, TAG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = fileId;
        addFootViewForListView(hasMore);
    }

    /**
     * Resets both flags and finishes the loading UI, then builds a new list: the first min(3,
     * size) hot comments, marked as hot, followed by every normal comment. With 5 hot and 12
     * normal the result has 15 entries and hotShowCount is 3. With no hot comments it holds only
     * the normal ones and hotShowCount is 0.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        LogUtil.log(TAG, TAG + "AAA-getCommentData-0-" + commentList.size());

        normalLoaded = false;
        hotLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        // The list is made visible once, after the first merge.
        if (firstLoad) {
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        if (refreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }

        ArrayList<NewsComment.ListEntity> mergedComments = new ArrayList<>();
        if (hotComments != null && hotComments.size() > 0) {
            hotShowCount = 3 <= hotComments.size() ? 3 : hotComments.size();
            for (int i = 0; i < hotShowCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                mergedComments.add(hotComments.get(i));
            }
        } else {
            hotShowCount = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            mergedComments.addAll(normalComments);
        }
        return mergedComments;
    }

    /**
     * Pushes commentList and hotShowCount to the adapter. Ten or more entries also show the
     * loading footer, while an empty list removes it and shows the no-data text in the header. The
     * adapter step is skipped until the detail callback has created it.
     */
    private void refreshCommentList() {
        normalLoaded = false;
        hotLoaded = false;
        refreshing = false;
        if (commentList.size() > 0) {
            LogUtil.log(TAG, TAG + ":mCommentData:" + commentList.size());
            noDataText.setVisibility(View.GONE);
            if (commentList.size() >= 10) {
                addFootViewForListView(true);
            }
            if (commentAdapter != null) {
                commentAdapter.setData(commentList, hotShowCount);
            }
        } else {
            addFootViewForListView(false);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full reload from the first page: resets the cursor and offset, then issues both requests,
     * whose replies may arrive in either order.
     */
    public void loadData() {
        refreshing = true;
        loadingBottom = false;
        lastFileId = "0";
        normalRowNumber = 0;
        loadHotComments();
        loadNormalComments();
    }

    private void loadHotComments() {
        commentDataPresenter.loadHotComments(getHotCommentDataUrl(questionId, hotRowNumber));
    }

    private void loadNormalComments() {
        // Only the normal request carries the paging cursor and offset; the hot request always
        // starts from the top.
        commentDataPresenter.loadNormalComments(getGeneralCommentDataUrl(questionId, hotRowNumber, lastFileId, normalRowNumber));
    }

    /**
     * Both URLs join the sid resource, the question id as rootID and the count argument as
     * sourceType.
     */
    public String getHotCommentDataUrl(String id, int count) {
        return "https://h5.portal.example/api/getHotComments?&" + getResources().getString(R.string.sid) + "&rootID=" + id + "&sourceType=" + count;
    }

    public String getGeneralCommentDataUrl(String id, int count, String lastFileId, int rowNumble) {
        return "https://h5.portal.example/api/getComments?&" + getResources().getString(R.string.sid) + "&rootID=" + id + "&sourceType=" + count + "&lastFileID=" + lastFileId + "&rowNumber=" + rowNumble;
    }

    private String getSubmitEventUrl() {
        return "https://h5.portal.example/api/submitAskPlusQuestionEvent";
    }

    /**
     * Signs the post_sid resource concatenated with the root id through SignUtil and stores the
     * result under "sign". Any exception returns the map with whatever entries were already added.
     */
    private HashMap buildSignParams(String rootId) {
        HashMap hashMap = new HashMap();
        try {
            String sn = "";
            String sign = SignUtil.sign(sn, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + rootId);
            hashMap.put(sn, mContext.getResources().getString(R.string.post_sid));
            hashMap.put(sn, "" + rootId);
            hashMap.put("sign", sign);
        } catch (Exception e) {
        }

        return hashMap;
    }

    /**
     * 显示顶部图片，再换成模糊处理并缓存后的图片
     *
     * @param ms
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final EventMessages.StringBoolBitmap ms) {
        // Runs on an EventBus background thread. The raw bitmap is shown first on the UI thread,
        // the blur with radius 10 is computed here off the main thread, and the result is cached
        // and swapped in. The cache key matches the lookup in getAskBarPlusQuestionDetail, so a
        // later visit to the same askbar skips download and blur.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(ms.image);
            }
        });
        final Bitmap bitmap = BitmapBlur.blurBitmap(ms.image, 10, true);
        mCache.put("askbar_top_img_bitmap" + "_" + aid, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onSoftInputRefresh(boolean isPositive) {
        // Hides the comment input; when isPositive is true, all comments reload from the first
        // page.
        if (softInputManagerComment != null) {
            softInputManagerComment.hide();
        }
        if (isPositive) {
            loadData();
        }
    }

    public void initFooterView() {
        // A single footer instance is reused, so later adds and removes always act on the same
        // view.
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    public void addFootViewForListView(boolean hasFoot) {
        // Adds the footer only when the list's footer count is not already 1, so repeated calls do
        // not stack copies. false removes it.
        if (hasFoot) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            if (lvAskbarQuestionComment.getFooterViewsCount() != 1) {
                lvAskbarQuestionComment.addFooterView(footerView);
            }
        } else {
            lvAskbarQuestionComment.removeFooterView(footerView);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the merge and paging state and detaches the question presenter. The event is
        // posted sticky, so a subscriber that registers after this activity closes still receives
        // it.
        super.onDestroy();
        hotLoaded = false;
        normalLoaded = false;
        hasMore = false;
        lastFileId = "0";
        refreshing = false;
        loadingBottom = false;
        firstLoad = true;
        if (questionPresenter != null) {
            questionPresenter.detachView();
            questionPresenter = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessages.BoolBoolInt(true, false, 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (softInputManagerAskBar != null) {
            softInputManagerAskBar.hideKeyboard();
        }
    }

    @Override
    public void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity entity, AskBarQuestionDetailBean detailBean) {
        // A null detail bean leaves the header and list empty. The adapter is built here from the
        // current commentList and hotShowCount, so comments merged earlier appear at once.
        if (detailBean != null) {
            questionEntity = entity;
            topImageUrl = detailBean.getImgUrl();
            // aid is the suffix of the blurred image cache key and must be set before the cache
            // lookup below.
            aid = detailBean.getAskbarID() + "";
            answerId = detailBean.getAnswerID();
            commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(mContext, commentList, hotShowCount, entity.getQid(), answerId, this);
            lvAskbarQuestionComment.setAdapter(commentAdapter);

            //提问标题
            if (!StringUtils.isBlank(questionTitle)) {
                tvAskbarPlusTitle.setText(questionTitle);
            }
            askNameText.setText(entity.getAskUserName());
            String commentDate = entity.getCreateTime();
            String answerDate = entity.getAnswerTime();
            if (!StringUtils.isBlank(commentDate)) {
                askDateText.setText(DateUtil.formatDate(commentDate));
            }
            if (!StringUtils.isBlank(answerDate)) {
                answerDateText.setText(DateUtil.formatDate(answerDate));
            }
            if (!StringUtils.isBlank(entity.getContent())) {
                askContentText.setText(entity.getContent());
            }
            if (!StringUtils.isBlank(entity.getAnswerName())) {
                answerNameText.setText(entity.getAnswerName());
            }
            // The whole answer block is hidden when there is no answer text.
            if (!StringUtils.isBlank(entity.getAnswerContent())) {
                answerLayout.setVisibility(View.VISIBLE);
                answerContentText.setVisibility(View.VISIBLE);
                answerContentText.setText(entity.getAnswerContent());
            } else {
                answerLayout.setVisibility(View.GONE);
                answerContentText.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(entity.getAskFaceUrl())) {
                if (StringUtils.isUrl(entity.getAskFaceUrl())) {
                    //user face
                    Glide.with(mContext).load(entity.getAskFaceUrl()).asBitmap().into(askFaceImage);
                }
            }
            if (!StringUtils.isBlank(entity.getAnswerFaceUrl())) {
                if (StringUtils.isUrl(entity.getAnswerFaceUrl())) {
                    //user face
                    Glide.with(mContext).load(entity.getAnswerFaceUrl()).asBitmap().into(answerFaceImage);
                }
            }
            praiseCountText.setText(String.valueOf(entity.getPraiseCount()));


            // A cached blurred bitmap is shown directly; the image is downloaded only on a cache
            // miss.
            Bitmap bitmap = mCache.getAsBitmap("askbar_top_img_bitmap" + "_" + aid);
            if (bitmap != null) {
                Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                imgAskbarPlusDetailTopImg.setImageDrawable(bitmapDrawable);
            } else {
                if (!StringUtils.isBlank(topImageUrl)) {
                    if (StringUtils.isUrl(topImageUrl)) {
                        // Adds a crop query to the image URL with topImageHeight as its height,
                        // which is 0 when the resize in setContentView was skipped.
                        String imgUrl = topImageUrl + "?x-oss-process=image/crop,x_0,y_0,w_0,h_" + topImageHeight + "";
                        LogUtil.log(TAG, TAG + ",topImageHeight:" + topImageHeight);
                        LogUtil.log(TAG, TAG + ",topImageHeightPx:" + topImageHeightPx);
                        LogUtil.log(TAG, TAG + ",imgUrl:" + imgUrl);
                        Glide.with(mContext)
                                .load(imgUrl)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgAskbarPlusDetailTopImg) {
                                    @Override
                                    public void onResourceReady(Bitmap o, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                        applyBitmap(o, animation);
                                    }

                                    public void applyBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessages.StringBoolBitmap(null, true, bitmap));
                                    }
                                });

                    }
                }
            }

            // Runs last because it reads questionEntity, which is assigned at the top of this
            // method.
            initPraiseView();

        }
    }
}
