/*
 * Builds a map from a route name ("router" plus the first MLinkRouter key) to an activity class
 * name. getRoutes tries the in-memory map first, then JSON stored in CacheManager, and only then
 * scans the package's declared activities by reflection, saving the result back to the cache.
 * getInstance is a double-checked singleton over a volatile field that keeps the first caller's
 * context. The public constructor can still create separate instances, each with its own map.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.telnora.activity.ReaderApplication;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.state.JsonUtils;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;

public class RouterMapper {
	private Context context;
	public CacheManager cache;
	private static volatile RouterMapper instance;
	public static String routerPrefix = "router";
	public static String routerCacheKey = "aCacheRouterKeys";

	private RouterMapper(){}
	public RouterMapper(Context context){
		
		this.context = context;
		if(cache==null){
			// On a new instance the field is always null here, so the shared cache is always
			// fetched.
			cache = CacheManager.getInstance(context);
		}
	}
	public static RouterMapper getInstance(Context context){
		if (instance == null) {
			synchronized (RouterMapper.class) {
				if (instance == null) {
					instance = new RouterMapper(context);
				}
			}
		}
		return instance;
	}
	
	private HashMap<String,String> routes = new HashMap<String, String>();
    public HashMap<String, String> getRoutes(){
    	
    	// Only a non-empty map short-circuits; an empty map repeats the cache lookup and the scan
    	// on every call.
    	if(routes != null && routes.size()>0){
    		return routes;
    	}
    	
    	if(cache==null){
			cache = CacheManager.getInstance(ReaderApplication.getInstace());
		}

    	HashMap<String, String> temp = JsonUtils.parseStringMap(cache.get(routerCacheKey));
    	if(temp != null ){
    		// The cached map replaces the field whenever it parses to a non-null value, even an
    		// empty one, which then falls through to the scan.
    		routes = temp;
    	}
    	
    	if(routes == null || routes.size()<=0){
    		try {
    			ActivityInfo activityInfos[] = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
    			for(ActivityInfo info : activityInfos){
    				
    				try {
    					Class<?> cls = Class.forName(info.name);
						MLinkRouter route = cls.getAnnotation(MLinkRouter.class);
						
						if(route!=null && route.keys()!=null && route.keys().length>0){
							
							// Only the first key is used: keys {"detail", "x"} on com.a.Detail
							// give "routerdetail" → "com.a.Detail".
							routes.put(routerPrefix + route.keys()[0], info.name);
						}
						
					} catch (Exception e) {
					}
    				
    			}
    			// The map is cached even when the scan finds nothing.
    			cache.put(routerCacheKey, JsonUtils.mapToJson(routes));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return routes;
    }
	
	
    
	
}
