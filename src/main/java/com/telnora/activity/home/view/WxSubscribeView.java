/*
 * Takes the result text of a subscribe-message request as a plain string.
 */
package com.telnora.activity.home.view;

public interface WxSubscribeView {
    void sendWxSubMsgResult(String result);
}
