/*
 * Shows one ask bar: its top image and title, and its questions with their answers in a paged
 * pull-to-refresh list. initData puts an AskBarPlusDetailPresenter into the inherited
 * detailAskBarPlusPresenterIml and calls loadData. The presenter answers through
 * getAskBarPlusBaseInfo, which sets the title, image and publishStatus, and through
 * getAskBarPlusQuestionListData, which fills the list. pageNum, hasMore and loadingMore together
 * decide which page is asked for next and whether another may be requested. Asking a question
 * needs a login and opens the inherited bottom sheet; a question sent reloads from page 0.
 */
package com.telnora.activity.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnora.activity.R;
import com.telnora.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.askbarPlus.presenter.AskBarPlusDetailPresenter;
import com.telnora.activity.base2.AskBarBaseActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.newsdetail.view.AskBarView;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.widget.FooterView;
import com.telnora.activity.widget.ListViewOfNews;

import java.util.ArrayList;

/**
 * 问吧详情：an ask bar ("news_id", titled "news_title") with its questions and their answers,
 * page by page. A tap on a question opens it with its comments; "我要提问" asks a new one.
 */
public class AskBarPlusDetailActivity extends AskBarBaseActivity implements AskBarView {

    private ImageView topImage;
    private TextView titleText;
    private ListViewOfNews questionList;
    private View loadingView;
    private FooterView footerView;

    private QuestionListAdapter adapter;
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questions = new ArrayList<>();
    /**
     * The page of questions asked for last; a refresh starts again at 0.
     */
    private int pageNum = 0;
    /**
     * True only after a full page arrives; until the first page answers, reaching the bottom asks
     * for nothing.
     */
    private boolean hasMore = false;
    /**
     * Set when a further page is requested and cleared by the next answer or failure; it also
     * tells showError whether pageNum must step back.
     */
    private boolean loadingMore = false;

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

