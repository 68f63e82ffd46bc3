/*
 * Runs keyword searches for a SearchView. search builds a request URL and sends it through
 * RequestManager with this object as the callback, which then reports onStart, onSuccess and
 * onError back here. A successful response string is parsed into a list of string maps and handed
 * to the view with a has-more flag. Errors hide the loading state and show a fixed error string.
 * The view is held until detach, which drops it and cancels the latest request, so any callback
 * that arrives afterwards changes nothing on screen.
 */
package com.telnora.activity.search.presenter;

import android.content.Context;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.search.view.SearchView;
import com.telnora.activity.welcome.presenter.Presenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class SearchPresenter implements RequestCallback, Presenter {

    private static final String TAG = SearchPresenter.class.getSimpleName();
    private SearchView view;
    private Context context;
    /**
     * Only the most recent request is kept, since each search overwrites it, so detach can cancel
     * only that one.
     */
    private Call call = null;

    @Override
    public void onError(Object retrofiterror) {

        // The error object is cast to String, but its text is not shown, because showError always
        // displays the fixed input_key_error string.
        showError((String) retrofiterror);

    }

    @Override
    public void onSuccess(Object response) {

        showResults((String) response);
    }

    public SearchPresenter(Context context, SearchView Searchview) {

        this.context = context;
        this.view = Searchview;
    }

    @Override
    public void init() {

    }

    public void search(String keyword, int start, boolean isSearchPaper) {

        // A whitespace-only keyword shows the input_key prompt instead of sending a request; a
        // null keyword throws here.
        if (!keyword.trim().equals("")) {
            call = RequestManager.getInstance().getRequest(buildUrl(keyword, start, isSearchPaper), this);
        } else {//输入错误提示
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
        }


    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }

    }

    /**
     * A page of exactly 20 items counts as having more. So a final page of exactly 20 results
     * still leads to one more request.
     */
    public void showResults(String response) {
        ArrayList<HashMap<String, String>> mData = parseList(response);
        boolean mHasMore = false;
        if (mData != null && mData.size() == 20) {
            mHasMore = true;
        }

        if (view != null) {
            view.hideLoading();
            view.loadSearchData(mData, mHasMore);
        }

    }

    /**
     * Each element of the response's list array becomes a map from its keys to the toString of
     * their values, so nested objects arrive as JSON text. Any parse failure is swallowed, and the
     * items parsed before it are returned. The result may be empty but is never null.
     */
    private ArrayList<HashMap<String, String>> parseList(String response) {
        ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

        try {
            // A null or empty response yields an empty list without any parsing.
            if (null != response && !response.equals("")) {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject object = (JSONObject) array.get(i);
                    Iterator<?> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        map.put(key, object.get(key).toString());
                    }
                    newsList.add(map);
                }
            } else {
                newsList.clear();
            }


        } catch (Exception e) {

        }

        return newsList;
    }

    public void showError(String error) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    /**
     * The sid string resource is appended directly after the question mark. For keyword "a b",
     * start 20 and isSearchPaper true, the query then ends with
     * &keyword=a+b&rowNumber=20&hasPaper=1.
     */
    private String buildUrl(String keyword, int start, boolean isSearchPaper) {
        String url = "https://h5.newsportal.example/api/searchAll?";
        url += context.getResources().getString(R.string.sid);
        String content;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to the raw
            // keyword is not reached in practice.
            content = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = keyword;
        }

        url += "&keyword=" + content;
        url += "&rowNumber=" + start;
        url += "&hasPaper=" + ((isSearchPaper) ? 1 : 0);
        return url;
    }

    public void detach() {

        if (view != null) {
            view = null;
        }

        if(call != null){
            call.cancel();
        }
    }
}
