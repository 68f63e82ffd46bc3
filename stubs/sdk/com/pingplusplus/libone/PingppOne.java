/*
 * Stand-in for the Ping++ payment SDK (not served). No payment can be made: showPaymentChannels
 * answers that nothing was paid (code 0, result "cancel") on the main thread. Code 1, paid, is
 * never sent.
 */
package com.pingplusplus.libone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PingppOne {

    /** The content type of the charge request to the app's server. */
    public static String CONTENT_TYPE = "application/json";

    private static String[] enabledChannels = new String[0];

    public static void enableChannels(String[] channels) {
        enabledChannels = channels == null ? new String[0] : channels.clone();
    }

    /** Shows no channels and answers unpaid. */
    public static void showPaymentChannels(Context context, String bill, String chargeUrl,
                                           final PaymentHandler handler) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                result.putExtra("code", 0);
                result.putExtra("result", "cancel");
                handler.handlePaymentResult(result);
            }
        });
    }
}
