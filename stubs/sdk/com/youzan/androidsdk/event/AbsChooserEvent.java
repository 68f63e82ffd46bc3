/*
 * Stand-in for the Youzan shop SDK (not served): subscribed on a shop browser, called when a shop
 * page asks for a file; the subscriber starts the picker intent with the request code.
 */
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {

    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
