/*
 * Reads the active network from ConnectivityManager and answers two questions about it: is any
 * network available, and is it Wi-Fi. Both checks treat "no active network" as false. Each call
 * queries the system service afresh, with nothing cached.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络辅助类
 * 
 */
public class NetworkUtils {

	/**
	 * 是否存在可用的网络连接
	 * 
	 * @param context
	 * @return true 存在可用的网络连接, false 不存在可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetwork = getActiveNetworkInfo(context);
		// This checks availability, not whether the connection is already established.
		return (activeNetwork != null && activeNetwork.isAvailable());
	}
	
	/**
	 * 是否存在可用的WIFI网络连接
	 * 
	 * @param context
	 * @return
	 */
    public static boolean isWifiConnected(Context context) {  
        NetworkInfo activeNetwork = getActiveNetworkInfo(context); 
        // Only the network type is compared, so a Wi-Fi network that is still connecting also
        // counts.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;  
    }
	
    private static NetworkInfo getActiveNetworkInfo(Context context) {  
        ConnectivityManager connectivity = (ConnectivityManager)  
                context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // This returns null when there is no default network, and the callers guard against that.
        return connectivity.getActiveNetworkInfo();
    }
    
}
