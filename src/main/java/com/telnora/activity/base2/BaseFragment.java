/*
 * Gives fragments the shared application, cache and logged-in account. onCreate parses the cached
 * "login" string once into account. getAccountInfo re-reads the cache and refreshes the field,
 * while saveAccountInfo writes the cache.
 */
package com.telnora.activity.base2;

import android.os.Bundle;
import android.view.View;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 基础Fragment
 *
 */
public abstract class BaseFragment extends BaseLazyFragment implements LoadingView {

    public ReaderApplication application = null;
    public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    public Account account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == application) {
            // Needs activity to be attached by the time onCreate runs.
            application = (ReaderApplication) activity.getApplication();
        }
        String account_str = cache.getAsString("login");
        LogUtil.log(logTag, logTag + "-BaseFragment-account_str-"
                + account_str);
        // Loaded only once here. Later logins reach this field only through getAccountInfo().
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the field without reading the cache, so it is null if nobody was logged in at
     * creation and stale after a later login until getAccountInfo runs.
     */
    public Account getAccount() {
        return this.account;
    }

    /**
     * 获取登录信息
     *
     * @return
     */
    public Account getAccountInfo() {
        // A blank or missing entry returns null but leaves the field holding any earlier account.
        String account_str = cache.getAsString("login");
        LogUtil.log(logTag, logTag + "-getAccountInfo-"
                + account_str);
        if (account_str != null && !account_str.trim().equals("")) {
            Account account = Account.objectFromData(account_str);
            this.account = account;
            return account;
        }
        return null;
    }

    /**
     * 存储新的登录账户信息
     *
     * @param account 登录账户信息
     */
    public void saveAccountInfo(String account) {
        // Does not update the account field. The next getAccountInfo() call picks up the new value.
        cache.put("login", account);
    }
}
