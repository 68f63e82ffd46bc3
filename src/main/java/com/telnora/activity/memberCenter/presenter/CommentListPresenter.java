/*
 * Loads the user's comments page by page for a CommentView and delivers each response either as a
 * replacement list after refresh or as an appended page after loadMore. Two flags, set by
 * whichever of refresh or loadMore ran last, tell the shared callbacks which case a response
 * belongs to. A full page of 20 items signals that more can be loaded, and cancel detaches the
 * view so later callbacks no longer update it.
 */
package com.telnora.activity.memberCenter.presenter;

import android.content.Context;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.MyComment;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.memberCenter.view.CommentView;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;

import retrofit2.Call;

public class CommentListPresenter implements RequestCallback, Presenter {

	private Context context;
	private CommentView view;
	private ReaderApplication app;
	private static final String TAG = CommentListPresenter.class.getSimpleName();
	boolean isRefresh = false;
    boolean isLoadMore = false;
    private String uid;
    /**
     * Holds the request started by refresh, which cancel stops.
     */
    private Call call = null;

    public CommentListPresenter(Context context, ReaderApplication app, CommentView view, String uid) {
        this.context = context;
        this.app = app;
        this.view = view;
        this.uid = uid;
    }
    @Override
    public void init() {
        //获取第一页数据
        refresh(0);
    }

    public void refresh(int page) {
        isRefresh = true;
        isLoadMore = false;
        call = MemberService.getInstance().fetchMyComments(page, uid, this);
    }

    @Override
    public void onStart()  {
        if (view != null) {
            view.showLoading();
            // The flags tell the view which kind of request is starting.
            view.showRefreshState(isRefresh, isLoadMore);
        }
    }

    @Override
    public void onSuccess(Object object) {
        onDataLoaded((String)object);      
    }

    @Override
    public void onFailure(Object object) {
        onLoadError((String)object);                 
    }
    public void onDataLoaded(String response){
    	MyComment myComment = MyComment.objectFromData(response);
    	// A null parse result is handled the same way as an empty list.
    	ArrayList<MyComment.ListEntity> items = myComment == null ? null : (ArrayList) myComment.getList();
    	if (items != null && items.size() > 0 ) {
            if (view != null) {
                // Exactly 20 items means a full page, so more may follow; for example 20 items
                // give true and 13 give false.
                if (items.size() == 20) {
                    view.showHasMore(true);
                } else {
                    view.showHasMore(false);
                }
            }
            if (isRefresh && view != null) {
                view.showComments(items);
            }
            if (isLoadMore && view != null) {
                view.showMoreComments(items);
            }
        } else {
            if(view != null) {
                // An empty first page clears the list by passing null; an empty extra page also
                // ends paging.
                if (isRefresh) {
                    view.showComments(null);
                } else if (isLoadMore) {
                    view.showMoreComments(null);
                    view.showHasMore(false);
                }
            }
        }
        if (view != null) {
        	view.hideLoading();
        }  		
    }
    public void onLoadError(String msg){
        if (view != null) {
            view.showError(msg);
            view.hideLoading();
        }
    }
    public void loadMore(int page) {
        isRefresh = false;
        isLoadMore = true;
        MemberService.getInstance().fetchMyComments(page,uid, this);
    }

    public void cancel() {
        // Once the view is cleared, onStart, onDataLoaded and onLoadError all skip it because each
        // checks it for null.
        if(view != null) {
            view= null;
        }
        if(call != null) {
            call.cancel();
        }
    }

}
