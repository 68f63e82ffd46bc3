/*
 * Receives a message string after a request to change personal info.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

/**
 * 修改个人信息
 */

public interface InfoView extends LoadingView{
    void modifyInfo(String message);
}
