/*
 * Receives the verification result as a single string.
 */
package com.telnora.activity.memberCenter.view;

import com.telnora.activity.welcome.view.feedback.LoadingView;

public interface VerifyView extends LoadingView{
    void verifyResult(String result);
}
