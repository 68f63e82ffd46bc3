/*
 * Stand-in for the Tencent TBS (X5) browser SDK (not served): its video player. The stand-in has
 * no TBS player, so canUseTbsPlayer answers false and callers use their own player.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TbsVideo {

    /** There is no TBS player in the stand-in. */
    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    /** Hands the video address to whatever app on the device plays videos. */
    public static void openVideo(Context context, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
