/*
 * Shows the signed-in member's own comments in a refreshable list and opens the article behind a
 * tapped comment. A CommentListPresenter does the loading. It is built in initData only when an
 * account exists, keyed by its uid, and it calls back into showComments (replace),
 * showMoreComments (append a page), showHasMore and showRefreshState. A refresh asks for offset 0,
 * and load-more asks for the number of comments already held. The comments list is therefore state
 * shared by the fragment, its adapter and those offsets. The isInitLoading, isRefreshing and
 * hasMore flags live in NewsListBaseFragment.
 */
package com.telnora.activity.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.telnora.activity.base2.NewsListBaseFragment;
import com.telnora.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.telnora.activity.memberCenter.beans.MyComment;
import com.telnora.activity.memberCenter.view.CommentView;
import com.telnora.activity.memberCenter.presenter.CommentListPresenter;
import com.telnora.activity.newsdetail.ImageViewActivity;
import com.telnora.activity.newsdetail.LinkAndAdvDetailService;
import com.telnora.activity.newsdetail.LivingListItemDetailActivity;
import com.telnora.activity.newsdetail.LivingPicListItemDetailActivity;
import com.telnora.activity.newsdetail.NewsDetailService;
import com.telnora.activity.newsdetail.bean.SeeLiving;
import com.telnora.activity.topicPlus.ui.TopicDiscussDetailActivity;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.NetworkUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.NewUIRoundImageView;
import com.telnora.activity.widget.ListViewOfNews;
import com.telnora.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

/**我的评论
 */
public class MyCommentListFragment extends NewsListBaseFragment implements AdapterView.OnItemClickListener,NewsListBaseFragment.ListStateView,CommentView {

