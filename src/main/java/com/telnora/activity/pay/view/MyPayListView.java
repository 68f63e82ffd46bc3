/*
 * Extends LoadingView with one callback that delivers the user's own pay list as a PayCommentBean.
 */
package com.telnora.activity.pay.view;

import com.telnora.activity.pay.PayCommentBean;
import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface MyPayListView extends LoadingView {
	void getMyPayListView(PayCommentBean paycomment);
}
