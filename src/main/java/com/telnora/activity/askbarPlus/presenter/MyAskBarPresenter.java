/*
 * Loads the current user's asked questions and followed ask bars, each as a signed paged request,
 * and hands the parsed lists to separate views. Which views are set depends on the constructor
 * used. A view that is not given stays null, and its callbacks do nothing. Both calls are kept so
 * cancelRequests can drop the views and cancel the calls together.
 */
package com.telnora.activity.askbarPlus.presenter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.view.AskBarFollowsView;
import com.telnora.activity.askbarPlus.view.AskBarQuestionView;
import com.telnora.activity.askbarPlus.bean.MyAskBarFollowsBean;
import com.telnora.activity.askbarPlus.bean.MyAskBarQuestionBean;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.List;

import retrofit2.Call;

public class MyAskBarPresenter implements Presenter {
	private AskBarFollowsView followsView;
	private AskBarQuestionView questionView;
	private Context context;
	private Call questionCall;
	private Call followsCall;
	/**
	 * Key that SignUtil.sign uses for both list addresses.
	 */
	private String signKey="";


	public MyAskBarPresenter(Context context, AskBarFollowsView view) {
		this.context = context;
		this.followsView = view;
	}
	public MyAskBarPresenter(Context context, AskBarQuestionView view) {
		this.context =context;
		questionView=view;
	}
	public MyAskBarPresenter(Context context, AskBarQuestionView view,AskBarFollowsView followsView) {
		this.context =context;
		this.questionView=view;
		this.followsView=followsView;
	}
	@Override
	public void init() {
		
	}

	/**
	 * pageNum and uid go into a signed relative address; the reply is parsed and only its list is
	 * passed on.
	 */
	public void loadMyQuestions(String pageNum, final String uid) {
		questionCall = RequestManager.getInstance().getRequestUrl(buildQuestionsUrl(pageNum, uid), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String)data);
			}

			@Override
			public void onStart() {

			}

			public void handleSuccess(String response) {
				if (questionView != null) {
					// An empty reply produces no callback, while a network error reports null.
					if (!StringUtils.isEmpty(response)) {
						MyAskBarQuestionBean listBean = MyAskBarQuestionBean.objectFromData(response);
						List<MyAskBarQuestionBean.ListEntity> listEntities = listBean.getList();
						questionView.getMyAskBarQuestionList(listEntities);
					}
				}
			}

			public void handleError(String data) {
				if (questionView != null) {
					questionView.getMyAskBarQuestionList(null);
				}
			}
		});
	}

	/**
	 * Works like loadMyQuestions, but for followed ask bars and the follows view.
	 */
	public void loadMyFollows(String pageNum,final String uid) {
		followsCall = RequestManager.getInstance().getRequestUrl(buildFollowsUrl(pageNum, uid), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String)data);
			}

			@Override
			public void onStart() {

			}

			public void handleSuccess(String response) {
				if (followsView != null) {
					if (!StringUtils.isEmpty(response)) {
						MyAskBarFollowsBean listBean = MyAskBarFollowsBean.objectFromData(response);
						List<MyAskBarFollowsBean.ListEntity> listEntities = listBean.getList();
						followsView.getMyAskBarFollowsList(listEntities);
					}
				}
			}

			public void handleError(String data) {
				if (followsView != null) {
					followsView.getMyAskBarFollowsList(null);
				}
			}
		});
	}

	/**
	 * Signs post_sid followed by uid; for pageNum 1 and uid 42 the address is
	 * getMyAskPlusQuestionList?, then the sid resource, then &pageNum=1&uid=42 and &sign= with the
	 * signature.
	 */
	private String buildQuestionsUrl(String pageNum,String uid){
		String url =null;
		try {
			String m =signKey;
			String effectivestr= ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+uid;
			String sign = SignUtil.sign(m,effectivestr);
			url = "getMyAskPlusQuestionList?"
				+ context.getString(R.string.sid)
				+"&pageNum="+pageNum
				+"&uid="+uid
				+"&sign="+sign;
		} catch (Exception e) {
		}
		// If signing throws, null is returned and used as the request address.
		return url;
	}

	/**
	 * Uses the same signing and layout as buildQuestionsUrl, with the follows path.
	 */
	private String buildFollowsUrl(String pageNum,String uid){
		String url =null;
		try {
			String m =signKey;
			String effectivestr= ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+uid;
			String sign = SignUtil.sign(m,effectivestr);
			url= "getMyAskBarPlusFollows?"
				+ context.getString(R.string.sid)
				+"&pageNum="+pageNum
				+"&uid="+uid
				+"&sign="+ sign;
		} catch (Exception e) {
		}
		return  url;
	}

	/**
	 * The views are dropped before the calls are cancelled, so any callback that still runs finds
	 * them null.
	 */
	public void cancelRequests() {
		if (questionView != null) {
			questionView = null;
		}
		if (followsView != null) {
			followsView = null;
		}
		if (questionCall != null) {
			questionCall.cancel();
		}
		if (followsCall != null) {
			followsCall.cancel();
		}
	}
}
