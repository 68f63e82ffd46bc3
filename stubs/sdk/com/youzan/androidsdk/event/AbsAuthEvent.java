/*
 * Stand-in for the Youzan shop SDK (not served): subscribed on a shop browser, called when the shop
 * wants the user signed in. needLogin tells whether the page cannot go on without a sign-in.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean needLogin);
}