    @Override
    protected void initArguments(Bundle commitBundle) {
        this.commitBundle = commitBundle;
        askbarTitle = commitBundle.getString("news_title");
        // news_id arrives as an int and is kept as text (7 becomes "7"), because the presenter
        // calls take it as a string.
        aid = String.valueOf(commitBundle.getInt("news_id"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    protected void initView() {
        topImage = (ImageView) findViewById(R.id.img_askbar_plus_detail_top_img);
        titleText = (TextView) findViewById(R.id.tv_askbar_plus_title);
        questionList = (ListViewOfNews) findViewById(R.id.lv_askbar_question_comment);
        loadingView = findViewById(R.id.av_loading_indicator_view);
        // Here one asks; comments belong to a question's own screen.
        findViewById(R.id.edt_askbar_plus_input_comment).setVisibility(View.GONE);
        findViewById(R.id.edt_askbar_plus_input_ask).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_btn_detail_share).setVisibility(View.GONE);
        questionList.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(askbarTitle)) {
            titleText.setText(askbarTitle);
        }
        // The footer is built once here and is added or removed in getAskBarPlusQuestionListData
        // as hasMore changes.
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
        adapter = new QuestionListAdapter();
        questionList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        detailAskBarPlusPresenterIml = new AskBarPlusDetailPresenter(this);
        // uid is read once here and is empty without a login; the ask button reads it again before
        // opening the form.
        uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        findViewById(R.id.lldetail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.edt_askbar_plus_input_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the login flag and a stored account are needed; otherwise the login screen
                // opens and the form stays closed.
                if (readApp.isLogins && getAccountInfo() != null) {
                    uid = getAccountInfo().getUid() + "";
                    showAskBarQuestionCommit(askbarTitle, publishStatus, aid, uid, AskBarPlusDetailActivity.this);
                    mAskBarMyBottomSheetDialog.open();
                } else {
                    startActivity(new Intent(AskBarPlusDetailActivity.this, NewLoginActivity.class));
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });
        questionList.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        questionList.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                if (hasMore && !loadingMore) {
                    loadingMore = true;
                    // pageNum moves forward before the request, so the answer is appended;
                    // showError steps it back if the request fails.
                    pageNum++;
                    detailAskBarPlusPresenterIml.loadQuestionList(aid, uid, pageNum + "");
                }
            }
        });
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header rows come before the questions.
                int index = position - questionList.getHeaderViewsCount();
                if (index >= 0 && index < questions.size()) {
                    openQuestion(questions.get(index));
                }
            }
        });
        loadData();
    }

    /**
     * Reads the ask bar and the first page of its questions again.
     */
    private void loadData() {
        // Resetting pageNum to 0 first makes the answer replace the list, and clearing loadingMore
        // lets paging start over even if a page load was pending.
        pageNum = 0;
        loadingMore = false;
        detailAskBarPlusPresenterIml.loadDetail(aid, uid, pageNum + "");
    }

    private void openQuestion(AskBarPlusQuestListResponse.ListEntity question) {
        Intent intent = new Intent(this, AskBarPlusQuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("askbar_title", askbarTitle);
        bundle.putString("askbar_question_qid", question.getQid() + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse response) {
        // Without details, the title from the intent and the top image stay as they are.
        if (response == null) {
            return;
        }
        // Kept for the ask form, which posts new questions with this status.
        publishStatus = response.getPublishStatus();
        if (!StringUtils.isBlank(response.getTitle())) {
            askbarTitle = response.getTitle();
            titleText.setText(askbarTitle);
        }
        // The image loads only for a value that reads as a URL; otherwise the top image is left as
        // it was.
        if (!StringUtils.isBlank(response.getImgUrl()) && StringUtils.isUrl(response.getImgUrl())) {
            Glide.with(mContext).load(response.getImgUrl()).centerCrop().into(topImage);
        }
    }

    /**
     * A page of questions: the first page replaces the list, later ones are appended. A full page
     * (10) means there may be more.
     */
    @Override
    public void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse response) {
        // The refresh spinner stops on every answer, whether it is the first page or a later one.
        hideLoading();
        questionList.onRefreshComplete();
        // Since loadData sets pageNum to 0, a refresh replaces the questions, while a later page
        // adds to them.
        if (pageNum == 0) {
            questions.clear();
        }
        int count = 0;
        if (response != null && response.getList() != null) {
            count = response.getList().size();
            questions.addAll(response.getList());
        }
        adapter.notifyDataSetChanged();
        loadingMore = false;
        // A page of 10 questions keeps paging on and adds the footer; a page of 7, or a null
        // response, ends paging and removes the footer.
        hasMore = count >= 10;
        if (hasMore) {
            // The count check keeps the footer from being added a second time when several full
            // pages arrive.
            if (questionList.getFooterViewsCount() == 0) {
                questionList.addFooterView(footerView);
            }
        } else {
            questionList.removeFooterView(footerView);
        }
    }

    /**
     * A question went in: the list is read again to show it.
     */
    @Override
    public void commitAnswerSucess() {
        loadData();
    }

    @Override
    public void followResult(String message, int status) {
    }

    @Override
    public void showLoading() {
        // The full-screen indicator appears only while no questions are shown; otherwise the rows
        // stay visible during the load.
        if (questions.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showToast(mContext, getResources().getString(R.string.network_error));
    }

    @Override
    public void showError(String errorMsg) {
        questionList.onRefreshComplete();
        // A failed page load steps pageNum back, for example from 3 to 2, so the next bottom reach
        // asks for page 3 again; a failed refresh leaves it at 0.
        if (loadingMore) {
            pageNum--;
        }
        loadingMore = false;
    }

    @Override
    protected void onSoftInputRefresh(boolean isPositive) {
        // When isPositive is true, the list is read again from page 0.
        if (isPositive) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still in flight are cancelled when the screen goes away; the field stays null
        // if initData never ran.
        if (detailAskBarPlusPresenterIml != null) {
            detailAskBarPlusPresenterIml.cancelRequests();
        }
    }

    /**
     * The questions, each shown as a question's detail shows its head: who asked what and when,
     * then the answer when there is one.
     */
    private class QuestionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so each field and the answer block is set or hidden for every row,
            // and nothing from an earlier question stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_askbar_plus_detail_question_top, parent, false);
            }
            AskBarPlusQuestListResponse.ListEntity question = questions.get(position);
            ((TextView) convertView.findViewById(R.id.tv_askbar_plus_ask_name)).setText(question.getAskUserName());
            ((TextView) convertView.findViewById(R.id.tv_askbar_plus_ask_date)).setText(
                    StringUtils.isBlank(question.getCreateTime()) ? "" : DateUtil.formatDate(question.getCreateTime()));
            ((TextView) convertView.findViewById(R.id.tv_askbar_plus_ask_content)).setText(question.getContent());
            setFace((ImageView) convertView.findViewById(R.id.img_askbar_plus_ask_face), question.getAskFaceUrl());
            View answerLayout = convertView.findViewById(R.id.ll_askbar_plus_answer);
            // The answer block shows only when the answer has text; a question without one shows
            // just the asker's part.
            if (!StringUtils.isBlank(question.getAnswerContent())) {
                answerLayout.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_askbar_plus_answer_name)).setText(question.getAnswerName());
                ((TextView) convertView.findViewById(R.id.tv_askbar_plus_answer_date)).setText(
                        StringUtils.isBlank(question.getAnswerTime()) ? "" : DateUtil.formatDate(question.getAnswerTime()));
                ((TextView) convertView.findViewById(R.id.tv_askbar_plus_answer_content)).setText(question.getAnswerContent());
                ((TextView) convertView.findViewById(R.id.tv_askbar_plus_answer_great_count)).setText(String.valueOf(question.getPraiseCount()));
                setFace((ImageView) convertView.findViewById(R.id.img_askbar_plus_answer_face), question.getAnswerFaceUrl());
            } else {
                answerLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        private void setFace(ImageView faceView, String faceUrl) {
            if (!StringUtils.isBlank(faceUrl) && StringUtils.isUrl(faceUrl)) {
                Glide.with(mContext).load(faceUrl).asBitmap().placeholder(R.drawable.comment_user_head_icon).into(faceView);
            } else {
                // Glide.clear stops any load still aimed at this recycled view, so a late face
                // from an earlier row cannot replace the default head icon.
                Glide.clear(faceView);
                faceView.setImageResource(R.drawable.comment_user_head_icon);
            }
        }
    }
}
