/*
 * Stand-in for the Ping++ payment SDK (not served): receives the payment result, an Intent whose
 * extras hold "code" (1 = paid) and "result".
 */
package com.pingplusplus.libone;

import android.content.Intent;

public interface PaymentHandler {

    void handlePaymentResult(Intent data);
}
