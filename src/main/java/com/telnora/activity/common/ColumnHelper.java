/*
 * Keeps a news reader's column lists and builds one column's display list. requestColumns
 * downloads the column list for a site and parent column into a cache file. fetchColumns later
 * reads that same file, whose name comes from cacheKey, into Column beans and stores its version
 * through saveColumn, so a request must succeed before a fetch can return columns.
 * readChosenColumns and readUnChosenColumns read the user's custom column choices from a per-site
 * folder. buildArticleList merges a column's raw JSON parts into one ordered list of string maps,
 * placing ads by adOrder and dropping expired ones through isEndTimeAfterNow, and stores the
 * top-section count in the shared static articleTotal.
 */
package com.telnora.activity.common;

import android.content.Context;

import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.ColumnVersion;
import com.telnora.activity.bean.NoticeColumn;
import com.telnora.activity.provider.NewsColumnAttDao;
import com.telnora.activity.util.JsonUtil;
import com.telnora.activity.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnHelper {
	/**
	 * Count of entries in the top section of the list last built by buildArticleList, which is
	 * articles plus type 1 ads and never the notice or special entries. Each build resets it to 0,
	 * and it is shared by all callers, so it reflects only the most recent call.
	 */
	public static int articleTotal = 0;
	/**
	 * 内容下载器
	 */
	private static ContentDownloader networkLoader = new ContentDownloader();
	
	public static boolean initialized = false;
	
	/**
	 * 根据前缀、siteId和parentColumnId生成缓存文件名
	 * @param preName
	 * @param siteId
	 * @param parentColumnId
	 * @return
	 */
	public static String cacheKey(String preName, int siteId, int parentColumnId) {
		// Joins the parts with fixed separators, e.g. ("getColumns", 3, 12) gives
		// getColumns_siteId_3_parentColumnId_12. requestColumns and fetchColumns both use it, so
		// the file one writes is the file the other reads.
		StringBuffer bfCacheKey = new StringBuffer();
		bfCacheKey.append(preName).append("_siteId_").append(siteId).append("_parentColumnId_").append(parentColumnId);
		return bfCacheKey.toString();
	}
	
	
	/**
	 * 读取自定义栏目中所有选择的栏目
	 * @param context
	 * @param siteId
	 * @return
	 */
	public static ArrayList<Column> readChosenColumns(Context context, int siteId) {
		// Starts empty, so a missing file or null content returns an empty list. When the file
		// exists, the result of JsonUtil.parseColumnList replaces it as is, and the loop below
		// only logs each entry.
		ArrayList<Column> chosenColumnArry = new ArrayList<Column>();
		String chosenColumn = "chosenColumn";
		// The file is looked up in the folder siteId plus CustomColumn under the name
		// chosenColumn; readUnChosenColumns uses the same folder with the name unChosenColumn.
		File columnCahceFile = FileUtils.getFile(context, siteId + File.separator + "CustomColumn", 
				chosenColumn, FileUtils.defaultMode);
		LogUtil.debug("ReaderHelper", "自定义栏目文件是否存在==" + columnCahceFile.exists());
		if (columnCahceFile.exists()) {
			String temp_strChoseColumns = FileUtils.readFile(columnCahceFile);
			LogUtil.debug("ReaderHelper", "读取自定义栏目文件中的数据==" + temp_strChoseColumns);
			if (temp_strChoseColumns != null) {
				chosenColumnArry = JsonUtil.parseColumnList(temp_strChoseColumns);
				if (chosenColumnArry != null && chosenColumnArry.size() > 0) {
					for (int i = 0; i < chosenColumnArry.size(); i++) {
						LogUtil.debug("ReaderHelper", "读取自定义栏目文件," + i + "==" + chosenColumnArry.get(i).toString());
					}
				}
			}
		}
		return chosenColumnArry;
	}
	
	/**
	 * 读取自定义栏目中所有未选择的栏目
	 * @param context
	 * @param siteId
	 * @return
	 */
	public static ArrayList<Column> readUnChosenColumns(Context context, int siteId) {
		// Works like readChosenColumns, but reads the unChosenColumn file; an empty list comes
		// back when that file is absent or reads as null.
		ArrayList<Column> unChosenColumnArry = new ArrayList<Column>();
		String unChosenColumn = "unChosenColumn";
		File columnCahceFile = FileUtils.getFile(context, siteId + File.separator + "CustomColumn", 
				unChosenColumn, FileUtils.defaultMode);
		LogUtil.debug("ReaderHelper", "自定义栏目文件是否存在==" + columnCahceFile.exists());
		if (columnCahceFile.exists()) {
			String temp_strUnChoseColumns = FileUtils.readFile(columnCahceFile);
			LogUtil.debug("ReaderHelper", "读取自定义栏目中没有选择的数据==" + temp_strUnChoseColumns);
			if (temp_strUnChoseColumns != null) {
				unChosenColumnArry = JsonUtil.parseColumnList(temp_strUnChoseColumns);
				if (unChosenColumnArry != null && unChosenColumnArry.size() > 0) {
					for (int i = 0; i < unChosenColumnArry.size(); i++) {
						LogUtil.debug("ReaderHelper", "读取自定义栏目中没有选择的数据," + i + "==" + unChosenColumnArry.get(i).toString());
					}
				}
			}
		}
		return unChosenColumnArry;
	}
	
	/**
	 * 从本地缓存文件读取栏目，并保存栏目版本
	 * @param context
	 * @param siteId
	 * @param parentColumnId
	 * @return
	 */
	public static ArrayList<Column> fetchColumns(Context context, int siteId, int parentColumnId) {
		// Returned empty when the cache file is missing, has no columns or fails to parse. If an
		// exception is thrown partway through the loop, the columns built so far are returned and
		// the version is not saved.
		ArrayList<Column> makeColumnsList = new ArrayList<Column>();
		JSONArray columnArray = new JSONArray();
		long version = 0;
		InputStream fileInputStream = null;
		String strColumns = "";
		// Same folder and name that requestColumns downloads into, so data is only found after a
		// successful request for the same siteId and parentColumnId.
		String cacheFilePrivateKey = cacheKey("getColumns", siteId, parentColumnId);
		File subColumnCahceFile = FileUtils.getFile(context, "FounderReader"
				+ File.separator + parentColumnId, cacheFilePrivateKey,
				FileUtils.getCacheMode());
		int columnCount = 0;
		try {
			if (subColumnCahceFile.exists()) {
				fileInputStream = new FileInputStream(subColumnCahceFile);
				strColumns = FileUtils.readStream(fileInputStream);
				System.out.println("getColumnsByAttId：strColumns===" + strColumns);
				LogUtil.debug("ReaderHelper", "getColumnsByAttId：strColumns===" + strColumns);
				if (strColumns != null) {
					// Expects an object with a numeric version and a columns array; a missing key
					// throws, the catch below absorbs it and the list stays empty.
					JSONObject json = new JSONObject(strColumns);
					version = json.getLong("version");
					columnArray = (JSONArray) json.get("columns");
					LogUtil.debug("ReaderHelper", "getColumnsByAttId===columnArray===" + columnArray);
				}
				if (columnArray != null) {
					columnCount = columnArray.length();
				}
				if (columnCount != 0) {
					makeColumnsList = new ArrayList<Column>();
					for (int i = 0; i < columnCount; i++) {
						JSONObject c = (JSONObject) columnArray.get(i);
						Column post = new Column();
						// columnId, columnName and topCount are required because getInt and
						// getString throw when they are absent; every other field falls back to
						// its opt default, e.g. columnType and columnStyle become "0".
						post.setColumnId(c.getInt("columnId"));
						post.setColumnName(c.getString("columnName"));
						post.setColumnImgUrl(c.optString("phoneIcon", ""));
						post.setHighColumnImgUrl(c.optString("padIcon", ""));
						post.setLinkUrl(c.optString("linkUrl", ""));
						post.setColumnTopNum(c.getInt("topCount"));
						post.setColumnType(c.optString("columnType","0"));
						post.setColumnStyle(c.optString("columnStyle","0"));
						post.setColumnValue(c.optString("columnvalue", ""));
						
						// The JSON key noShowcolumn is passed straight to setShowcolumn, and is
						// false when absent.
						post.setShowcolumn(c.optBoolean("noShowcolumn", false));
						
						post.setForbidden(c.optBoolean("isForbidden", false));
						
						//栏目描述字段
						post.setDescription(c.optString("description", ""));
						
						//栏目的全路径Name
						post.setFullNodeName(c.optString("fullNodeName",""));
						
						makeColumnsList.add(post);
					}
					// saveColumn is reached only when at least one column was parsed, so an empty
					// columns array stores no version.
					ColumnVersion columnVersion = new ColumnVersion();
					columnVersion.setParentColumnId(parentColumnId);
					columnVersion.setVersion(version);
					columnVersion.setSiteId(siteId);
					saveColumn(context, columnVersion, version);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.getMessage();
		}finally{
			// Closes the stream on every path, including after a parse exception; a failure to
			// close is ignored.
			if (fileInputStream!=null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return makeColumnsList;

	}
	
	/**
	 * 解析栏目文件中的文章Json串，把文章、专题专栏、广告、公告和专题合并成显示列表
	 * 使用的键：articles、rownum、sub、subname、suburl、cid、adv、notice、lastID、special
	 * @param params
	 * @param topNum
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> buildArticleList(HashMap params, int topNum){
		// Articles to show, plus the merged sub entry, before they are split into the top and rest
		// sections.
		ArrayList<HashMap<String, String>> displayArticleArray = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> returnArticleList = new ArrayList<HashMap<String, String>>();
		//广告文章
		ArrayList<HashMap<String, String>> adList = 
				new ArrayList<HashMap<String, String>>();
		
		//公告文章
		ArrayList<HashMap<String, String>> noticeList =
				new ArrayList<HashMap<String, String>>();
		
		//专题专栏
		ArrayList<HashMap<String, String>> specialList =
				new ArrayList<HashMap<String, String>>();
		// When rownum from params is non-zero, no article goes to the top section.
		int rownum = 0;
		// Holds lastID from params; the notice is shown only when it is 0.
		int pre_noticeRowNum = 0;
		articleTotal = 0;		
		try {
			if(params!=null){
				//取文章相关信息
				if (params.containsKey("articles")) {
					JSONArray articlesJsonArray = new JSONArray(
							(String)params.get("articles"));
					if (articlesJsonArray != null &&
							articlesJsonArray.length() > 0) {
						int listSize = articlesJsonArray.length();
						LogUtil.info("==articles===listSize="+listSize,"");
						for (int i=0; i < listSize; i++) {
							JSONObject jsonObject = new JSONObject(
									articlesJsonArray.get(i).toString());
							//验证是否显示
							if (jsonObject != null &&
									jsonObject.optInt("isHide") == 0) {
								HashMap<String, String> tmpData = new HashMap<String, String>();
								Iterator<?> keys = jsonObject.keys();
								while (keys.hasNext()) {
									String key = (String) keys.next();
									Object value = jsonObject.get(key);
									tmpData.put(key, value.toString());
								}
								if(tmpData.size() > 0)
									displayArticleArray.add(tmpData);
							}
						}
					}
				}
				
				//rownum不为0时，所有文章都放在后面的列表
				if (params.containsKey("rownum")) {
					rownum = Integer.parseInt(params.get("rownum").toString());
					LogUtil.info("========rowNum===",rownum+"");
				}
				
				//取专题专栏相关信息
				if (params.containsKey("sub")){
					// Keys from every object in the sub array are merged into one map, so a key
					// repeated in a later object overwrites the earlier value. The map gets
					// subname, suburl and cid and becomes a single extra entry at the end of the
					// article list.
					JSONArray subJA = new JSONArray((String)params.get("sub"));
					//把栏目类型和栏目id存入hashMap；
					HashMap<String, String> subHashMap = new HashMap<String, String>();
					if(subJA != null && subJA.length() > 0) {
						int listSize = subJA.length();
						for (int i=0; i < listSize; i++) {
							JSONObject jsonObject = new JSONObject(subJA.get(i).toString());
							Iterator<?> keys = jsonObject.keys();
							while (keys.hasNext()) {
								String key = (String)keys.next();
								Object value = jsonObject.get(key);
								subHashMap.put(key, value.toString());
							}
						}
					}
					
					//扩展属性
					if(params.containsKey("subname")){
						subHashMap.put("subname", (String)params.get("subname"));
					}
					if(params.containsKey("suburl")){
						subHashMap.put("suburl", (String)params.get("suburl"));
					}
					if(params.containsKey("cid")){
						subHashMap.put("cid", (String)params.get("cid"));
					}
					
					if(subHashMap.size() > 0){
						displayArticleArray.add(subHashMap);
					}
				}
				
				JSONArray advJsonArray = null;	
				if(params != null && params.containsKey("adv")){
					try {
						// An adv string that fails to parse leaves advJsonArray null, so ads are
						// skipped without aborting the list.
						advJsonArray = new JSONArray((String)params.get("adv"));
					} catch (Exception e) {
					}
					
					if (advJsonArray != null && advJsonArray.length() > 0) {
						int advArraySize = advJsonArray.length();
						// Previous ad's adOrder and type. An ad is dropped only when both match
						// the ad just before it, so with these starting values a first ad with
						// adOrder 8 and type 8 is dropped too. A non-integer adOrder or type makes
						// getInt throw, and the outer catch then returns an empty list.
						int pre_order = 8; 
						int pre_type = 8;
						for (int i=0; i<advArraySize; i++) {
							JSONObject advJO = new JSONObject(advJsonArray.get(i).toString());
							HashMap<String, String> tmpData = new HashMap<String, String>();
							Iterator<?> keys = advJO.keys();
							while (keys.hasNext()) {
								String key = (String)keys.next();
								Object value = advJO.get(key);
								tmpData.put(key, value.toString());
							}
							if(tmpData.size() > 0){
								//8代表广告类型的标示
								tmpData.put("articleType", "8");
								if (pre_order != advJO.getInt("adOrder")) {//如果广告的顺序不同就添加
									adList.add(tmpData);
								}else if (pre_order == advJO.getInt("adOrder") && pre_type != advJO.getInt("type")) {//排序相同并且类型不同就添加
									adList.add(tmpData);
								}
								pre_order = advJO.getInt("adOrder");
								pre_type = advJO.getInt("type");
							}
						}
						
					}
				}
				//公告
				if (params != null && params.containsKey("notice")) {
					String jsonString =  (String)params.get("notice");
					NoticeColumn noticeColumn = NoticeColumn.objectFromData(jsonString);
					//lastID为0时才显示公告
					pre_noticeRowNum = (Integer)params.get("lastID");
					LogUtil.info("========noticeLastID=",pre_noticeRowNum+"");
					HashMap<String, String> tmpData = new HashMap<String, String>();
					// A notice entry is made only when the notice column has articles and there is
					// at least one article or sub entry. It keeps the raw notice JSON under
					// noticeJson.
					if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0 && displayArticleArray.size() > 0) {
						tmpData.put("articleType", "10"); //10代表公告类型的标示
						tmpData.put("noticeName", noticeColumn.getColumn().getColumnName());
						tmpData.put("noticeJson", (String)params.get("notice"));
					}
					
					if (tmpData.size() > 0) {
						noticeList.add(tmpData);
					}
				}
				
				//专题
				if (params.containsKey("special") && displayArticleArray != null && displayArticleArray.size() > 0) {
					// Like the notice, the special entry is made only when something else is
					// shown, and it carries the raw special JSON under specialJson.
					HashMap<String, String> specialHashMap = new HashMap<String, String>();
					specialHashMap.put("articleType", "11");
					String jsonString  =  (String)params.get("special");
					specialHashMap.put("specialJson", jsonString);
					if(specialHashMap.size() > 0){
						specialList.add(specialHashMap );
					}
				}
				
			}
			
			//对广告的顺序进行排序 比较器
			class Sort implements Comparator {
			
				@Override
				public int compare(Object o1, Object o2) {
					Map<String, String> m1 = ( Map<String, String>)o1; 
					Map<String, String> m2 =(Map<String, String>)o2;
					//升序。
					return compareAdOrder(m1, m2);
				}
				
			
				/**
				 * Ascending by adOrder parsed as int. After sorting, the last ad in each group
				 * below holds the largest adOrder, which the merge loops use as their bound.
				 */
				public int compareAdOrder(Map<String, String> m1, Map<String, String> m2) {
					return Integer.parseInt(m1.get("adOrder")) - Integer.parseInt(m2.get("adOrder"));
				}
			}
			//排序广告列表
			Collections.sort(adList, new Sort());
			
			ArrayList<HashMap<String, String>> topArticleList = new ArrayList<HashMap<String, String>>(); //前部合并后的列表
			ArrayList<HashMap<String, String>> restArticleList = new ArrayList<HashMap<String, String>>(); //后部合并后的列表
			ArrayList<HashMap<String, String>> adColumnList = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> noAdColumnList = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> adNoColumnList = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> noAdNoColumnList = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> adArrayList = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> homeArrayList = new ArrayList<HashMap<String, String>>();
			// The first topNum articles go to the top section only when rownum is 0; every other
			// article goes to the rest section. E.g. topNum 3, 5 articles and rownum 0 give 3 top
			// and 2 rest.
			for(int i = 0; i < displayArticleArray.size(); i++){
				HashMap<String, String> map = displayArticleArray.get(i);
				if(i < topNum && rownum == 0){
					adNoColumnList.add(map);
				}else{
					noAdNoColumnList.add(map);
				}
			}
			// Ads whose endTime has passed or cannot be parsed are dropped. Type "1" ads go to the
			// top section and all other types go to the rest section.
			if(adList != null &&adList.size() >0){
				for(int i = 0; i < adList.size(); i++){
					HashMap<String, String> map = adList.get(i);
					if(map.containsKey("type") && "1".equalsIgnoreCase(map.get("type"))){
						if (isEndTimeAfterNow((String)map.get("endTime"))) {
							adColumnList.add(map);
						}
					}else{
						if (isEndTimeAfterNow((String)map.get("endTime"))) {
							noAdColumnList.add(map);
						}
					}
				}
			}
			
			if(adColumnList.size() >0){
				int[] orderNums = new int[adColumnList.size()];
				for(int i = 0; i < adColumnList.size(); i++){
					HashMap<String, String> hm = adColumnList.get(i);
					orderNums[i] = Integer.parseInt(hm.get("adOrder"));
				}
			}
			
			if(noAdColumnList.size() >0){
				int[] orderNum_s = new int[noAdColumnList.size()];
				for(int i = 0; i < noAdColumnList.size(); i++){
					HashMap<String, String> hm = noAdColumnList.get(i);
					orderNum_s[i] = Integer.parseInt(hm.get("adOrder"));
				}
			}
			
			//把type为1的广告按adOrder插入前topNum条文章中
			int noAdSize = adNoColumnList != null ? adNoColumnList.size() > 0 ? adNoColumnList.size() : 0 : 0;
			// Holds the largest type 1 adOrder; looping for the top article count plus this value
			// gives enough iterations for every article and every ad position.
			int size = 0;
			if(adColumnList != null && adColumnList.size() > 0)
				size = Integer.parseInt(adColumnList.get(adColumnList.size() - 1).get("adOrder"));
			// adOrderRange is the 1-based position of the last filled slot. noAdSplit counts
			// iterations that placed an ad, so i - noAdSplit is the index of the next unused
			// article.
			int adOrderRange = 0;
			int noAdSplit = 0;
			for(int i = 0; i < noAdSize + size; i++){
				boolean adPlaced = false;
				if(adColumnList != null && adColumnList.size() > 0){
					// An ad is placed when its adOrder equals the next position. Because the list
					// is sorted, ads with consecutive orders such as 2 and 3 can both land in one
					// pass, while noAdSplit rises only once.
					for(int j = 0; j < adColumnList.size(); j++){
						int order = Integer.parseInt(adColumnList.get(j).get("adOrder"));
						if(order == adOrderRange + 1){
							adArrayList.add(adColumnList.get(j));
							adOrderRange++;
							if(!adPlaced){
								noAdSplit++;
							}
							adPlaced = true;
						}
					}
				}
				
				// Only when no ad took this slot is the next article taken, while any remain.
				if(!adPlaced && adNoColumnList != null && adNoColumnList.size() > 0 && adNoColumnList.size() > i - noAdSplit){
					adArrayList.add(adNoColumnList.get(i - noAdSplit));
					adOrderRange++;
				}
				
				// If nothing was placed and the counter lags the loop index, it is advanced so
				// later ads still reach their adOrder after articles run out. Trace: articles A0
				// to A2 and one ad with adOrder 2 give A0, ad, A1, A2. With no articles, i=0 only
				// moves the counter to 1, and i=1 places the ad.
				if(adOrderRange == i){
					adOrderRange++;
				}
			}
			
			topArticleList.addAll(adArrayList);
			articleTotal = topArticleList.size();
			
			//把需要显示的公告显示
			if (noticeList != null && noticeList.size() > 0 && pre_noticeRowNum == 0) {
				topArticleList.addAll(noticeList);
			}
			
			//把需要显示的专题显示
			if (specialList != null && specialList.size() > 0 && displayArticleArray != null && displayArticleArray.size() > 0) {
				topArticleList.addAll(specialList);
			}
			returnArticleList.addAll(topArticleList);
			
			//把其余广告按adOrder除以20的余数插入其余文章中
			int restSize = noAdNoColumnList != null && noAdNoColumnList.size() > 0 ? noAdNoColumnList.size() : 0;
			int restLastOrder = noAdColumnList != null && noAdColumnList.size() > 0
					? Integer.parseInt(noAdColumnList.get(noAdColumnList.size() - 1).get("adOrder")) : 0;
			int restOrderRange = 0;
			int restSplit = 0;
			for(int i = 0; i < restSize + restLastOrder; i++){
				boolean adPlaced = false;
				if(noAdColumnList != null && noAdColumnList.size() > 0){
					for(int j = 0; j < noAdColumnList.size(); j++){
						if(Integer.parseInt(noAdColumnList.get(j).get("adOrder")) % 20 == 0){
							if(20 == restOrderRange + 1){
								homeArrayList.add(noAdColumnList.get(j));
								restOrderRange++;
								if(!adPlaced){
									restSplit++;
								}
								adPlaced = true;
							}
						}else if(Integer.parseInt(noAdColumnList.get(j).get("adOrder")) % 20 == restOrderRange + 1){
							homeArrayList.add(noAdColumnList.get(j));
							if(!adPlaced){
								restSplit++;
							}
							adPlaced = true;
							restOrderRange++;
						}
					}
				}
				
				if(!adPlaced && noAdNoColumnList != null && noAdNoColumnList.size() > 0 && noAdNoColumnList.size() > i - restSplit){
					homeArrayList.add(noAdNoColumnList.get(i - restSplit));
					restOrderRange++;
				}
				
				if(restOrderRange == i){
					restOrderRange++;
				}
			}
			restArticleList.addAll(homeArrayList);
			returnArticleList.addAll(restArticleList);

		} catch (Exception e) {
			// Any failure returns the list as built so far, e.g. empty when a notice arrives
			// without lastID, or only the top section when the rest merge throws.
			e.getStackTrace();
			e.getMessage();
			LogUtil.info("====ReaderHelper.getColumnArticalsList.e.getMessage====",e.getMessage());
		}
		return returnArticleList;
	}
	
	/**
	 * 判断广告是否已经过期  
	 * @param endTime
	 * @return  true是没有过期 false是已过期
	 */
	public static  boolean isEndTimeAfterNow(String endTime){
		// True only when now is strictly before endTime; an endTime equal to now, already past, or
		// failing to parse gives false.
		boolean isAfter = false;
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Now is formatted and parsed back, so it is cut to whole seconds, the same precision as
		// endTime.
		String last_time = simpledateformat.format(new Date());
		try {
			Date ds2 = simpledateformat.parse(last_time);
			Date ds1 = simpledateformat.parse(endTime);
			if (ds2.getTime() <= ds1.getTime() && ds2.getTime() < ds1.getTime()) {
				isAfter = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAfter;
	}
	
	/**
	 * 请求栏目数据并保存到缓存文件
	 * @param context
	 * @param baseUrl
	 * @param siteId
	 * @param parentColumnId
	 * @param version
	 * @return
	 */
	public static int requestColumns(Context context, String baseUrl, int siteId, int parentColumnId, long version) {
		// getColumns is appended to baseUrl with nothing in between, followed by siteId,
		// parentColumnId, version and columnType=-1 as query parameters.
		String requestAddr = baseUrl + "getColumns";
		StringBuffer bfUrl = new StringBuffer();
		bfUrl.append(requestAddr).append("?siteId=").append(siteId).append("&parentColumnId=").append(parentColumnId).append("&version=")
				.append(version).append("&columnType=-1");
		String cacheFileName = cacheKey("getColumns", siteId, parentColumnId);
		String cacheDir = "FounderReader" + File.separator + parentColumnId;
		// Writes into the same folder and file that fetchColumns reads, and returns the
		// downloader's result code unchanged.
		int result = networkLoader.downloadToFile(context, bfUrl.toString(), cacheDir, cacheFileName, FileUtils.getCacheMode(), null, null, true);
		LogUtil.debug("ColumnLog", "AAA----url-1-result= " + result);
		return result;
	}
	
	/**
	 * 保存栏目版本
	 * @param context
	 * @param columnVersion
	 * @param version
	 */
	public static void saveColumn(Context context, ColumnVersion columnVersion, long version) {
		// A new DAO is opened for each call and closed after the single save.
		NewsColumnAttDao dao = new NewsColumnAttDao(context);
		dao.open();
		dao.save(columnVersion, version);
		dao.close();
	}
}
