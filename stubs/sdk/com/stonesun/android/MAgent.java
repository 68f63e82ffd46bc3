/*
 * Stand-in for the Stonesun news agent SDK (not served): its analytics agent's debug switch.
 */
package com.stonesun.android;

public class MAgent {

    public static void setDebugMode(boolean debug) {
    }
}