    private MyCommentAdapter adapter;
    private static String TAG="MyCommentListFragment";
    /**
     * Stays null when there is no account. onMyRefresh and onDetach check for that case.
     */
    private CommentListPresenter presenter = null;
    /**
     * The adapter holds this same list. When showComments swaps in a new list, the adapter has to
     * be re-pointed with setComments.
     */
    private ArrayList<MyComment.ListEntity> comments=new ArrayList<>();
    @Bind(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    public void showLoading() {
        // The centre spinner belongs only to the first load. Later loads show progress through the
        // list's own indicator in showRefreshState.
        if (isInitLoading) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
         contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(context,msg);
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // initListView wires this fragment as the list's refresh and load-more listener. The
        // adapter is set after it, on the shared comments list.
        initListView(lvMemberCenterMycomment, this);
        lvMemberCenterMycomment.setOnItemClickListener(this);
        adapter = new MyCommentAdapter(comments);
        lvMemberCenterMycomment.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (account != null) {
            // The uid is turned into a String by concatenating it with an empty literal, and init
            // starts the first load.
            this.presenter = new CommentListPresenter(context, this.readApp, this, "" + this.account.getUid());
            presenter.init();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }

    @Override
    public void showRefreshState(boolean show, boolean hasData) {
        // After the first load the list's own loading indicator is used. With data present, the
        // load-more footer switches to its loading text and progress.
        isRefreshing=show;
        if (!isInitLoading&&show){
            lvMemberCenterMycomment.startLoading();
        }
        if (hasData){
            loadMoreView.setTextView(context.getString(R.string.newslist_more_loading_text));
            loadMoreView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showComments(ArrayList<MyComment.ListEntity> comments) {
        // A non-empty result replaces the held list and shows it. A null or empty result hides the
        // list and shows the no-comments text.
        if (comments != null && comments.size() > 0) {
            this.comments.clear();
            this.comments = comments;
            adapter.setComments(comments);
            tvNoData.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setText(getResources().getString(R.string.no_mycomment_data));
            tvNoData.setVisibility(View.VISIBLE);
            lvMemberCenterMycomment.setVisibility(View.GONE);
        }
        // Both branches end the refresh and the initial load. After this, showLoading no longer
        // shows the centre spinner.
        this.isRefreshing=false;
        lvMemberCenterMycomment.stopLoading();
        isInitLoading=false;
    }

    @Override
    public void showMoreComments(ArrayList<MyComment.ListEntity> comments) {
        // A null or empty page changes nothing, nor does a page ending on the comment already last
        // here (the same page answered twice). Any other page is appended and the adapter is
        // pointed back at this list.
        if (comments != null && comments.size() > 0) {
            if (this.comments.isEmpty() || this.comments.get(this.comments.size() - 1).getCommentID()
                    != comments.get(comments.size() - 1).getCommentID()) {
                // For example, with 20 comments held and a 10-item page whose last id differs, the
                // list grows to 30, and the next onLoadMore asks for offset 30.
                this.comments.addAll(comments);
                adapter.setComments(this.comments);
            }
        }
        // Logs through the base class tag logTag, not TAG.
        LogUtil.log(logTag,logTag+"-loadNextData-1："+this.comments.size());
    }

    @Override
    public void showHasMore(boolean isHashMore) {
        hasMore = isHashMore;
        // This stores the flag that onLoadMore checks and turns the list's load-more footer on or
        // off.
        setLoadMoreEnabled(lvMemberCenterMycomment, hasMore);

    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onMyRefresh() {
        // With no presenter (no account), the refresh is ended at once so the indicator does not
        // stay visible.
        if (this.presenter == null) {
            this.isRefreshing=false;
            lvMemberCenterMycomment.stopLoading();
            return;
        }
        this.presenter.refresh(0);
    }

    @Override
    public void onLoadMore() {
        LogUtil.log(TAG, "isHashMore===" + hasMore);
        // When offline or when the last page reported no more, the load-more indicator is stopped
        // and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)||!hasMore) {
            lvMemberCenterMycomment.stopLoading();
            return;
        }
        // The offset is the count already held. For example, 20 loaded comments give loadMore(20).
        this.presenter.loadMore(this.comments.size());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the data, so position 1 opens comments.get(0). The
        // bounds check ignores position 0 and any row past the last comment.
        if (position-1 < comments.size()&&position-1>=0) {
            MyComment.ListEntity comment = comments.get(position - 1);
            LogUtil.log(logTag, logTag + ",MyComment.ListEntity:" + JsonUtil.toJson(comment));
            int type = comment.getSource();
            int articleType=comment.getArticleType();
            // A source of 3 is tested first and wins over any articleType. An articleType outside
            // the listed values, such as 3 or 5, opens nothing.
            if (type == 3) {//epaper article
                openEpaperDetail(comments.get(position - 1));
            } else if (articleType == 1){//images
                openImageDetail(comments.get(position - 1));
            } else if (articleType == 6) {//live
                openLivingDetail(comments.get(position - 1));
            } else if (articleType == 0||articleType == 2||articleType == 7) {//news detail
                openNewsDetail(comments.get(position - 1));
            } else if (articleType == 4||articleType == 8) {//link
                openLinkDetail(comments.get(position - 1),articleType+"");
            } else if (articleType == 101) {
                openAskbarDetail(comments.get(position - 1));//askbar
            } else if (articleType == 102) {
                openTopicDetail(comments.get(position - 1));//Topic
            }
        }
    }

    private void openEpaperDetail(MyComment.ListEntity entity) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putInt("news_id", entity.getArticleID());
        // This is a fixed column id, not one taken from the comment. Unlike the other openers,
        // this one starts from the activity with FLAG_ACTIVITY_NEW_TASK.
        b.putInt("column_id", 999999999);
        b.putString("news_title", entity.getTopic());
        i.putExtras(b);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(this.activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        this.activity.startActivity(i);
    }

    private void openLivingDetail(MyComment.ListEntity entity) {
        SeeLiving seeLiving=new SeeLiving();
        // Both ids are filled from the article id.
        seeLiving.fileId=entity.getArticleID()+"";
        seeLiving.linkID=entity.getArticleID()+"";
        seeLiving.title=entity.getTopic();
        Intent intent ;
        // A string resource value of "0" picks the picture-list live screen. Any other value picks
        // the other live screen.
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))){
            intent = new Intent(context, LivingPicListItemDetailActivity.class);
        }else {
            intent = new Intent(context, LivingListItemDetailActivity.class);
        }
        Bundle b = new Bundle();
        b.putSerializable("seeLiving", seeLiving);
        // The isMyComment flag is passed so the live screen knows it was opened from this list.
        b.putBoolean("isMyComment",true);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    private void openNewsDetail(MyComment.ListEntity entity) {
        Bundle b = new Bundle();
        b.putInt("news_id",entity.getArticleID());
        // The column id is always 0 here, as in openImageDetail.
        b.putInt("column_id",0);
        b.putString("news_title",entity.getTopic());
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(this.activity, NewsDetailService.NewsDetailActivity.class);
        this.startActivity(intent);
    }

    private void openLinkDetail(MyComment.ListEntity entity,String articleType) {
        Bundle b = new Bundle();
        b.putInt("news_id", entity.getArticleID());
        // The type goes in as text, "4" or "8", as built by onItemClick.
        b.putString("article_type",articleType);
        b.putString("news_title", entity.getTopic());
        Intent i = new Intent();
        i.putExtras(b);
        i.setClass(this.activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        this.startActivity(i);
    }

    private void openImageDetail(MyComment.ListEntity entity) {
        Bundle b = new Bundle();
        b.putInt("news_id", entity.getArticleID());
        b.putInt("column_id", 0);
        b.putString("news_title",entity.getTopic());
        Intent i = new Intent();
        i.putExtras(b);
        i.setClass(this.activity, ImageViewActivity.class);
        this.startActivity(i);
    }

    private void openAskbarDetail(MyComment.ListEntity entity) {
        Intent i=new Intent(context, AskBarPlusQuestionDetailActivity.class);
        Bundle b=new Bundle();
        b.putString("askbar_title",entity.getTopic());
        // The question id is passed as a String. openTopicDetail passes its id as an int.
        b.putString("askbar_question_qid",entity.getArticleID()+"");
        i.putExtras(b);
        startActivity(i);
    }

    private void openTopicDetail(MyComment.ListEntity entity) {
        Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
        Bundle b=new Bundle();
        b.putString("topicTitle",entity.getTopic());
        b.putInt("discussID",entity.getArticleID());
        intent.putExtras(b);
        startActivity(intent);
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is cancelled and cleared on detach. It stays null if initData never
        // created one.
        if (this.presenter != null) {
            this.presenter.cancel();
            this.presenter = null;
        }
    }

    /**
     * A list adapter over the fragment's comments. The list reference it holds can be swapped with
     * setComments.
     */
    class MyCommentAdapter extends BaseAdapter {
        private ArrayList<MyComment.ListEntity> comments;


        public MyCommentAdapter(ArrayList<MyComment.ListEntity> comments) {
            this.comments = comments;
        }

        public void setComments(ArrayList<MyComment.ListEntity> comments) {
            this.comments = comments;
            // Without this notification the ListView would keep drawing the old rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return comments==null?0:comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // A recycled row already carries its ViewHolder as a tag, so inflation and binding
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mycomment_listview_item, parent,false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            MyComment.ListEntity comment = comments.get(position);
            if (comment != null) {

                String time = DateUtil.formatTime(comment.getCreateTime());
                vh.textNewcommentAuthor.setText(comment.getUserName());
                vh.mycommentContent.setText(comment.getContent());
                // The related article line is the setting_yuanwen string followed by the topic.
                vh.mycommentRelateArticle.setText(getResources().getString(R.string.setting_yuanwen)+comment.getTopic());
                vh.mycommentTime.setText(time);
                if (comment.getUserID()!=-1){
                        // Loads the signed-in account's face URL with a suffix appended, not a URL
                        // from the comment, and shows the default head icon as a placeholder.
                        Glide.with(context).load(account.getFaceUrl()+"@!sm")
                                .asBitmap().placeholder(R.drawable.comment_user_head_icon)
                                .into(vh.mycommentUserPhoto);
                }else {
                        // Clearing any pending Glide request on a recycled row stops an earlier
                        // load from replacing the default icon set next.
                        Glide.clear(vh.mycommentUserPhoto);
                        vh.mycommentUserPhoto.setImageResource(R.drawable.comment_user_head_icon);
                }
            }
                return convertView;
        }

        /**
         * Holds one row's widgets, filled by ButterKnife in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.mycomment_user_photo)
            NewUIRoundImageView mycommentUserPhoto;
            @Bind(R.id.text_newcomment_author)
            TypefaceTextViewInCircle textNewcommentAuthor;
            @Bind(R.id.mycomment_time)
            TextView mycommentTime;
            @Bind(R.id.mycomment_content)
            TextView mycommentContent;
            @Bind(R.id.mycomment_relate_article)
            TextView mycommentRelateArticle;
            @Bind(R.id.comment_bottom_divider)
            View commentBottomDivider;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

}
