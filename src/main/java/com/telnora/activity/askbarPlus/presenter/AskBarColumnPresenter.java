/*
 * Fetches ask-bar list pages and sends follow requests over HTTP through RequestManager, then
 * pushes the results to an AskBarColumnView. loadAskBarList loads the first page and reports it
 * with mode 0. loadMoreAskBarList parses the next page by hand and reports it with mode 1. Both
 * tell the view whether more pages may exist and which aid to use as the next cursor. followAskBar
 * sends a signed follow request and hands the raw reply back together with the type it was given,
 * and since no callback checks the view for null, the view must stay usable until replies arrive.
 */
package com.telnora.activity.askbarPlus.presenter;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.askbarPlus.view.AskBarColumnView;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.home.model.AskBarListResponse;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskBarColumnPresenter implements Presenter {
	private AskBarColumnView view;
	private String currentQuery="";
	public AskBarColumnPresenter(AskBarColumnView view){
		this.view=view;
	}

	@Override
	public void init() {
		
	}
	
	/**
	 * rowNumber is the page size sent to the server and lastId is the cursor; the view gets
	 * showLoading before the request, and hideLoading after any reply or error.
	 */
	public void loadAskBarList(String uid, int rowNumber,int lastId){
		LogUtil.debug("AskBarColumnPresenterIml","AskBarColumnPresenterIml-onMyRefresh-get-rowNumber+"+rowNumber);
		RequestManager.getInstance().getRequest(buildAskBarListUrl(uid, rowNumber,lastId), new RequestCallback() {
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
				view.showLoading();
			}

			public void handleSuccess(String response) {
				AskBarListResponse obj = null;
				if (!StringUtils.isEmpty(response)) {
					obj = AskBarListResponse.objectFromData(response);
					if (obj != null) {
						if (obj.getList() != null) {
							if (obj.getList().size() > 0) {
								// A page of 10 or more items means more may follow, and the cursor
								// is the aid of the last item: 10 items with a last aid of 57 give
								// true and 57, while 7 items give false.
								view.setPagingState(obj.getList().size() >= 10, obj.getList().get(obj.getList().size() - 1).getAid(), 0);
								view.showList(obj.getList(),0);
							} else {
								view.setPagingState(false, 0, 0);
								view.showList((ArrayList<AskBarListResponse.ListEntity>)null,0);
							}
						} else {
							view.setPagingState(false, 0, 0);
							view.showList((ArrayList<AskBarListResponse.ListEntity>)null,0);
						}
					} else {
						view.setPagingState(false, 0, 0);
						view.showList((ArrayList<AskBarListResponse.ListEntity>)null,0);
					}
				} else {
					// An empty reply clears the list but, unlike the other empty cases, leaves the
					// paging state as it was.
					view.showList((ArrayList<AskBarListResponse.ListEntity>)null,0);
				}
				view.hideLoading();
			}

			public void handleError(String data) {
				// On error the list is cleared and the view gets the error text as received.
				view.showList((ArrayList<AskBarListResponse.ListEntity>)null,0);
				view.hideLoading();
				view.showError(data);
			}
		});
	}
	
	/**
	 * fileid is the cursor from the previous page and goes into the address as lastFileID; results
	 * are reported with mode 1 so the view can tell them from a first page.
	 */
	public void loadMoreAskBarList(String uid, int fileid, final int rowNumber){
		RequestManager.getInstance().getRequest(buildArticlesUrl(uid,fileid,rowNumber), new RequestCallback() {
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
				try {
					// A substring check for list guards the parse; a reply without it is treated
					// as an empty last page.
					if (!StringUtils.isEmpty(response) && response.contains("list")) {
						new HashMap();
						JSONObject jsonObject = new JSONObject(response);
						JSONArray jsonObject2 = jsonObject.getJSONArray("list");
						ArrayList<AskBarListResponse.ListEntity> moreList = new ArrayList<>();
						for (int i = 0; i < jsonObject2.length(); i++) {
							JSONObject object = jsonObject2.getJSONObject(i);
							AskBarListResponse.ListEntity info = new AskBarListResponse.ListEntity();
							// The server's fileID becomes the item's aid, which the next page
							// request uses as its cursor.
							info.setAid(object.optInt("fileID"));
							info.setTitle(object.optString("title"));
							// Optional fields are set only when their string is non-empty, and
							// otherwise keep the entity's defaults.
							if (!StringUtils.isEmpty(object.optString("tag"))) {
								info.setTag(object.optString("tag"));
							}
							if (!StringUtils.isEmpty(object.optString(""))) {
								info.setImgUrl(object.optString(""));
							}
							if (!StringUtils.isEmpty(object.optString("提问开始时间"))) {
								// The begin and end times get :00 appended to the server value.
								info.setBeginTime(object.optString("提问开始时间")+":00");
							}
							if (!StringUtils.isEmpty(object.optString("提问结束时间"))) {
								info.setEndTime(object.optString("提问结束时间")+":00");
							}
							// Every item parsed here is marked with askbar type 1.
							info.setAskbarType(1);
							LogUtil.debug("getAskBarColumnListDataBefore","-getAskBarColumnListDataBefore-"+ JsonUtil.toJson(info));
							moreList.add(info);
						}
						final int per_page_count = 10;
						if (moreList.size() > 0) {
							// Same rule as the first page: 10 or more items means another page may
							// exist.
							view.setPagingState(moreList.size() >= per_page_count, moreList.get(moreList.size() - 1).getAid(), 1);
							view.showList(moreList,1);
						} else {
							view.setPagingState(false, 0, 1);
							view.showList((ArrayList<AskBarListResponse.ListEntity>)null,1);
						}
					} else {
						view.setPagingState(false, 0, 1);
						view.showList((ArrayList<AskBarListResponse.ListEntity>)null,1);
					}
				} catch (Exception e) {
					// Any parse failure is reported as an empty last page rather than as an error.
					LogUtil.debug("JSON", "JSON:" + e.getMessage());
					view.setPagingState(false, 0, 1);
					view.showList((ArrayList<AskBarListResponse.ListEntity>)null,1);
				}
			}

			public void handleError(String data) {
				// A network error here only clears the appended page; the paging state is left
				// alone.
				view.showList((ArrayList<AskBarListResponse.ListEntity>)null,1);
			}
		});
	}


	/**
	 * type is passed back unchanged with the result so the view can tell which action the reply
	 * answers.
	 */
	public void followAskBar(String uid, final String fileId, String signKey, final int type) {
		RequestManager.getInstance().getWithParams(buildFollowUrl(), buildFollowParams(uid, fileId, signKey, type), new RequestCallback() {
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
				// An empty reply is ignored and the view gets no callback; a network error reports
				// null instead.
				if (!StringUtils.isEmpty(response)) {
					view.followResult(response, type);
				}
			}

			public void handleError(String data) {
				view.followResult(null, type);
			}
		});
	}


	/**
	 *构建 问吧动态列表请求链接
	 */
	private String buildAskBarListUrl(String uid,int rowNumber,int lastFileID){
		// uid must not be null because it is trimmed; it is added only when it is not blank, and
		// the sid resource follows the question mark as it is.
		String initUrl = "https://h5.portal.example/api/getAskBarPlusList?"
				+ ReaderApplication.getInstace().getResources().getString(R.string.sid)
				+ "&rowNumber="+rowNumber
				+"&lastID="+lastFileID
				+(StringUtils.isEmpty(uid.trim()) ? "" : "&uid="+uid);
		return initUrl;
	}
	/**
	 *构建 问吧动态列表请求链接
	 */
	private String buildArticlesUrl(String uid,int lastFileID,int rowNumber){
		// The post_sid resource and uid are joined with no separator, followed by the cursor and
		// the page size.
		String initUrl = "https://h5.portal.example/" +
				"api/getArticles?" +
				"&sid=" + ReaderApplication.getInstace().getResources()
				.getString(R.string.post_sid)+""+(uid)+"&lastFileID="+lastFileID+"&rowNumber="+rowNumber;
		return initUrl;
	}

	/**
	 * 构造问吧关注地址
	 */
	private String buildFollowUrl(){
		String url = "https://h5.portal.example/" +
				"api/submitAskBarPlusFollow?";
		return  url;
	}

	/**
	 * 构造问吧 关注参数
	 */
	@SuppressWarnings("static-access")
    private HashMap buildFollowParams(String uid, String aid, String signKey, int type){
		HashMap hashMap =null;
		try {
			//对原始字符串进行签名处理
			String effectivestr= ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+uid+aid;
			String sign = SignUtil.sign(signKey,effectivestr);
			hashMap= new HashMap();
			hashMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
			hashMap.put("", aid);
			hashMap.put("uid",uid);
			hashMap.put("sign",sign);
			hashMap.put("type",""+type);
			LogUtil.debug("getFollowAskHashMap", "getFollowAskHashMap-hashMap:"+hashMap);
		} catch (Exception e) {
			// Any failure while building, including during signing, yields a null map, which
			// followAskBar still passes to the request.
			hashMap = null;
		}
		return hashMap;
	}

}
