/*
 * Fetches the hot and normal comment lists through RequestManager and passes the parsed results to
 * a CommentListView. Each load keeps its Call, so detachView can drop the view and cancel both
 * requests. Every callback checks the view for null first, so a response that arrives after detach
 * does nothing. A hot load shows the loading indicator when it starts, and loading is hidden by
 * hot errors and by every normal response. Normal loads also tell the view whether another page
 * exists and which comment ID to continue from.
 */
package com.telnora.activity.comment.presenter;

import com.telnora.activity.comment.bean.NewsComment;
import com.telnora.activity.comment.view.CommentListView;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.presenter.Presenter;

import retrofit2.Call;

public class CommentListPresenter implements Presenter {
    private String tag = CommentListPresenter.class.getSimpleName();
    private CommentListView view;
    /**
     * Each load overwrites its field, so detachView cancels only the most recent hot request and
     * the most recent normal request.
     */
    private Call hotCommentCall;
    private Call normalCommentCall;

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void loadHotComments(String url) {
        hotCommentCall = RequestManager.getInstance().getRequest(url, new RequestCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleHotComments((String) data);
            }

            @Override
            public void onFailure(Object errorMessage) {
                handleError((String) errorMessage);
            }

            public void handleHotComments(String hotCommentsData) {
                if (view != null) {
                    try {
                        NewsComment newsComment = NewsComment.objectFromData(hotCommentsData);
                        // A response that parses to null also skips the view callback, leaving the
                        // hot list as it was.
                        if (newsComment != null) {
                            view.getHotCommentsData(newsComment.getList());
                        }
                    } catch (Exception e) {
                        // an unparsable response leaves the hot comments unchanged
                    }
                }
            }

            public void handleError(String errorMessage) {
                if (view != null) {
                    view.showError(errorMessage);
                    view.hideLoading();
                }
            }
        });
    }

    public void loadNormalComments(String url) {
        LogUtil.print("AAAAA: ", url);
        normalCommentCall = RequestManager.getInstance().getRequest(url, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleNormalComments((String) data);
            }

            @Override
            public void onFailure(Object errorMessage) {
                handleError((String) errorMessage);
            }

            public void handleNormalComments(String normalCommentsData) {
                if (view != null) {
                    NewsComment newsComment = NewsComment.objectFromData(normalCommentsData);
                    // The view receives null when the response parses to nothing, and is then told
                    // there is no more data.
                    view.getNomalCommentsData(newsComment == null ? null : newsComment.getList());
                    if (newsComment != null && newsComment.getList() != null && newsComment.getList().size() > 0) {
                        int commentNum = newsComment.getList().size();
                        // more than 10 comments means another page; the last comment's ID is passed on
                        if (commentNum > 0 && commentNum > 10) {
                            int lastID = newsComment.getList().get(newsComment.getList().size() - 1).getCommentID();
                            view.setHasMoretData(true, lastID + "");
                        } else {
                            view.setHasMoretData(false, "0");
                        }
                    } else {
                        view.setHasMoretData(false, "0");
                    }
                    // Loading is hidden after every successful normal response, whatever it
                    // contained.
                    view.hideLoading();
                }
            }

            public void handleError(String errorMessage) {
                if (view != null) {
                    view.showError(errorMessage);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Drops the view first, then cancels both calls, so any callback that still arrives stops at
     * its null check.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }

        if (hotCommentCall != null) {
            hotCommentCall.cancel();
        }

        if (normalCommentCall != null) {
            normalCommentCall.cancel();
        }
    }
}
