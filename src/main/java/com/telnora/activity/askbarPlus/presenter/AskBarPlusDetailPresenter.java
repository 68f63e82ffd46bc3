/*
 * Loads an ask-bar detail and then its question list, sends follow requests and posts questions,
 * all through RequestManager. loadDetail calls loadQuestionList only after a non-empty detail
 * reply, so the list never arrives before the base info. The two load calls are kept so
 * cancelRequests can cancel them. cancelRequests also drops the view, and every view callback
 * checks it for null before use. Posted questions use a signed parameter map, and the reply goes
 * to a callback supplied by the caller rather than to the view.
 */
package com.telnora.activity.askbarPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.telnora.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.newsdetail.view.AskBarView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

import retrofit2.Call;

public class AskBarPlusDetailPresenter implements Presenter{
	private AskBarView view;
    private String signKey="";
    /**
     * Held so cancelRequests can cancel a detail request that is still in flight.
     */
    private Call listCall;
    private Call questionListCall;
	public AskBarPlusDetailPresenter(AskBarView view) {
		this.view = view;
	}
	@Override
	public void init() {
		
	}

    /**
     * pageNum is not used for the detail request itself; it is carried over to the question list
     * request that follows a successful reply.
     */
    public void loadDetail(final String fileId, final String uid, final String pageNum) {
       listCall =  RequestManager.getInstance().getRequest(buildDetailUrl(fileId, uid), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onStart() {
				// Checked because cancelRequests may have cleared the view before the request
				// starts.
				if (view != null) {
					view.showLoading();
				}
			}

			public void handleSuccess(String response) {
				if (view != null) {
					// An empty reply neither delivers info nor loads questions, and the loading
					// indicator is left as it is.
					if (!StringUtils.isEmpty(response)) {
						AskBarPlusMainInfoResponse responseBean = AskBarPlusMainInfoResponse.objectFromData(response);
						view.getAskBarPlusBaseInfo(responseBean);
						// The question list is requested only here, after the base info has been
						// handed to the view.
						loadQuestionList(fileId, uid, pageNum);
					}
				}
			}

			public void handleError(String data) {
				if (view != null) {
					// The view gets null base info, then the loading indicator is hidden and the
					// error is shown.
					view.getAskBarPlusBaseInfo(null);
					view.hideLoading();
					view.showError(data);
				}
			}
		});
	}

	public void loadQuestionList(final String fileId, String uid, String pageNum) {
		// Overwrites the stored call, so cancelRequests reaches only the most recent list request.
		questionListCall = RequestManager.getInstance().getRequest(buildQuestionListUrl(fileId, uid, pageNum), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onStart() {
			}

			public void handleSuccess(String response) {
				if (view != null) {
					if (!StringUtils.isEmpty(response)) {
						AskBarPlusQuestListResponse responseBean = AskBarPlusQuestListResponse.objectFromData(response);
						view.getAskBarPlusQuestionListData(responseBean);
					}
				}
			}

			// A list failure hides loading and shows the error, but leaves the base info already
			// delivered.
			public void handleError(String data) {
				if (view != null) {
					view.hideLoading();
					view.showError(data);
				}
			}
		});
	}

	public void followAskBar(String uid, final String fileId, String chkSign, final int type) {
		RequestManager.getInstance().getWithParams(buildFollowUrl(), buildFollowParams(uid, fileId, chkSign, type), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onStart() {
			}

			public void handleSuccess(String response) {
				if (view != null) {
					if (!StringUtils.isEmpty(response)) {
						// followResult gets the raw reply and the type; an empty reply produces no
						// callback.
						view.followResult(response,type);
					}
				}
			}

			public void handleError(String data) {
				if (view != null) {
					view.followResult(null,type);
				}
			}
		});
	}


	/**
	 * callback must not be null, because both outcomes are forwarded to it unchanged; this request
	 * is not stored, so cancelRequests cannot stop it.
	 */
	public void postQuestion(String text, String uid, String askStatus, String aid, final RequestCallback<String> callback) {
		RequestManager.getInstance().getWithParams(buildAddQuestionUrl(), buildAddQuestionParams(text, uid, askStatus, aid), new RequestCallback() {
			@Override
			public void onError(Object data) {
				handleError((String) data);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onStart() {
			}

			public void handleSuccess(String response) {
				callback.onSuccess(response);
			}

			public void handleError(String data) {
				callback.onError(data);
			}
		});
	}

	/**
	 *构建 问吧详情请求链接
	 */
	private String buildDetailUrl(String id,String uid){
		// The id is appended right after the sid resource with no key, and uid is added only when
		// it is non-empty.
		String initUrl = "https://h5.portal.example/api/getAskBarPlusDetail?"
				+ ReaderApplication.getInstace().getResources().getString(R.string.sid)
				+(StringUtils.isEmpty(id) ? "" : ""+id)
				+(StringUtils.isEmpty(uid) ? "" : "&uid="+uid);
		return initUrl;
	}

	/**
	 * 构造 问吧问题列表请求地址
	 */
	private String buildQuestionListUrl(String aid,String uid,String pageNum){
		// Only the sid resource, aid and the optional pageNum and uid parts make up this address;
		// empty values are left out.
		String initUrl = ""
				+ ReaderApplication.getInstace().getResources().getString(R.string.sid)
				+(StringUtils.isEmpty(aid) ? "" : ""+aid)
				+(StringUtils.isEmpty(pageNum) ? "" : "&pageNum="+pageNum)
				+(StringUtils.isEmpty(uid) ? "" : "&uid="+uid);
		return initUrl;
	}

	/**
	 * 构造问吧关注地址
	 */
	private String buildFollowUrl(){
		String url = "https://h5.portal.example/"
				+"api/submitAskBarPlusFollow?";
		return  url;
	}

	/**
	 * 构造问吧 关注参数
	 */
	@SuppressWarnings("static-access")
    private HashMap buildFollowParams(String uid, String aid,String signKey, int type){
		HashMap hashMap =null;
		try {
			//对原始字符串进行签名处理
			String effectivestr= ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+uid+aid;
			String sign = SignUtil.sign(this.signKey,effectivestr);
			hashMap= new HashMap();
			hashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
			hashMap.put("", aid);
			hashMap.put("uid",uid);
			hashMap.put("sign",sign);
			hashMap.put("type",""+type);
			LogUtil.debug("getFollowAskHashMap", "getFollowAskHashMap-hashMap:"+hashMap);
		} catch (Exception e) {
			hashMap = null;
		}
		return hashMap;
	}

	/**
	 * 问吧添加问题
	 */
	private String buildAddQuestionUrl(){
		String url ="https://h5.portal.example/"
				+"api/addAskBarPlusQuestion?";
		return url;
	}

	/**
	 * 问吧问题
	 */
	@SuppressWarnings("static-access")
    private HashMap buildAddQuestionParams(String text, String uid, String askStatus, String aid){
		// The map is created before signing, so if signing throws the map is returned empty rather
		// than null, unlike buildFollowParams.
		HashMap hashMap =new HashMap();
		try {
			//对原始字符串进行签名处理
			String effectivestr= ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+uid+aid+text;
			String sign = SignUtil.sign(signKey,effectivestr);
			hashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
			hashMap.put("content",text);
			hashMap.put("uid",uid);
			hashMap.put("askStatus",askStatus);
			hashMap.put("",aid);
			hashMap.put("sign",sign);
		} catch (Exception e) {
		}
		return hashMap;
	}

	public void cancelRequests() {
		if (view != null) {
			// Clearing the view first makes any callback that still arrives, including follow
			// replies, return without touching it.
			view = null;
		}
		if (listCall != null) {
			listCall.cancel();
		}
		if (questionListCall != null) {
			questionListCall.cancel();
		}
	}
}
