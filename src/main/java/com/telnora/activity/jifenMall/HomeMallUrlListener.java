package com.telnora.activity.jifenMall;

/**
 * 积分商城地址回调（{@link MallPresenter}取到地址后调用）
 */
public interface HomeMallUrlListener {

    /**
     * @param url 积分商城（兑吧免登录）地址；取不到时为""
     */
    void getHomeMallUrl(String url);
}
