/*
 * Feeds a ListView of subscription-home rows built from a list of string maps, where each map's
 * articleType and bigPic values pick one of the view types numbered 0 to 19. The first headCount
 * items go to a NewHeaderView in row 0, an optional grid of sub-columns (columnList) can take the
 * next row, and the remaining items fill the rows below. For that reason getCount,
 * getItemViewType, getItem and getView each turn a row position into an item index with matching
 * offsets. getView reuses a recycled row by the type tag stored on it, binds text, Glide images,
 * read state and live or activity timing from getTimeStatus, and attaches click listeners that
 * route to openArticle, the column detail screen or a live-start reminder toggle. Fields such as
 * currentItem, bigPicMode, hasHeaderItem, subName and columnImageUrl carry over between calls, so
 * a row can depend on which rows were typed or bound before it.
 */
package com.telnora.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.bean.Column;
import com.telnora.activity.bean.ColumnConverter;
import com.telnora.activity.bean.NewColumn;
import com.telnora.activity.bean.NoticeColumn;
import com.telnora.activity.common.AspectRatioHelper;
import com.telnora.activity.common.DataAnalysisService;
import com.telnora.activity.common.MapUtils;
import com.telnora.activity.common.NewsJumpHelper;
import com.telnora.activity.common.ReadStatusHelper;
import com.telnora.activity.common.reminder.ReminderBean;
import com.telnora.activity.common.reminder.ReminderHelper;
import com.telnora.activity.common.reminder.ReminderManager;
import com.telnora.activity.core.cache.CacheManager;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.telnora.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.telnora.activity.subscribe.ui.SubDetailActivityK;
import com.telnora.activity.subscribe.ui.SubHomeMoreActivityK;
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.RatioFrameLayout;
import com.telnora.activity.widget.NewHeaderView;
import com.telnora.activity.widget.ViewPagerGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SubAdapter extends BaseAdapter {
	/**
	 * Reported to ListView as the number of view types; every type handed back by getItemViewType
	 * has to be below it, because ListView keeps one recycle bin per type index.
	 */
	private final int viewTypeCount = 20;
	/**
	 * Row 0 whenever headCount is nonzero; bound to a NewHeaderView that shows topItems instead of
	 * a single article.
	 */
	private final int typeHeader = 0;
	/**
	 * Types 1 to 8 are the ordinary article rows that resolveItemType picks from articleType when
	 * bigPic is neither 1 nor 2. Types 1 and 3 to 6 share the item_sub_home_nomal layout and
	 * holder; 2, 7 and 8 have layouts of their own.
	 */
	private final int typeNomal = 1;
	private final int typeImageNomal = 2;
	private final int typeNomalRight = 3;
	private final int typeNomalLiving = 4;
	private final int typeNomalSpecial = 5;
	private final int typeNomalQuick = 6;
	private final int typeActive = 7;
	private final int typeAd = 8;

	/**
	 * Block rows that stand for more than one article: the sub-column grid, the recommended-column
	 * strip (articleType 9), the notice list (10) and the special-column block (11).
	 */
	private final int typeSubColumn = 16;
	private final int typeRec = 17;
	private final int typeQuick = 18;
	private final int typeSpecial = 19;

	/**
	 * Big-picture variants used when bigPic is 1 or 2. Types 9 to 14 share item_sub_home_big,
	 * while typeBigActive inflates the activity layout but is bound by the big-picture branch of
	 * getView.
	 */
	private final int typeBig9 = 9;
	private final int typeBig10 = 10;
	private final int typeBig11 = 11;
	private final int typeBig12 = 12;
	private final int typeBig13 = 13;
	private final int typeBig14 = 14;
	private final int typeBigActive = 15;

	/**
	 * Full article list as handed in; the index math in getItem and getView reads straight from
	 * it, not from topItems or restItems.
	 */
	private ArrayList<HashMap<String, String>> items = new ArrayList<>();
	/**
	 * Filled by splitItems with the leading header entries and handed to the header view each time
	 * row 0 is bound.
	 */
	private ArrayList<HashMap<String, String>> topItems = new ArrayList<>();
	private ArrayList<HashMap<String, String>> restItems = new ArrayList<>();
	/**
	 * Recommended columns for the typeRec row; each map is read for columnID, columnName and
	 * imgUrl, and at most the first four are shown.
	 */
	private ArrayList<HashMap<String, String>> recColumns = new ArrayList<>();


	/**
	 * The constructor's Context cast to Activity, needed for the window size and for
	 * scene-transition options; passing any other Context makes the constructor throw
	 * ClassCastException.
	 */
	private Activity activity;

	/**
	 * Column name from the first constructor; openArticle prefers it over the Column's full node
	 * name.
	 */
	private String nodeName;
	/**
	 * Public mode passed to each new NewHeaderView and to the news-detail and image openers in
	 * openArticle.
	 */
	public int listMode = 0;
	private Context appContext;
	/**
	 * Set only by the second constructor; openArticle reads its full node name when nodeName is
	 * empty.
	 */
	private Column column;
	private String prefix = "";
	private String columnIdSuffix = "&columnId=";
	/**
	 * Last bigPic value parsed by resolveItemType or getView. It persists between calls, so a row
	 * whose bigPic entry is empty inherits the mode of whichever row was parsed before it.
	 */
	private int bigPicMode = 0;

	/**
	 * Sub-columns shown as a grid row; while it is non-empty every position offset in this adapter
	 * moves by one row. It is public and assigned from outside, so call notifyDataSetChanged after
	 * setting it.
	 */
	public ArrayList<NewColumn> columnList;
	/**
	 * Columns per grid page handed to ViewPagerGridView; the second constructor replaces the
	 * default 4 with showCols from the column keyword JSON.
	 */
	private int showColumns = 4;

	/**
	 * Keys into each item map for the start and end of a live broadcast, read by getTimeStatus and
	 * by AlarmClickListener for the reminder time.
	 */
	private String livingStartTimeKey = "直播开始时间";
	private String livingStartTimeField = "直播开始时间";
	private String livingEndTimeKey = "直播结束时间";
	private String livingEndTimeField = "直播结束时间";

	/**
	 * Activity, vote and ask start and end keys. A non-empty activity start makes any row
	 * typeActive, a vote or ask start does so for articleType 4, and getView checks them in
	 * activity, vote, ask order to pick the status shown.
	 */
	private String activityStartTimeKey = "活动开始时间";
	private String activityEndTimeKey = "活动结束时间";

	private String voteStartTimeKey = "投票开始时间";
	private String voteEndTimeKey = "投票结束时间";

	private String askStartTimeKey = "提问开始时间";
	private String askEndTimeKey = "提问结束时间";

	public CacheManager imageCache = CacheManager.getInstance(ReaderApplication.applicationContext);

	/**
	 * Read-count visibility for ordinary rows and for live rows (articleType 6), plus publish-time
	 * visibility; each defaults to shown and the constructors switch it off from string resources.
	 */
	private boolean showReadCount = true;
	private boolean showLiveReadCount = true;
	private boolean showPublishTime = true;
	/**
	 * Parsed from the isLivingShowVideo resource; 0 lets not-yet-started live rows in the normal
	 * layout show a reminder button. A non-numeric resource leaves it at its default of 0.
	 */
	private int livingShowVideo;
	/**
	 * "1" shows a picture only when the item has one, "2" keeps the picture frame visible and
	 * falls back to a placeholder, and any other value hides the picture.
	 */
	private String articleImageMode = "1";

	/**
	 * Turns true as a side effect of resolveItemType returning typeSubColumn; from then on
	 * getItemViewType and getView apply the extra one-row offset for the grid. Nothing in this
	 * class sets it back to false.
	 */
	private boolean hasHeaderItem = false;

	/**
	 * Set from the column keyword JSON; forces both read-count flags off and is passed to the
	 * header view and to the special-topic opener.
	 */
	private boolean hideReadCount = false;
	/**
	 * True puts the single picture in the left frame and false in the right one. Only the Column
	 * constructor reads the resource, so the first constructor leaves it true.
	 */
	private boolean leftImageMode = true;

	// 根据屏幕分辨判断使用的图片大小
	private int screenWidth;  // 屏幕宽度
	/**
	 * Drawable shown while single pictures load; chosen together with imageSuffix from the
	 * leftImageShowNormalRatio resource.
	 */
	private int placeholderRes;
	/**
	 * Appended to pic1 URLs in the single-picture layout; its value depends on the ratio resource
	 * and on which constructor ran.
	 */
	private String imageSuffix; // 图片拼接的URL
	/**
	 * Copied from the last bound item that had cid, subname or suburl. A later item without the
	 * key keeps the earlier value, and the column title bar, detail extras and the more link in
	 * the recommended strip all read these.
	 */
	String columnCid;
	String subName;
	/**
	 * Horizontal padding in dp removed from the screen width before the rest is split into three
	 * picture columns.
	 */
	private int listPaddingDp = 28; // 分类模块列表距离屏幕两边的距离
	/**
	 * Width-to-height ratio and pixel size of each picture in both three-picture layouts, fixed
	 * once in the constructor.
	 */
	private float threeImageRatio;
	private int threeImageWidth;
	private int threeImageHeight;

	/**
	 * Number of leading items that go into the header row; zero means no header, so the list
	 * starts with the grid or the first item.
	 */
	public int headCount;
	String columnImageUrl;
	/**
	 * Item bound by the latest getView call; it is replaced only when the mapped position lies
	 * inside items, so a position past the end binds whatever item was bound before.
	 */
	HashMap<String, String> currentItem = null;
	/**
	 * 1 hides the per-row column title bar in ad, picture-set, normal and big rows and is also
	 * passed to NewHeaderView.
	 */
	int listStyle = 0;//样式 1 的时候不需要显示顶部组件

	/**
	 * Builds an adapter for a named node with a recommended-column list. It reads display flags
	 * and image settings from string resources, splits items for the header and derives the
	 * three-picture size from the screen width. headCount is assigned before splitItems runs
	 * because the split depends on it.
	 */
	public SubAdapter(Context paramContext,
					  ArrayList<HashMap<String, String>> paramInts, int planCount,
					  String paramString, ArrayList<HashMap<String, String>> recList) {
		activity = (Activity) paramContext;
		appContext = paramContext;
		items = paramInts;
		headCount = planCount;
		nodeName = paramString;
		recColumns = recList;

		// A non-numeric resource throws inside parseInt and is swallowed, leaving livingShowVideo
		// at 0.
		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		} catch (Exception e) {
		}
		articleImageMode = paramContext.getResources().getString(R.string.isShowArticleDefaultImage);
		// Runs after headCount and items are stored; recColumns is only read when a typeRec row is
		// bound.
		splitItems(paramInts);
		// Each display flag goes off only when its resource is exactly "0"; an empty or other
		// value keeps it on.
		String showReadCountMode = paramContext.getString(R.string.isShowReadCount);
		if (!StringUtils.isEmpty(showReadCountMode) && showReadCountMode.equals("0")) {
			showReadCount = false;
		} else {
			// hideReadCount is only set by the Column constructor, so here it is still false and
			// this path yields true.
			if (hideReadCount) {
				showReadCount = false;
			} else {
				showReadCount = true;
			}
		}

		String showLiveCountMode = paramContext.getString(R.string.isShowLiveReadCount);
		if (!StringUtils.isEmpty(showLiveCountMode) && showLiveCountMode.equals("0")) {
			showLiveReadCount = false;
		} else {
			if (hideReadCount) {
				showLiveReadCount = false;
			} else {
				showLiveReadCount = true;
			}
		}

		String showPublishTimeMode = paramContext.getString(R.string.isShowPublishTime);
		if (!StringUtils.isEmpty(showPublishTimeMode) && showPublishTimeMode.equals("0")) {
			showPublishTime = false;
		} else {
			showPublishTime = true;
		}

		// The ratio resource is matched as exact text: "1.3334" and "1.7778" pick their own suffix
		// and placeholder, and any other value takes the last branch.
		String imageRatio = paramContext.getResources().getString(R.string.leftImageShowNormalRatio);
		if (imageRatio.equals("1.3334")) {
			this.imageSuffix = "@!sm43";
			placeholderRes = R.drawable.new_list_nomal_item_image_left;
		} else if (imageRatio.equals("1.7778")) {
			this.imageSuffix = "@!md169";
			placeholderRes = R.drawable.new_list_nomal_item_image_big;
		}else{
			this.imageSuffix = "@!sm";
			placeholderRes = R.drawable.new_list_nomal_item_image_left;
		}

		// 根据屏幕分辨判断使用的图片大小
		WindowManager wm = activity.getWindowManager();
		// Display.getSize reports the width in pixels, from which the three-picture size below is
		// derived.
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;

		// 列表新样式三
		String threeImageRatio = paramContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
		// The ratio resource must parse as a float, or Float.valueOf throws and the adapter is
		// never built. Example: a width of 1080 px and a padding that converts to 84 px give (1080
		// - 84) / 3 = 332 px per picture; a ratio of 1.5 then gives 332 / 1.5 = 221.33, cut to 221
		// px by the int cast.
		this.threeImageRatio = Float.valueOf(threeImageRatio);
		this.threeImageWidth = (this.screenWidth - DensityUtil.dip2px(paramContext, listPaddingDp)) / 3;
		this.threeImageHeight = (int) (this.threeImageWidth / this.threeImageRatio);
	}

	/**
	 * Builds an adapter for a Column with a list style. Besides the steps of the first constructor
	 * it reads showCols and hideReadCount from the column keyword JSON and reads whether pictures
	 * sit on the left or right from a resource.
	 */
	public SubAdapter(Context paramContext,
					  ArrayList<HashMap<String, String>> paramInts, int planCount,
					  Column paramColumn, int listStyle) {
		activity = (Activity) paramContext;
		appContext = paramContext;
		items = paramInts;
		headCount = planCount;
		column = paramColumn;
		this.listStyle = listStyle;
		String keyword = paramColumn.keyword;
		if (!StringUtils.isEmpty(keyword)) {
			try {
				JSONObject kwjson = new JSONObject(keyword);
				// showCols is read before hideReadCount: JSONObject.getInt throws when
				// hideReadCount is absent, and the empty catch then keeps the showCols value
				// already stored. A keyword that is not valid JSON leaves both defaults.
				if (kwjson.has("showCols")) {
					showColumns = kwjson.getInt("showCols");
				}
				// Only a value of exactly 1 hides read counts; any other number leaves them to the
				// resources.
				if (1 == kwjson.getInt("hideReadCount")) {
					hideReadCount = true;
				}
			} catch (Exception e) {
			}
		}
		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		} catch (Exception e) {
		}
		articleImageMode = paramContext.getResources().getString(R.string.isShowArticleDefaultImage);
		splitItems(paramInts);
		// Runs after the keyword is parsed, so hideReadCount from the JSON can already turn the
		// read counts off here.
		String showReadCountMode = paramContext.getString(R.string.isShowReadCount);
		if (!StringUtils.isEmpty(showReadCountMode) && showReadCountMode.equals("0")) {
			showReadCount = false;
		} else {
			// With hideReadCount set from the keyword, read counts stay hidden even when the
			// resource is not "0".
			if (hideReadCount) {
				showReadCount = false;
			} else {
				showReadCount = true;
			}
		}

		String showLiveCountMode = paramContext.getString(R.string.isShowLiveReadCount);
		if (!StringUtils.isEmpty(showLiveCountMode) && showLiveCountMode.equals("0")) {
			showLiveReadCount = false;
		} else {
			if (hideReadCount) {
				showLiveReadCount = false;
			} else {
				showLiveReadCount = true;
			}
		}

		String showPublishTimeMode = paramContext.getString(R.string.isShowPublishTime);
		if (!StringUtils.isEmpty(showPublishTimeMode) && showPublishTimeMode.equals("0")) {
			showPublishTime = false;
		} else {
			showPublishTime = true;
		}

		String imageRatio = paramContext.getResources().getString(R.string.leftImageShowNormalRatio);
		if (imageRatio.equals("1.3334")) {
			this.imageSuffix = "@!sm43";
			placeholderRes = R.drawable.new_list_nomal_item_image_left;
		} else if (imageRatio.equals("1.7778")) {
			this.imageSuffix = "@!sm169";
			placeholderRes = R.drawable.new_list_nomal_item_image_big;
		}else{
			this.imageSuffix = "@!md";
			placeholderRes = R.drawable.new_list_nomal_item_image_left;
		}

		// 判断图片是否左侧显示
		String leftImageMode = paramContext.getResources().getString(R.string.newListImageIsLeft);
		// A resource of "0" places pictures on the left; any other value moves them to the right
		// frame.
		if (leftImageMode.equals("0")) {
			this.leftImageMode = true;
		} else {
			this.leftImageMode = false;
		}

		// 根据屏幕分辨判断使用的图片大小
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;

		LogUtil.info("SubAdapter", "SubAdapter-displayWith-" + screenWidth);

		// 列表新样式三
		String threeImageRatio = paramContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
		// Same derivation as in the first constructor; the two log lines record the width and the
		// resulting picture size.
		this.threeImageRatio = Float.valueOf(threeImageRatio);
		this.threeImageWidth = (this.screenWidth - DensityUtil.dip2px(paramContext, listPaddingDp)) / 3;
		this.threeImageHeight = (int) (this.threeImageWidth / this.threeImageRatio);

		LogUtil.info("SubAdapter", "SubAdapter-0-displayWith-" + this.threeImageWidth + "，listThreeImageHeightPx：" + this.threeImageHeight);
	}


	/**
	 * Replaces the list and re-splits it with the current headCount; notifyDataSetChanged is not
	 * called here. When the header count changes too, call setHeaderCount first so this split uses
	 * the new count.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
		splitItems(items);
	}

	/**
	 * Changes only the count; topItems and restItems keep their old split until setItems runs
	 * again.
	 */
	public void setHeaderCount(int planCount) {
		headCount = planCount;
	}

	/**
	 * Puts the first min(headCount, size) items in topItems and the rest in restItems. Example:
	 * headCount 3 and five items give topItems of items 0 to 2 and restItems of items 3 and 4;
	 * headCount 3 and two items put both in topItems and leave restItems empty.
	 */
	private void splitItems(ArrayList<HashMap<String, String>> paramInts) {
		if (headCount == 0) {
			// With no header, restItems refers to the same list object that was passed in.
			restItems = paramInts;
		} else {
			// Capping at the list size keeps the loop from expecting more header items than exist.
			int minHeaderCount = Math.min(headCount, paramInts.size());

			topItems.clear();
			restItems.clear();
			for (int i = 0; i < paramInts.size(); i++) {
				HashMap<String, String> cn = paramInts.get(i);
				// i <= minHeaderCount - 1 is the same as i < minHeaderCount, so exactly
				// minHeaderCount items go to the top.
				if (i <= minHeaderCount - 1) {
					topItems.add(cn);
				} else {
					restItems.add(cn);
				}
			}
		}
	}

	/**
	 * Counts the header row (when headCount is above zero), the grid row (when columnList is
	 * non-empty) and one row per item after the header items. Example: 10 items, headCount 3 and a
	 * grid give 1 + 10 - 3 + 1 = 9 rows: header, grid, then items 3 to 9.
	 */
	@Override
	public int getCount() {
		int back = 1;
		if (columnList != null && columnList.size() > 0) {
			if (headCount <= 0) {
				// No header: the grid row plus one row per item; a null list leaves the count at 1
				// for the grid alone.
				if (items != null) {
					back = 1 + items.size();
				}
			} else {
				if (items != null && items.size() > headCount) {
					back = 1 + items.size() - headCount + 1;
				} else {
					// Every item fits in the header, so only the header and grid rows remain.
					back = 1 + 1;
				}
			}
		} else {
			// Without a grid, an empty or null list shows no rows at all.
			if (items == null || items.size() == 0) {
				back = 0;
			} else {
				// With a header and more items than it takes, e.g. 5 items and headCount 2, the
				// count is 5 - 2 + 1 = 4; when every item fits in the header, back stays 1 for the
				// header row alone.
				if (headCount > 0) {
					if (items != null && items.size() > headCount) {
						back = items.size() - headCount + 1;
					}
				} else {
					// Reached when headCount is zero or below: one row per item.
					back = items.size();
				}
			}
		}
		return back;
	}

	/**
	 * Maps a row to an item index with the same offsets getView uses, then asks resolveItemType
	 * for the type. Row 0 stays typeHeader whenever headCount is nonzero, because result starts at
	 * 0. The grid offsets only apply once hasHeaderItem is true, which resolveItemType sets while
	 * answering for the grid row, so the grid row has to be typed before the rows under it for
	 * those rows to map correctly.
	 */
	@Override
	public int getItemViewType(int position) {
		int result = 0;
		int currentPosition = position;
		if (currentPosition == 0) {//栏目头部样式
			if (headCount == 0) {//无top
				// With no header, row 0 is the grid (typeSubColumn when columnList is non-empty)
				// or otherwise the first item.
				result = resolveItemType(currentPosition, true);
			}
		} else {
			if (headCount > 0 && hasHeaderItem && columnList != null && columnList.size() > 0) {
				// With a single header item, row 2 is item 1; resolving it without the grid check
				// keeps it from being typed as the grid, which resolveItemType places at index 1
				// when there is a header.
				if (headCount == 1 && currentPosition == 2) {
					return resolveItemType(1, false);
				}
				if (currentPosition >= 2) {
					// Rows from 2 on skip the header and grid rows. Example: headCount 3, row 4
					// maps to item 4 - 2 + 3 = 5.
					currentPosition = currentPosition - 2 + headCount;
				}
			}
			// No header but a grid in row 0: row n shows item n - 1 and is resolved without the
			// grid check.
			if (headCount == 0 && hasHeaderItem && columnList != null && columnList.size() > 0) {
				if (currentPosition > 0) {
					currentPosition = currentPosition - 1;
					return resolveItemType(currentPosition, false);
				}
			}
			// No grid but a header: row n shows item n - 1 + headCount, e.g. with headCount 3 row
			// 1 is item 3.
			if ((columnList == null || columnList.size() <= 0) && headCount != 0 && headCount > 0) {
				currentPosition = currentPosition - 1 + headCount;
			}
			// With both a header and a grid, row 1 arrives here unchanged and resolves as
			// typeSubColumn.
			result = resolveItemType(currentPosition, true);
		}
		return result;
	}

	/**
	 * Returns the view type for an item index, or typeSubColumn for the grid slot when
	 * isNeedJudgeSortSource is true; that slot is index 0 without a header and index 1 with one.
	 * For an article it branches on articleType, taking the big variant when bigPic is 1 or 2, and
	 * then turns any row with an activity start time into typeActive. It writes bigPicMode and
	 * hasHeaderItem, which later calls read, and returns the initial 99 when no item is resolved.
	 */
	private int resolveItemType(int position, boolean isNeedJudgeSortSource) {
		int type = 99;
		HashMap<String, String> cn = null;

		if (position == 0) {
			// An empty list leaves cn null, so the type stays at its initial value unless the grid
			// applies.
			cn = items.isEmpty() ? null : items.get(position);
			if (columnList != null && columnList.size() > 0 && headCount == 0 && isNeedJudgeSortSource) {
				hasHeaderItem = true;
				type = 16;
			}
		} else if (headCount == 0) {
			cn = items.get(position);
			if (columnList != null && columnList.size() > 0 && isNeedJudgeSortSource && position == 0) {
				hasHeaderItem = true;
				type = 16;
			}
		} else {
			// An index past the end returns the initial type at once. An index equal to the size
			// reads the last item instead, since items.size() >= position - 1 holds whenever size
			// equals position.
			if (items.size() < position) {
				return type;
			} else if (items.size() == position) {
				if (items.size() >= position - 1) {
					cn = items.get(position - 1);
				} else {
					cn = items.get(position);
				}
			} else {
				cn = items.get(position);
			}
			// With a header the grid slot is index 1, matching row 1 in getItemViewType.
			if (columnList != null && columnList.size() > 0 && position == 1 && isNeedJudgeSortSource) {
				hasHeaderItem = true;
				type = 16;
			}
		}
		// The grid row carries no article, so the article switch is skipped for it.
		if (type == 16) {
			cn = null;
		}
		if (cn != null) {
			String articletype = MapUtils.getString(cn, "articleType");
			// Integer.parseInt throws on a non-numeric bigPic; an empty or missing value keeps
			// bigPicMode from the previous call.
			if (!StringUtils.isEmpty(MapUtils.getString(cn, "bigPic"))) {
				bigPicMode = Integer.parseInt(MapUtils.getString(cn, "bigPic"));
			}
			// String.valueOf turns a missing articleType into "null", which matches no case and so
			// gives typeNomal.
			switch (String.valueOf(articletype)) {
				case "0":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig9;
					} else {
						type = typeNomal;
					}
					break;
				case "1":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig10;
					} else {
						type = typeImageNomal;
					}
					break;
				case "2":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig11;
					} else {
						type = typeNomalRight;
					}
					break;
				case "3":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig12;
					} else {
						type = typeNomalLiving;
					}
					break;
				case "4":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig13;
					} else {
						type = typeNomalSpecial;
					}
					// A link row (articleType 4) with a vote or ask start time becomes an activity
					// row, replacing both the normal and big variants picked just above.
					String voteStartTime = MapUtils.getString(cn, voteStartTimeKey);
					String askStartTime = MapUtils.getString(cn, askStartTimeKey);
					if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
						type = typeActive;
					} else {
						if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
							type = typeActive;
						}
					}
					break;
				case "5":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig9;
					} else {
						type = typeNomal;
					}
					break;
				case "6":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBig14;
					} else {
						type = typeNomalQuick;
					}
					break;
				case "7":
					if (bigPicMode == 1 || bigPicMode == 2) {
						type = typeBigActive;
					} else {
						type = typeActive;
					}
					break;
				// Types 8 to 11 ignore bigPic and have no big variant.
				case "8":
					type = typeAd;
					break;
				case "9":
					type = typeRec;
					break;
				case "10":
					type = typeQuick;
					break;
				case "11":
					type = typeSpecial;
					break;
				default:
					type = typeNomal;
					break;
			}

			// Checked after the switch, so an activity start time overrides every articleType, ads
			// and block rows included.
			String activityStartTime = MapUtils.getString(cn, activityStartTimeKey);
			if (activityStartTime != null && !"null".equalsIgnoreCase(activityStartTime) && activityStartTime.length() > 0) {
				type = typeActive;
			}

		}
		return type;
	}

	/**
	 * Fixed at 20 so the highest type, 19, still fits.
	 */
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Returns the item behind a row with offsets of its own. Whenever columnList is non-null, even
	 * if empty, row 0 gives null without a header, row i gives items[i] without a header and
	 * items[headCount + i - 2] with one. With a null columnList it gives items[i] without a header
	 * and items[headCount + i - 1] with one.
	 */
	@Override
	public Object getItem(int i) {
		if (columnList != null && columnList.size() >= 0) {
			if (headCount == 0) {
				if (i == 0) {
					return null;
				}
				return items.get(headCount == 0 ? i : headCount + i - 2);
			} else {
				return items.get(headCount == 0 ? i : headCount + i - 2);
			}
		} else {
			return items.get(headCount == 0 ? i : headCount + i - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: reuse or inflate the view for its type, map the row to an item index, read
	 * that item's fields, then fill the holder for the type and attach click listeners. A recycled
	 * view keeps the type stored under WHAT_TYPE_TAG, so the branch below follows that tag rather
	 * than computing the type again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type;
		ViewHolderNomal holderNomal = null;
		ViewHolderImageNomal holderImageNomal = null;
		ViewHolderBig holderBig = null;
		ViewHolderAd holdAd = null;
		ViewHolderSubColumn holdSubColumn = null;
		ViewHolderRec holdRec = null;
		ViewHolderQuick holdQuick = null;
		ViewHolderHeader headerHolder = null;
		ViewHolderSpecial holdSpecial = null;
		if (convertView != null && convertView.getTag() != null) {
			// The type saved at inflation decides which holder class the default tag is cast to.
			type = (int) convertView.getTag(R.id.WHAT_TYPE_TAG);
			switch (type) {
				case typeAd:
					holdAd = (ViewHolderAd) convertView.getTag();
					break;
				case typeNomal:
				case typeNomalRight:
				case typeNomalLiving:
				case typeNomalSpecial:
				case typeNomalQuick:
					holderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case typeImageNomal:
					holderImageNomal = (ViewHolderImageNomal) convertView.getTag();
					break;
				case typeBig9:
				case typeBig10:
				case typeBig11:
				case typeBig12:
				case typeBig13:
				case typeBig14:
				case typeBigActive:
					holderBig = (ViewHolderBig) convertView.getTag();
					break;

				case typeActive:
					holderBig = (ViewHolderBig) convertView.getTag();
					break;
				case typeHeader:
					// 头部栏目样式
					headerHolder = (ViewHolderHeader) convertView.getTag();
					break;

				case typeSubColumn:
					holdSubColumn = (ViewHolderSubColumn) convertView.getTag();
					break;

				case typeRec:
					holdRec = (ViewHolderRec) convertView.getTag();
					break;

				case typeQuick:
					holdQuick = (ViewHolderQuick) convertView.getTag();
					break;

				case typeSpecial:
					holdSpecial = (ViewHolderSpecial) convertView.getTag();
					break;
			}
		} else {
			// A new view stores its holder as the default tag and its type under WHAT_TYPE_TAG;
			// the reuse branch above depends on both.
			type = getItemViewType(position);
			switch (type) {
				case typeAd: {
					convertView = LayoutInflater.from(appContext).inflate(R.layout.item_sub_home_ad, parent, false);
					holdAd = new ViewHolderAd(convertView);
					convertView.setTag(holdAd);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				}
				break;
				case typeNomal:
				case typeNomalRight:
				case typeNomalLiving:
				case typeNomalSpecial:
				case typeNomalQuick: {
					convertView = LayoutInflater.from(appContext).inflate(R.layout.item_sub_home_nomal, parent, false);
					holderNomal = new ViewHolderNomal(convertView);
					convertView.setTag(holderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				}
				break;
				case typeImageNomal: {
					convertView = LayoutInflater.from(appContext).inflate(R.layout.item_sub_home_nomal_image, parent, false);
					holderImageNomal = new ViewHolderImageNomal(convertView);
					convertView.setTag(holderImageNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				}
				break;
				case typeBig9:
				case typeBig10:
				case typeBig11:
				case typeBig12:
				case typeBig13:
				case typeBig14: {
					convertView = LayoutInflater.from(appContext).inflate(R.layout.item_sub_home_big, parent, false);
					holderBig = new ViewHolderBig(convertView);
					convertView.setTag(holderBig);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				}
				break;

				case typeBigActive:
				case typeActive: {
					convertView = LayoutInflater.from(appContext).inflate(R.layout.item_sub_home_active, parent, false);
					holderBig = new ViewHolderBig(convertView);
					convertView.setTag(holderBig);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				}
				break;

				case typeHeader:
					// 顶部栏目样式
					int headCount;
					// This local headCount hides the field and is capped at the list size, e.g. a
					// header count of 5 with 3 items builds a header for 3.
					headCount = Math.min(this.headCount, items.size());
					// The headrViewRatio resource must parse as a double, or Double.valueOf throws
					// while the header is built.
					NewHeaderView headerView = new NewHeaderView(appContext, headCount, listMode, Double.valueOf(appContext.getResources().getString(R.string.headrViewRatio)), hideReadCount, listStyle);
					headerHolder = new ViewHolderHeader();
					headerHolder.headerView = (NewHeaderView) headerView;
					headerView.setTag(headerHolder); // 复用类
					headerView.setTag(R.id.WHAT_TYPE_TAG, type);
					convertView = headerView;
					break;
				case typeSubColumn:
					convertView = LayoutInflater.from(appContext).inflate(R.layout.news_list_subcolumn_item, parent, false);
					holdSubColumn = new ViewHolderSubColumn(convertView);
					convertView.setTag(holdSubColumn);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case typeRec:
					convertView = LayoutInflater.from(appContext).inflate(com.telnora.activity.R.layout.item_sub_home_rec, parent, false);
					holdRec = new ViewHolderRec(convertView);
					convertView.setTag(holdRec);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case typeQuick:
					convertView = LayoutInflater.from(appContext).inflate(com.telnora.activity.R.layout.news_list_quick_item, parent, false);
					holdQuick = new ViewHolderQuick(convertView);
					convertView.setTag(holdQuick);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case typeSpecial:
					convertView = LayoutInflater.from(appContext).inflate(R.layout.news_list_special_item, parent, false);
					holdSpecial = new ViewHolderSpecial(convertView);
					convertView.setTag(holdSpecial);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
			}
		}
		// Same offsets as getItemViewType: with a header and a grid, rows from 2 on first drop the
		// two leading rows, and headCount is added further down.
		if (headCount > 0 && hasHeaderItem) {
			if (columnList != null && columnList.size() > 0) {
				if (position >= 2) {
					position = position - 2;
				}
			}
		}
		// No header but a grid: rows after 0 drop the grid row.
		if (headCount == 0 && hasHeaderItem) {
			if (columnList != null && columnList.size() > 0) {
				if (position > 0) {
					position = position - 1;
				}
			}
		}

		// Without a grid, row n maps to n - 1 + headCount; otherwise headCount is added to the
		// already reduced position. Example with a grid and headCount 3: row 4 becomes 2 and then
		// item 5.
		if ((columnList == null || columnList.size() <= 0) && headCount != 0 && headCount > 0) {
			position = position - 1 + headCount;
		} else {
			position = position + headCount;
		}
		// A mapped position past the end keeps the currentItem of the previous call.
		if (items.size() > position) {
			currentItem = items.get(position);
		}

		String tag = null;
		String imgUrl = null;
		String newTitle = null;
		String newPic1 = null;
		String newPic2 = null;
		String newPic3 = null;
		String publishTime = null;
		String realPublishTime = null;
		String readCount = null;
		String articleType = null;
		String noticeJson = null;
		String specialJson = null;

		if (currentItem != null) {
			String newFileId = currentItem.get("fileID");
			newTitle = currentItem.get("title");
			tag = currentItem.get("tag");
			if (currentItem.containsKey("noticeJson")) {
				noticeJson = currentItem.get("noticeJson");
			}
			if (currentItem.containsKey("specialJson")) {
				specialJson = currentItem.get("specialJson");
			}
			// Publish times are formatted only when present; an empty or missing value leaves them
			// null, so the text views keep what they already showed.
			String timeString = currentItem.get("publishTime");
			if (timeString != null && !timeString.equals("")) {
				publishTime = DateUtil.formatPublishTime(timeString);
			}

			String realTimeString = currentItem.get("realPublishTime");
			if (realTimeString != null && !realTimeString.equals("")) {
				realPublishTime = DateUtil.formatPublishTime(realTimeString);
			}
			newPic1 = currentItem.get("pic1");
			newPic2 = currentItem.get("pic2");
			newPic3 = currentItem.get("pic3");
			imgUrl = currentItem.get("imgUrl");
			articleType = currentItem.get("articleType");

			// Live rows (articleType 6) put the join suffix after countClick, all other rows the
			// read suffix.
			if ("6".equals(articleType)) {
				readCount = currentItem.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
			} else {
				readCount = currentItem.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_read);
			}
			// These keys update shared fields only when present, so a later row without them
			// reuses the column id, name and logo of an earlier row.
			if (currentItem.containsKey("cid")) {
				columnCid = currentItem.get("cid");
			}
			if(currentItem.containsKey("subname")){
				subName = currentItem.get("subname");
			}
			if(currentItem.containsKey("suburl")){
				columnImageUrl = currentItem.get("suburl");
			}
		}
		// 点击条目时变灰的标题
		TextView titleTextView = null;
		// titleTextView collects the title view of the bound layout so the row click can grey it
		// immediately.
		switch (type) {
			case typeHeader:
				// The header receives topItems and the field headCount, not the current item.
				headerHolder.headerView.setHeaderItems(topItems);
				headerHolder.headerView.setHeaderCount(headCount);
				break;
			case typeAd:
				// Extras for the column detail screen opened from the row's column title bar; the
				// logo URL gets the same suffix used for column logos in the recommended strip.
				Bundle extras = new Bundle();
				extras.putString("news_title", subName);
				extras.putString("columnFullName", subName);
				extras.putString("logourl", columnImageUrl + "@!md");
				holdAd.layNewsItemTitle.setVisibility(listStyle == 1 ? View.GONE : View.VISIBLE);
				holdAd.layNewsItemTitle.setOnClickListener(new DetailClickListener(holdAd.ivAdTitle, items.get(position), position, extras));
				holdAd.tvAdTitle.setText(subName);
				Glide.with(appContext).load(columnImageUrl)
						.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ic_topic_discuss_image11)
						.into(holdAd.ivAdTitle);
				holdAd.tvNewsItemTitle.setText(StringUtils.formatTitle(newTitle));
				titleTextView = holdAd.tvNewsItemTitle;
				if (!StringUtils.isEmpty(imgUrl)) {
					// GIF URLs load unchanged, without the size suffix or ratio frame.
					if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
						// gif图片需要单独处理
						Glide.with(appContext)
								.load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.new_list_nomal_item_image_ad).into(holdAd.imgNewsItemImage);
					} else {
						// sizeScale picks the ad ratio; a missing or non-numeric value falls back
						// to 3. The ratio code from AspectRatioHelper is appended after "@!lg", so
						// the requested picture matches the frame ratio set just before.
						int isBigMode = 3;
						try {
							// 根据sizeScale设置广告图大小
							isBigMode = Integer.parseInt(currentItem.get("sizeScale"));
						} catch (Exception e) {
							isBigMode = 3;
						}
						holdAd.layoutAdRatio.setRatioCusCode(AspectRatioHelper.getInstance().getRatioValue(isBigMode));
						imgUrl = imgUrl + "@!lg" + AspectRatioHelper.getInstance().getRatioCode(isBigMode);
						Glide.with(appContext).load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_ad).into(holdAd.imgNewsItemImage);
					}
				} else {
					// Without an image URL the ad shows its default drawable.
					holdAd.imgNewsItemImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
				}
				break;

			case typeRec:
				// Slot 1 is filled whenever the list is non-empty. Slots 2 to 4 follow the list
				// size, so three columns show slots 1 to 3 and hide slot 4, and one column hides
				// slots 2 to 4.
				if (recColumns != null && recColumns.size() > 0) {
					if (recColumns.size() == 4) {
						holdRec.layRecItem2.setVisibility(View.VISIBLE);
						holdRec.layRecItem3.setVisibility(View.VISIBLE);
						holdRec.layRecItem4.setVisibility(View.VISIBLE);

						holdRec.tvRecItem2.setText(recColumns.get(1).get("columnName") != null && !recColumns.get(1).get("columnName").equals("") ? recColumns.get(1).get("columnName").toString() : "");
						holdRec.tvRecItem3.setText(recColumns.get(2).get("columnName") != null && !recColumns.get(2).get("columnName").equals("") ? recColumns.get(2).get("columnName").toString() : "");
						holdRec.tvRecItem4.setText(recColumns.get(3).get("columnName") != null && !recColumns.get(3).get("columnName").equals("") ? recColumns.get(3).get("columnName").toString() : "");

						Glide.with(appContext)
								.load(recColumns.get(1).get("imgUrl") != null && !recColumns.get(1).get("imgUrl").equals("") ? recColumns.get(1).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem2);

						Glide.with(appContext)
								.load(recColumns.get(2).get("imgUrl") != null && !recColumns.get(2).get("imgUrl").equals("") ? recColumns.get(2).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem3);

						Glide.with(appContext)
								.load(recColumns.get(3).get("imgUrl") != null && !recColumns.get(3).get("imgUrl").equals("") ? recColumns.get(3).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem4);

					} else if (recColumns.size() == 3) {
						holdRec.layRecItem2.setVisibility(View.VISIBLE);
						holdRec.layRecItem3.setVisibility(View.VISIBLE);
						holdRec.layRecItem4.setVisibility(View.GONE);

						holdRec.tvRecItem2.setText(recColumns.get(1).get("columnName") != null && !recColumns.get(1).get("columnName").equals("") ? recColumns.get(1).get("columnName").toString() : "");
						holdRec.tvRecItem3.setText(recColumns.get(2).get("columnName") != null && !recColumns.get(2).get("columnName").equals("") ? recColumns.get(2).get("columnName").toString() : "");

						Glide.with(appContext)
								.load(recColumns.get(1).get("imgUrl") != null && !recColumns.get(1).get("imgUrl").equals("") ? recColumns.get(1).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem2);

						Glide.with(appContext)
								.load(recColumns.get(2).get("imgUrl") != null && !recColumns.get(2).get("imgUrl").equals("") ? recColumns.get(2).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem3);

					} else if (recColumns.size() == 2) {
						holdRec.layRecItem2.setVisibility(View.VISIBLE);
						holdRec.layRecItem3.setVisibility(View.GONE);
						holdRec.layRecItem4.setVisibility(View.GONE);

						holdRec.tvRecItem2.setText(recColumns.get(1).get("columnName") != null && !recColumns.get(1).get("columnName").equals("") ? recColumns.get(1).get("columnName").toString() : "");

						Glide.with(appContext)
								.load(recColumns.get(1).get("imgUrl") != null && !recColumns.get(1).get("imgUrl").equals("") ? recColumns.get(1).get("imgUrl").toString() : "")
								.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.placeholder(R.drawable.ic_topic_discuss_image11)
								.into(holdRec.ivRecItem2);
					} else if (recColumns.size() == 1) {
						holdRec.layRecItem2.setVisibility(View.GONE);
						holdRec.layRecItem3.setVisibility(View.GONE);
						holdRec.layRecItem4.setVisibility(View.GONE);
					}

					holdRec.tvRecItem1.setText(recColumns.get(0).get("columnName") != null && !recColumns.get(0).get("columnName").equals("") ? recColumns.get(0).get("columnName").toString() : "");

					Glide.with(appContext)
							.load(recColumns.get(0).get("imgUrl") != null && !recColumns.get(0).get("imgUrl").equals("") ? recColumns.get(0).get("imgUrl").toString() : "")
							.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(R.drawable.ic_topic_discuss_image11)
							.into(holdRec.ivRecItem1);

					// Final copies of the image views are captured so each click listener can use
					// its own image as the shared element.
					final ImageView recImage1 = holdRec.ivRecItem1;
					holdRec.layRecItem1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							// Nothing opens when ClickUtil.isFastClick reports true.
							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();

								// The detail screen gets the column id, the column name as both
								// title and full name, and the logo URL with the column-logo
								// suffix; an empty or missing id or name becomes an empty string.
								intent.putExtra("cid", recColumns.get(0).get("columnID") != null && !recColumns.get(0).get("columnID").equals("") ? recColumns.get(0).get("columnID").toString() : "");
								intent.putExtra("news_title", recColumns.get(0).get("columnName") != null && !recColumns.get(0).get("columnName").equals("") ? recColumns.get(0).get("columnName").toString() : "");
								intent.putExtra("columnFullName", recColumns.get(0).get("columnName") != null && !recColumns.get(0).get("columnName").equals("") ? recColumns.get(0).get("columnName").toString() : "");
								intent.putExtra("logourl", recColumns.get(0).get("imgUrl").toString()+"@!md");

								// The column image is paired with the transitions_name1
								// shared-element name so the detail screen can animate from it.
								ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, android.support.v4.util.Pair.create(
										recImage1, appContext.getResources().getString(R.string.transitions_name1)
								));
								intent.setClass(appContext, SubDetailActivityK.class);
								// startActivity with an options Bundle exists from API 16
								// (JELLY_BEAN); older versions start the screen without the
								// transition.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									appContext.startActivity(intent, options.toBundle());
								} else {
									appContext.startActivity(intent);
								}
							}

						}
					});

					final ImageView recImage2 = holdRec.ivRecItem2;
					holdRec.layRecItem2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();

								intent.putExtra("cid", recColumns.get(1).get("columnID") != null && !recColumns.get(1).get("columnID").equals("") ? recColumns.get(1).get("columnID").toString() : "");
								intent.putExtra("news_title", recColumns.get(1).get("columnName") != null && !recColumns.get(1).get("columnName").equals("") ? recColumns.get(1).get("columnName").toString() : "");
								intent.putExtra("columnFullName", recColumns.get(1).get("columnName") != null && !recColumns.get(1).get("columnName").equals("") ? recColumns.get(1).get("columnName").toString() : "");
								intent.putExtra("logourl", recColumns.get(1).get("imgUrl").toString()+"@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, android.support.v4.util.Pair.create(
										recImage2, appContext.getResources().getString(R.string.transitions_name1)
								));
								intent.setClass(appContext, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									appContext.startActivity(intent, options.toBundle());
								} else {
									appContext.startActivity(intent);
								}
							}

						}
					});

					final ImageView recImage3 = holdRec.ivRecItem3;
					holdRec.layRecItem3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();

								intent.putExtra("cid", recColumns.get(2).get("columnID") != null && !recColumns.get(2).get("columnID").equals("") ? recColumns.get(2).get("columnID").toString() : "");
								intent.putExtra("news_title", recColumns.get(2).get("columnName") != null && !recColumns.get(2).get("columnName").equals("") ? recColumns.get(2).get("columnName").toString() : "");
								intent.putExtra("columnFullName", recColumns.get(2).get("columnName") != null && !recColumns.get(2).get("columnName").equals("") ? recColumns.get(2).get("columnName").toString() : "");
								intent.putExtra("logourl", recColumns.get(2).get("imgUrl").toString()+"@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, android.support.v4.util.Pair.create(
										recImage3, appContext.getResources().getString(R.string.transitions_name1)
								));
								intent.setClass(appContext, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									appContext.startActivity(intent, options.toBundle());
								} else {
									appContext.startActivity(intent);
								}
							}

						}
					});

					final ImageView recImage4 = holdRec.ivRecItem4;
					holdRec.layRecItem4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();

								intent.putExtra("cid", recColumns.get(3).get("columnID") != null && !recColumns.get(3).get("columnID").equals("") ? recColumns.get(3).get("columnID").toString() : "");
								intent.putExtra("news_title", recColumns.get(3).get("columnName") != null && !recColumns.get(3).get("columnName").equals("") ? recColumns.get(3).get("columnName").toString() : "");
								intent.putExtra("columnFullName", recColumns.get(3).get("columnName") != null && !recColumns.get(3).get("columnName").equals("") ? recColumns.get(3).get("columnName").toString() : "");
								intent.putExtra("logourl", recColumns.get(3).get("imgUrl").toString()+"@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, android.support.v4.util.Pair.create(
										recImage4, appContext.getResources().getString(R.string.transitions_name1)
								));
								intent.setClass(appContext, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									appContext.startActivity(intent, options.toBundle());
								} else {
									appContext.startActivity(intent);
								}
							}

						}
					});

					// The more link opens SubHomeMoreActivityK for columnCid, the cid of the last
					// bound item that had one, and is shown only when there are four or more
					// columns.
					if (recColumns.size() >= 4) {
						holdRec.tvRecTitle.setVisibility(View.VISIBLE);
						holdRec.layRecTitle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!ClickUtil.isFastClick()) {
									Intent intent = new Intent();
									intent.setClass(appContext, SubHomeMoreActivityK.class);
									intent.putExtra("cid", columnCid);
									appContext.startActivity(intent);
								}
							}
						});
					} else {
						holdRec.tvRecTitle.setVisibility(View.GONE);
					}

				}
				break;

			case typeQuick:
				// noticeJson carries the column and its articles; an item without it binds nothing
				// in this block.
				if (noticeJson != null) {
					final NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeJson);
					String columnName1 = null;
					// Column names longer than 6 characters are cut to 6 and tags longer than 3 to
					// 3, e.g. a 5-character tag shows its first 3 characters.
					if (noticeColumn.getColumn().getColumnName().length() > 6) {
						columnName1 = noticeColumn.getColumn().getColumnName().substring(0, 6);
					} else {
						columnName1 = noticeColumn.getColumn().getColumnName();
					}

					String tag1 = noticeColumn.getList().get(0).getTag();
					if (tag1 != null && tag1.length() > 3) {
						tag1 = tag1.substring(0, 3);
					}

					holdQuick.tvQuickTitle.setText(columnName1);
					// getArticleSize decides how many rows show: three or more fills all three
					// rows and shows the more link, 2 and 1 hide the rest. The article list must
					// hold at least that many entries, since they are read by index.
					if (noticeColumn.getColumn().getArticleSize() >= 3) {
						holdQuick.layQuickMore.setVisibility(View.VISIBLE);
						holdQuick.layQuickItem3.setVisibility(View.VISIBLE);
						holdQuick.layQuickItem2.setVisibility(View.VISIBLE);
						holdQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
						holdQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
						holdQuick.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());
						holdQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
						holdQuick.tvQuickTag2.setVisibility((noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("")) ? View.VISIBLE : View.GONE);
						holdQuick.tvQuickTag3.setVisibility((noticeColumn.getList().get(2).getTag() != null && !noticeColumn.getList().get(2).getTag().equals("")) ? View.VISIBLE : View.GONE);

						String tag2 = noticeColumn.getList().get(1).getTag();
						String tag3 = noticeColumn.getList().get(2).getTag();
						if (tag2 != null && tag2.length() > 3) {
							tag2 = tag2.substring(0, 3);
						}
						if (tag3 != null && tag3.length() > 3) {
							tag3 = tag3.substring(0, 3);
						}

						holdQuick.tvQuickTag1.setText(tag1);
						holdQuick.tvQuickTag2.setText(tag2);
						holdQuick.tvQuickTag3.setText(tag3);

						// A tap turns the notice article back into a string map through Gson and
						// jsonToMap, then opens it like a list row but with no title to grey.
						holdQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Gson gson = new Gson();
								String json = gson.toJson(noticeColumn.getList().get(1));
								HashMap<String, String> cn = jsonToMap(json);
								if (cn != null) {
									openArticle(null, cn);
								}
							}
						});

						holdQuick.layQuickItem3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Gson gson = new Gson();
								String json = gson.toJson(noticeColumn.getList().get(2));
								HashMap<String, String> cn = jsonToMap(json);
								if (cn != null) {
									openArticle(null, cn);
								}
							}
						});

						// Opens the full notice column list with topStyle and listStyle 1, passing
						// the NoticeColumn converted by ColumnConverter.
						holdQuick.layQuickMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!ClickUtil.isFastClick()) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putInt("topStyle", 1);
									bundle.putInt("listStyle", 1);
									bundle.putSerializable("column", ColumnConverter.fromNoticeColumn(noticeColumn));
									intent.putExtras(bundle);
									intent.setClass(appContext, NewsColumnListActivity.class);
									appContext.startActivity(intent);
								}
							}
						});

					} else {
						// Fewer than three articles hide the third row and the more link before
						// binding one or two rows.
						holdQuick.layQuickMore.setVisibility(View.GONE);
						holdQuick.layQuickItem3.setVisibility(View.GONE);
						if (noticeColumn.getColumn().getArticleSize() == 2) {
							String tag2 = noticeColumn.getList().get(1).getTag();
							if (tag2 != null && tag2.length() > 3) {
								tag2 = tag2.substring(0, 3);
							}

							holdQuick.layQuickItem2.setVisibility(View.VISIBLE);
							holdQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
							holdQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
							holdQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
							holdQuick.tvQuickTag2.setVisibility((noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("")) ? View.VISIBLE : View.GONE);

							holdQuick.tvQuickTag1.setText(tag1);
							holdQuick.tvQuickTag2.setText(tag2);

							holdQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Gson gson = new Gson();
									String json = gson.toJson(noticeColumn.getList().get(1));
									HashMap<String, String> cn = jsonToMap(json);
									if (cn != null) {
										openArticle(null, cn);
									}
								}
							});

						} else if (noticeColumn.getColumn().getArticleSize() == 1) {
							holdQuick.layQuickItem2.setVisibility(View.GONE);
							holdQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
							holdQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
							holdQuick.tvQuickTag1.setText(tag1);
						}
					}
					// The first notice row opens its article for every article size.
					holdQuick.layQuickItem1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Gson gson = new Gson();
							String json = gson.toJson(noticeColumn.getList().get(0));
							HashMap<String, String> cn = jsonToMap(json);
							if (cn != null) {
								openArticle(null, cn);
							}
						}
					});
				}
				break;

			case typeSpecial:
				// specialJson holds the column entity; hasMore shows the more link, otherwise it
				// is INVISIBLE so it still takes its space in the title row.
				if (specialJson != null) {
					final NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(specialJson);

					if (columnEntity != null) {
						holdSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
						holdSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore ? View.VISIBLE : View.INVISIBLE);
						// The more link opens the special column's full list with topStyle and
						// listStyle 1.
						holdSpecial.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!ClickUtil.isFastClick()) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putInt("topStyle", 1);
									bundle.putInt("listStyle", 1);
									bundle.putSerializable("column", ColumnConverter.fromSpecialColumn(columnEntity));
									intent.putExtras(bundle);
									intent.setClass(appContext, NewsColumnListActivity.class);
									appContext.startActivity(intent);
								}
							}
						});
					}
				}
				break;

			case typeSubColumn:
				// A new ViewPagerGridView is built on every bind but attached only while the
				// gallery has no child, so a recycled grid row keeps the first grid it received.
				if (columnList != null && columnList.size() > 0) {
					ViewPagerGridView localView = new ViewPagerGridView(appContext, columnList, showColumns);
					if (localView != null && holdSubColumn.layoutGallery.getChildCount() < 1) {
						holdSubColumn.layoutGallery.addView(localView);
					}
				} else {
					holdSubColumn.layoutGallery.setVisibility(View.GONE);
				}
				break;

			case typeImageNomal:
				// Picture-set rows (articleType 1): column title bar, title, read count, time, tag
				// and three pictures.
				Bundle extras2 = new Bundle();
				extras2.putString("news_title", subName);
				extras2.putString("columnFullName", subName);
				extras2.putString("logourl", columnImageUrl + "@!md");
				holderImageNomal.layNewsNomalTitle.setVisibility(listStyle == 1 ? View.GONE : View.VISIBLE);
				holderImageNomal.layNewsNomalTitle.setOnClickListener(new DetailClickListener(holderImageNomal.ivTitleImageNomal, items.get(position), position, extras2));
				holderImageNomal.tvTitleImageNomal.setText(subName);
				Glide.with(appContext).load(columnImageUrl)
						.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ic_topic_discuss_image11)
						.into(holderImageNomal.ivTitleImageNomal);
				holderImageNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(newTitle));
				titleTextView = holderImageNomal.tvNewsItemTitle;
				// Picture-set rows use showReadCount whatever their articleType.
				if (showReadCount) {
					holderImageNomal.tvReadCount.setVisibility(View.VISIBLE);
				} else {
					holderImageNomal.tvReadCount.setVisibility(View.GONE);
				}
				holderImageNomal.tvReadCount.setText(readCount);

				// The publish time is only written when present and enabled; otherwise the text
				// view keeps its earlier text.
				if (!StringUtils.isEmpty(publishTime)) {
					if (showPublishTime) {
						holderImageNomal.tvNewsItemPublishTime.setText(publishTime);
					}
				}

				if (!StringUtils.isEmpty(tag)) {
					holderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					holderImageNomal.tvNewsItemTag.setText(tag);
				} else {
					holderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
				}
				// Non-GIF pictures here get the fixed "@!sm43" suffix rather than imageSuffix, and
				// an empty URL shows the default picture.
				if (!StringUtils.isEmpty(newPic1)) {
					if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
						// gif图片需要单独处理
						Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderImageNomal.saImgNewsImageRou1);
					} else {
						Glide.with(appContext).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderImageNomal.saImgNewsImageRou1);
					}
				} else {
					holderImageNomal.saImgNewsImageRou1.setImageResource(R.drawable.new_list_nomal_item_image);
				}

				LogUtil.debug("=========viewHolderImageNomal.newPic1=====", "==saImgNewsImageRou122222=" + newPic1);

				if (!StringUtils.isEmpty(newPic2)) {
					if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {
						// gif图片需要单独处理
						Glide.with(appContext).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(holderImageNomal.saImgNewsImageRou2);
					} else {
						Glide.with(appContext).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderImageNomal.saImgNewsImageRou2);
					}
				} else {
					holderImageNomal.saImgNewsImageRou2.setImageResource(R.drawable.new_list_nomal_item_image);
				}

				if (!StringUtils.isEmpty(newPic3)) {
					if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {
						// gif图片需要单独处理
						Glide.with(appContext).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholderRes).into(holderImageNomal.saImgNewsImageRou3);
					} else {
						Glide.with(appContext).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderImageNomal.saImgNewsImageRou3);
					}
				} else {
					holderImageNomal.saImgNewsImageRou3.setImageResource(R.drawable.new_list_nomal_item_image);
				}

				// All three pictures take the size fixed in the constructor; the first two get a 6
				// dp right margin as the gap between them.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);
				layoutParams.rightMargin = DensityUtil.dip2px(appContext, 6.0F);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);
				layoutParams2.rightMargin = DensityUtil.dip2px(appContext, 6.0F);

				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);

				holderImageNomal.saImgNewsImageRou1.setLayoutParams(layoutParams);
				holderImageNomal.saImgNewsImageRou2.setLayoutParams(layoutParams2);
				holderImageNomal.saImgNewsImageRou3.setLayoutParams(layoutParams3);

				// Items that ReadStatusHelper reports as read, looked up by fileID, get a dark
				// grey title; others get the normal text colour.
				if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
					holderImageNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
				} else {
					holderImageNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
				}

				break;
			case typeNomal:
			case typeNomalRight:
			case typeNomalLiving:
			case typeNomalSpecial:
			case typeNomalQuick:
				// Ordinary rows use the three-picture block when articleType is 0 and pic1 to pic3
				// are all present, and the single-picture block otherwise.
				Bundle extras3 = new Bundle();
				extras3.putString("news_title", subName);
				extras3.putString("columnFullName", subName);
				extras3.putString("logourl", columnImageUrl+"@!md");
				holderNomal.layNewsNomalTitle.setVisibility(listStyle == 1 ? View.GONE : View.VISIBLE);
				holderNomal.layNewsNomalTitle.setOnClickListener(new DetailClickListener(holderNomal.ivTitleNomal, items.get(position), position, extras3));
				holderNomal.tvTitleNomal.setText(subName);
				Glide.with(appContext).load(columnImageUrl)
						.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ic_topic_discuss_image11)
						.into(holderNomal.ivTitleNomal);
				// 三图样式
				if (articleType != null && articleType.equals("0") && !StringUtils.isEmpty(newPic1) && !StringUtils.isEmpty(newPic2) && !StringUtils.isEmpty(newPic3)) {
					holderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
					holderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
					// articleImageMode "1" shows each picture only when present, "2" keeps it
					// visible with a fallback drawable, and any other value hides it.
					if ("1".equals(this.articleImageMode)) {
						if (!StringUtils.isEmpty(newPic1)) {
							holderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
							if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou1);
							} else {
								Glide.with(appContext).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou1);
							}
						} else {
							holderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
						}
						LogUtil.debug("=========viewHolderNomal.newPic1=====", "==saImgNewsImageRou1=" + newPic1);
					} else if ("2".equals(this.articleImageMode)) {
						holderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(newPic1)) {
							holderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
							if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou1);
							} else {
								Glide.with(appContext).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou1);
							}
						} else {
							holderNomal.saImgNewsImageRou1.setImageDrawable(appContext.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							holderNomal.saImgNewsImageRou1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					} else {
						holderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
					}
					// Each picture gets the constructor's fixed width and height; only the third
					// has no right margin.
					LinearLayout.LayoutParams imageParams1 = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);
					imageParams1.rightMargin = DensityUtil.dip2px(appContext, 6.0F);
					holderNomal.saImgNewsImageRou1.setLayoutParams(imageParams1);

					if ("1".equals(this.articleImageMode)) {
						if (!StringUtils.isEmpty(newPic2)) {
							holderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou2);
							} else {
								Glide.with(appContext).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou2);
							}
						} else {
							holderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
						}
					} else if ("2".equals(this.articleImageMode)) {
						holderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(newPic2)) {
							holderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou2);
							} else {
								Glide.with(appContext).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou2);
							}
						} else {
							holderNomal.saImgNewsImageRou2.setImageDrawable(appContext.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							holderNomal.saImgNewsImageRou2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					} else {
						holderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
					}
					LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);
					imageParams2.rightMargin = DensityUtil.dip2px(appContext, 6.0F);
					holderNomal.saImgNewsImageRou2.setLayoutParams(imageParams2);

					if ("1".equals(this.articleImageMode)) {
						if (!StringUtils.isEmpty(newPic3)) {
							holderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou3);
							} else {
								Glide.with(appContext).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou3);
							}
						} else {
							holderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
						}
					} else if ("2".equals(this.articleImageMode)) {
						holderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(newPic3)) {
							holderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {
								Glide.with(appContext).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou3);
							} else {
								Glide.with(appContext).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(holderNomal.saImgNewsImageRou3);
							}
						} else {
							holderNomal.saImgNewsImageRou3.setImageDrawable(appContext.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							holderNomal.saImgNewsImageRou3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					} else {
						holderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
					}
					LinearLayout.LayoutParams imageParams3 = new LinearLayout.LayoutParams(this.threeImageWidth, this.threeImageHeight);
					holderNomal.saImgNewsImageRou3.setLayoutParams(imageParams3);

					holderNomal.tvNewsItemTitle1.setText(StringUtils.formatTitle(newTitle));
					titleTextView = holderNomal.tvNewsItemTitle1;
					// Live rows take their read-count visibility from showLiveReadCount, other
					// rows from showReadCount.
					if (articleType != null && articleType.equals("6")) {
						holderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
					} else {
						holderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
					}
					holderNomal.tvReadCount1.setText(readCount);
					if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
						holderNomal.tvNewsItemPublishTime1.setText(publishTime);
					}
					if (!StringUtils.isEmpty(tag)) {
						holderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
						holderNomal.tvNewsItemTag1.setText(tag);
					} else {
						holderNomal.tvNewsItemTag1.setVisibility(View.GONE);
					}
					// Articles of type 2 show the media icon; the file check below can still
					// change it.
					if (articleType != null && articleType.equals("2")) {
						holderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
					} else {
						holderNomal.imgNewsItemTag1.setVisibility(View.GONE);
					}
					// A file URL longer than 3 characters ending in mp3, in any case, shows the
					// voice icon; another ending hides the icon. A missing or short value swaps in
					// the video icon and leaves the visibility set by the articleType check.
					String threeImageFileUrl = currentItem.get("音频文件");
					if (threeImageFileUrl != null && threeImageFileUrl.length() > 3) {
						String subfix = threeImageFileUrl.substring(threeImageFileUrl.length() - 3, threeImageFileUrl.length());
						LogUtil.debug("subfix", subfix);
						if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
							holderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
							holderNomal.imgNewsItemTag1.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_voice));
						} else {
							holderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						}
					} else {
						holderNomal.imgNewsItemTag1.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_video));
					}
					holderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
					if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
						holderNomal.tvNewsItemTitle1.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
					} else {
						holderNomal.tvNewsItemTitle1.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
					}
					if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
						if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
							holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
						} else {
							holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
						}
					}
					// Leaves the switch so the single-picture binding does not run for this row.
					break;
				}
				// Single-picture layout: only the left or the right frame is shown, chosen by
				// leftImageMode.
				holderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
				holderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
				holderNomal.flNewsListNomalLeftImage.setVisibility(this.leftImageMode ? View.VISIBLE : View.GONE);
				holderNomal.flNewsListNomalRightImage.setVisibility(this.leftImageMode ? View.GONE : View.VISIBLE);
				if ("1".equals(this.articleImageMode)) {
					if (!StringUtils.isEmpty(newPic1)) {
						if (this.leftImageMode) {
							holderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
						} else {
							holderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
						}
						if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
							// gif图片需要单独处理
							Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(this.leftImageMode ? holderNomal.saImgNewsImageRou : holderNomal.saImgNewsImageRightRou);
						} else {
							Glide.with(appContext).load(newPic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(this.leftImageMode ? holderNomal.saImgNewsImageRou : holderNomal.saImgNewsImageRightRou);
						}
					} else {
						// With no picture in mode "1", both the picture and its frame are hidden.
						if (this.leftImageMode) {
							holderNomal.saImgNewsImageRou.setVisibility(View.GONE);
							holderNomal.flNewsListNomalLeftImage.setVisibility(View.GONE);
						} else {
							holderNomal.saImgNewsImageRightRou.setVisibility(View.GONE);
							holderNomal.flNewsListNomalRightImage.setVisibility(View.GONE);
						}
					}
					LogUtil.debug("=========viewHolderNomal.newPic1=====", type + "==saImgNewsImageRou11111111=" + newPic1);
				} else if ("2".equals(this.articleImageMode)) {
					if (this.leftImageMode) {
						holderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
					} else {
						holderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isEmpty(newPic1)) {
						if (this.leftImageMode) {
							holderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
						} else {
							holderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
						}
						// gif图片需要单独处理
						if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
							Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(this.leftImageMode ? holderNomal.saImgNewsImageRou : holderNomal.saImgNewsImageRightRou);
						} else {
							Glide.with(appContext).load(newPic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(this.leftImageMode ? holderNomal.saImgNewsImageRou : holderNomal.saImgNewsImageRightRou);
						}
					} else {
						// Mode "2" without a picture shows the placeholder center-cropped in the
						// frame.
						if (this.leftImageMode) {
							holderNomal.saImgNewsImageRou.setImageResource(placeholderRes);
							holderNomal.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} else {
							holderNomal.saImgNewsImageRightRou.setImageResource(placeholderRes);
							holderNomal.saImgNewsImageRightRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				} else {
					if (this.leftImageMode) {
						holderNomal.saImgNewsImageRou.setVisibility(View.GONE);
					} else {
						holderNomal.saImgNewsImageRightRou.setVisibility(View.GONE);
					}
				}

				holderNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(newTitle));
				titleTextView = holderNomal.tvNewsItemTitle;
				if (articleType != null && articleType.equals("6")) {
					if (showLiveReadCount) {
						holderNomal.tvReadCount.setVisibility(View.VISIBLE);
					} else {
						holderNomal.tvReadCount.setVisibility(View.GONE);
					}
				} else {
					if (showReadCount) {
						holderNomal.tvReadCount.setVisibility(View.VISIBLE);
					} else {
						holderNomal.tvReadCount.setVisibility(View.GONE);
					}
				}
				holderNomal.tvReadCount.setText(readCount);
				// Special topics (articleType 3) prefer realPublishTime and fall back to
				// publishTime.
				if ("3".equals(articleType)) {
					if (!StringUtils.isEmpty(realPublishTime)) {
						holderNomal.tvNewsItemPublishTime.setText(realPublishTime);
					} else {
						if (!StringUtils.isEmpty(publishTime)) {
							holderNomal.tvNewsItemPublishTime.setText(publishTime);
						}
					}
				} else {
					if (!StringUtils.isEmpty(publishTime)) {
						holderNomal.tvNewsItemPublishTime.setText(publishTime);
					}
				}
				holderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

				if (!StringUtils.isEmpty(tag)) {
					holderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					holderNomal.tvNewsItemTag.setText(tag);
				} else {
					holderNomal.tvNewsItemTag.setVisibility(View.GONE);
				}

				if (articleType != null && articleType.equals("2")) {
					holderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					holderNomal.imgNewsItemTag.setVisibility(View.GONE);
				}

				// Same mp3-ending rule for the audio icon as in the three-picture block.
				String fileUrl = currentItem.get("音频文件");
				if (fileUrl != null && fileUrl.length() > 3) {
					String subfix = fileUrl.substring(fileUrl.length() - 3, fileUrl.length());
					LogUtil.debug("subfix", subfix);
					if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
						holderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
						holderNomal.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_voice));
					} else {
						holderNomal.imgNewsItemTag.setVisibility(View.GONE);
					}
				} else {
					holderNomal.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_video));
				}

				// The living-time line starts hidden; only live rows with a known status turn it
				// on.
				holderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
				// Special topics get a topic badge, live rows a status badge from getTimeStatus,
				// and all other rows hide the badge.
				if (articleType != null && articleType.equals("3")) {

					holderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
					holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_zt_text_color));
					holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
					holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
				} else if (articleType != null && articleType.equals("6")) {
					// 如果是直播
					HashMap<String, String> livingStatusHashmap = getTimeStatus(currentItem, "living");
					LogUtil.debug("livingStatusMap", livingStatusHashmap.get("showTime") + " : " + newTitle + " : " + livingStatusHashmap.get("livingStatus"));
					// An empty or missing livingStatus, which getTimeStatus returns when a time is
					// missing, does not parse or ends before it starts, falls to the plain live
					// label in the else branch.
					if (!StringUtils.isEmpty(livingStatusHashmap.get("livingStatus"))) {
						holderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
						holderNomal.tvNewsItemLivingTime.setText(livingStatusHashmap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));

						holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));

						// A status that does not parse stays -1 and reaches the last else.
						int status = -1;
						if (livingStatusHashmap.get("livingStatus") != null) {
							try {
								status = Integer.parseInt(livingStatusHashmap.get("livingStatus"));
							} catch (Exception e) {
							}
						}

						if (status == 0) {
							// 还没有开始
							holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
							holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_ks));
							holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);

							// The reminder button shows for not-yet-started live rows only when
							// livingShowVideo is 0; leftImageMode chooses which of the two buttons
							// is used.
							if (livingShowVideo == 0) {
								if (leftImageMode) {
									holderNomal.tvNewsLivingReminder.setVisibility(View.VISIBLE);
								} else {
									holderNomal.tvNewsLivingReminderRight.setVisibility(View.VISIBLE);
								}
							} else {
								if (leftImageMode) {
									holderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
								} else {
									holderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
								}
							}
							// The button text follows whether ReminderHelper already holds an
							// alarm for this fileID; fileID must be an integer string, or
							// Integer.valueOf throws.
							if (!ReminderHelper.hasAlarm(appContext, Integer.valueOf(currentItem.get("fileID")))) {
								if (leftImageMode) {
									holderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
								} else {
									holderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
								}
							} else {
								if (leftImageMode) {
									holderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
								} else {
									holderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
								}
							}

							// The listener captures this row's item, so the alarm uses this row's
							// live start time.
							if (leftImageMode) {
								holderNomal.tvNewsLivingReminder.setOnClickListener(new AlarmClickListener(holderNomal.tvNewsLivingReminder, currentItem));
							} else {
								holderNomal.tvNewsLivingReminderRight.setOnClickListener(new AlarmClickListener(holderNomal.tvNewsLivingReminderRight, currentItem));
							}
						} else if (1 == status) { // 直播进行中
							if (leftImageMode) {
								holderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							} else {
								holderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}

							// While live, the living-time line shows showTime, the time left until
							// the end, with the end suffix.
							holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
							holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_jx));
							holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);

							holderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
							holderNomal.tvNewsItemLivingTime.setText(livingStatusHashmap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));

						} else if (2 == status) { // 直播已结束
							if (leftImageMode) {
								holderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							} else {
								holderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							// Finished live rows hide the time line and use the grey finished
							// badge.
							holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));

							holderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);

							holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.text_color_999));
							holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);

						} else {
							if (leftImageMode) {
								holderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							} else {
								holderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));
							holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						}
					} else {
						if (leftImageMode) {
							holderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
						} else {
							holderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
						}
						holderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
						holderNomal.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));
						holderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
					}
					// Live rows hide the tag and publish time and show the badge in every status.
					holderNomal.tvNewsItemTag.setVisibility(View.GONE);
					holderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
					holderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					holderNomal.tvNewsItemType.setVisibility(View.GONE);
				}

				// Read items get a dark grey title; this colour is applied after the badge work so
				// it covers every ordinary row.
				if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
					holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
				} else {
					holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
				}

				if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
					if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
						holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
					} else {
						holderNomal.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
					}
				}

				break;
			// Activity rows: pick which of the activity, vote and ask times applies, show its
			// status badge and time, then the picture, media icon and read colour.
			case typeActive:
				LogUtil.info("SubAdapter", "SubAdapter-TYPES_7-title" + newTitle);
				LogUtil.info("SubAdapter", "SubAdapter-TYPES_7-viewHolderBigActive:" + currentItem.toString());
				Bundle extras5 = new Bundle();
				extras5.putString("news_title", subName);
				extras5.putString("columnFullName", subName);
				extras5.putString("logourl", columnImageUrl+"@!md");
				holderBig.layNewsBigTitle.setVisibility(listStyle == 1 ? View.GONE : View.VISIBLE);
				holderBig.layNewsBigTitle.setOnClickListener(new DetailClickListener(holderBig.ivTitleBig, items.get(position), position, extras5));
				holderBig.tvTitleBig.setText(subName);
				Glide.with(appContext).load(columnImageUrl)
						.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ic_topic_discuss_image11)
						.into(holderBig.ivTitleBig);
				holderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(newTitle));
				titleTextView = holderBig.tvNewsItemTitle;
				if (showReadCount) {
					holderBig.tvReadCount.setVisibility(View.VISIBLE);
				} else {
					holderBig.tvReadCount.setVisibility(View.GONE);
				}
				holderBig.tvReadCount.setText(readCount);

				// The raw start and end values only decide which kind of time applies; the shown
				// times come from getTimeStatus.
				String activityEndTime = currentItem.get(activityEndTimeKey);
				String activityStartTime = currentItem.get(activityStartTimeKey);

				String voteStartTime = currentItem.get(voteStartTimeKey);
				String voteEndTime = currentItem.get(voteEndTimeKey);

				String askStartTime = currentItem.get(askStartTimeKey);
				String askEndTime = currentItem.get(askEndTimeKey);

				String timeType = "";

				HashMap<String, String> activityMap = null;

				// The first non-empty start among activity, vote and ask sets timeType. Both
				// strings are then replaced by showTime, which is the time until the start or
				// until the end depending on the status.
				if (activityStartTime != null && !"null".equalsIgnoreCase(activityStartTime) && activityStartTime.length() > 0) {
					timeType = "active";
					activityMap = getTimeStatus(currentItem, "active");
					activityEndTime = activityStartTime = activityMap.get("showTime");
				} else if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
					timeType = "vote";
					activityMap = getTimeStatus(currentItem, "vote");
					activityEndTime = activityStartTime = activityMap.get("showTime");
				} else if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
					timeType = "ask";
					activityMap = getTimeStatus(currentItem, "ask");
					activityEndTime = activityStartTime = activityMap.get("showTime");
				}

				holderBig.tvNewsItemType.setVisibility(View.VISIBLE);

				LogUtil.debug("AAAAAAAAAA:", "" + currentItem.get("title"));
				// With no applicable time or an empty status, no badge text is set here, so the
				// badge keeps whatever text the view already had while still being shown.
				if (activityMap != null && !StringUtils.isEmpty(activityMap.get("livingStatus"))) {
					if ("0".equals(activityMap.get("livingStatus"))) {
						// 还没有开始
						holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
						holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_ks));
						holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
						// Not started yet: showTime is the wait until the start and gets the start
						// suffix.
						if (!StringUtils.isEmpty(activityEndTime)) {
							holderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							holderBig.tvNewsItemPublishTime.setText(activityStartTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
						}

					} else if ("1".equals(activityMap.get("livingStatus"))) {
						holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
						holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_jx));
						holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);

						if (!StringUtils.isEmpty(activityEndTime)) {
							holderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							holderBig.tvNewsItemPublishTime.setText(activityEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						}
						// A running ask session gets its own label in place of the general running
						// label.
						if ("ask".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
						}

					} else if (activityMap.get("livingStatus").equals("2")) {

						if ("active".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
						} else if ("vote".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
						} else if ("ask".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
						}

						// Finished rows get the grey ending badge and a per-type label, and end
						// with the time line hidden.
						holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
						holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.text_color_999));
						if (!StringUtils.isEmpty(activityEndTime)) {
							holderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							holderBig.tvNewsItemPublishTime.setText(activityEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						}
						holderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
					} else {
						// A status outside 0 to 2 shows the per-type plain label.
						if ("active".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
						} else if ("vote".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
						} else if ("ask".equalsIgnoreCase(timeType)) {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
						}
					}
				}

				if (!StringUtils.isEmpty(tag)) {
					holderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
					holderBig.tvNewsItemTag.setText(tag);
				} else {
					holderBig.tvNewsItemTag.setVisibility(View.GONE);
				}

				// A picture sets the ratio frame from bigPic; without one the default picture is
				// shown and the frame keeps its previous ratio.
				if (!StringUtils.isEmpty(newPic1)) {
					holderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
					if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
						// bigPic 2 maps to ratio code 3 and bigPic 1 to ratio code 5; anything
						// else keeps 0 in activity rows. An empty bigPic keeps the current mode.
						if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
							bigPicMode = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
						}
						int isBigMode = 0;
						if (bigPicMode == 2) isBigMode = 3;
						else if (bigPicMode == 1) isBigMode = 5;
						holderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper.getInstance().getRatioValue(isBigMode));
						// GIf 不需要裁剪
						Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).error(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).into(holderBig.imgNewsItemBigImageRou);
					} else {
						if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
							bigPicMode = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
						}
						int isBigMode = 0;
						//装载图片
						if (bigPicMode == 2) isBigMode = 3;
						else if (bigPicMode == 1) isBigMode = 5;
						LogUtil.info("SubAdapter", "SubAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + isBigMode);
						holderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper.getInstance().getRatioValue(isBigMode));
						String imageUrl = newPic1 + "@!lg" + AspectRatioHelper.getInstance().getRatioCode(isBigMode);
						Glide.with(appContext).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).error(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).into(holderBig.imgNewsItemBigImageRou);
					}
				} else {
					holderBig.imgNewsItemBigImageRou.setImageResource(R.drawable.new_list_nomal_item_image);
				}

				LogUtil.debug("=========viewHolderBigActive.newPic1=====", "==imgNewsItemBigImageRou=" + newPic1);
				if (articleType != null && articleType.equals("2")) {
					holderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					holderBig.imgNewsItemTag.setVisibility(View.GONE);
				}

				// Unlike the ordinary rows, any non-empty file URL here shows the voice icon
				// regardless of its ending.
				String fileUrlActive = currentItem.get("音频文件");
				if (fileUrlActive != null && fileUrlActive.length() > 0) {
					holderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
					holderBig.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_voice));
				} else {
					holderBig.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_video));
				}

				holderBig.tvNewsItemLivingTime.setVisibility(View.GONE);

				holderBig.tvNewsItemType.setVisibility(View.VISIBLE);

				// Read state sets the title colour last, after every other binding of the row.
				if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
					holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
				} else {
					holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
				}
				break;
			// Big-picture rows: column title bar, title, read count, time, tag, a badge for topics
			// and live rows, and one large picture sized by bigPic.
			case typeBig9:
			case typeBig10:
			case typeBig11:
			case typeBig12:
			case typeBig13:
			case typeBig14:
			case typeBigActive:
				Bundle extras4 = new Bundle();
				extras4.putString("news_title", subName);
				extras4.putString("columnFullName", subName);
				extras4.putString("logourl", columnImageUrl+"@!md");
				holderBig.layNewsBigTitle.setVisibility(listStyle == 1 ? View.GONE : View.VISIBLE);
				holderBig.layNewsBigTitle.setOnClickListener(new DetailClickListener(holderBig.ivTitleBig, items.get(position), position, extras4));
				holderBig.tvTitleBig.setText(subName);
				Glide.with(appContext).load(columnImageUrl)
						.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ic_topic_discuss_image11)
						.into(holderBig.ivTitleBig);
				holderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(newTitle));
				titleTextView = holderBig.tvNewsItemTitle;
				// Live rows follow showLiveReadCount and others showReadCount, as in the ordinary
				// rows.
				if (articleType != null && articleType.equals("6")) {
					if (showLiveReadCount) {
						holderBig.tvReadCount.setVisibility(View.VISIBLE);
					} else {
						holderBig.tvReadCount.setVisibility(View.GONE);
					}
				} else {
					if (showReadCount) {
						holderBig.tvReadCount.setVisibility(View.VISIBLE);
					} else {
						holderBig.tvReadCount.setVisibility(View.GONE);
					}
				}

				holderBig.tvReadCount.setText(readCount);

				// Big types are only assigned to items whose articleType is one of 0 to 7.
				if (articleType.equals("3")) {
					if (!StringUtils.isEmpty(realPublishTime)) {
						holderBig.tvNewsItemPublishTime.setText(realPublishTime);
					} else {
						if (!StringUtils.isEmpty(publishTime)) {
							holderBig.tvNewsItemPublishTime.setText(publishTime);
						}
					}
				} else {
					if (!StringUtils.isEmpty(publishTime)) {
						holderBig.tvNewsItemPublishTime.setText(publishTime);
					}
				}
				holderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

				if (!StringUtils.isEmpty(tag)) {
					holderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
					holderBig.tvNewsItemTag.setText(tag);
				} else {
					holderBig.tvNewsItemTag.setVisibility(View.GONE);
				}

				// Living time and reminder start hidden; only the live branch below shows the time
				// again.
				holderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
				holderBig.tvNewsLivingReminder.setVisibility(View.GONE);

				if (articleType != null && articleType.equals("3")) {
					holderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_zt_text_color));
					holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
					holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
				} else if (articleType != null && articleType.equals("6")) {
					// Same status mapping as the ordinary live rows: 0 waiting, 1 running, 2
					// finished, anything else the plain live label.
					HashMap<String, String> livingStatusMap = getTimeStatus(currentItem, "living");
					if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
						holderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
						holderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));

						holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));

						if ("0".equals(livingStatusMap.get("livingStatus"))) {
							// 还没有开始
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
							holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
							holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_ks));
							// In big rows the reminder stays hidden even before a live start,
							// though its text and listener are still set.
							holderBig.tvNewsLivingReminder.setVisibility(View.GONE);
							if (!ReminderHelper.hasAlarm(appContext, Integer.valueOf(currentItem.get("fileID")))) {
								holderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
							} else {
								holderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
							}

							holderBig.tvNewsLivingReminder.setOnClickListener(new AlarmClickListener(holderBig.tvNewsLivingReminder, currentItem));

						} else if ("1".equals(livingStatusMap.get("livingStatus"))) {
							// 直播进行中
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
							holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_item_text_jx));
							holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
							holderBig.tvNewsLivingReminder.setVisibility(View.GONE);
							// While live, the time line shows the time left until the end.
							holderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));

						} else if ("2".equals(livingStatusMap.get("livingStatus"))) {
							// 直播已结束
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
							holderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
							holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.text_color_999));
							holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
							holderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						} else {
							holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));
							holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							holderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						}

					} else {
						holderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
						holderBig.tvNewsItemType.setTextColor(appContext.getResources().getColor(R.color.sub_lite_blue));
						holderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
					}
					holderBig.tvNewsItemTag.setVisibility(View.GONE);
					holderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					holderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					holderBig.tvNewsItemType.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(newPic1)) {
					if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
						if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
							bigPicMode = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
						}
						// Here a bigPic other than 1 or 2 uses ratio code 5, the same as bigPic 1,
						// whereas activity rows use 0. Example: bigPic "2" gives code 3 and the ad
						// placeholder; an empty bigPic right after a bigPic-1 row keeps mode 1 and
						// gives code 5 with the big placeholder.
						int isBigMode = 0;
						if (bigPicMode == 2) isBigMode = 3;
						else if (bigPicMode == 1) isBigMode = 5;
						else isBigMode = 5;
						holderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper.getInstance().getRatioValue(isBigMode));
						// GIf 不需要裁剪
						Glide.with(appContext).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).error(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).into(holderBig.imgNewsItemBigImageRou);
					} else {
						if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
							bigPicMode = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
						}
						int isBigMode = 0;
						//装载图片
						if (bigPicMode == 2) isBigMode = 3;
						else if (bigPicMode == 1) isBigMode = 5;
						else isBigMode = 5;
						LogUtil.info("SubAdapter", "SubAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + isBigMode);
						holderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper.getInstance().getRatioValue(isBigMode));
						// The URL is pic1, then "@!lg", then the ratio code for that mode from
						// AspectRatioHelper, so the picture matches the frame ratio set just
						// before.
						String imageUrl = newPic1 + "@!lg" + AspectRatioHelper.getInstance().getRatioCode(isBigMode);
						Glide.with(appContext).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).error(isBigMode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big).into(holderBig.imgNewsItemBigImageRou);
					}
				} else {
					// Without a picture the big default drawable is shown.
					holderBig.imgNewsItemBigImageRou.setImageResource(R.drawable.new_list_nomal_item_image_big);
				}
				LogUtil.debug("=========viewHolderBig.newPic1=====", "==imgNewsItemBigImageRou=" + newPic1);

				if (articleType != null && articleType.equals("2")) {
					holderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					holderBig.imgNewsItemTag.setVisibility(View.GONE);
				}

				// Any non-empty file URL shows the voice icon; otherwise the video icon is set and
				// visibility stays as the articleType check left it.
				String fileUrlBig = currentItem.get("音频文件");
				if (fileUrlBig != null && fileUrlBig.length() > 0) {
					holderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
					holderBig.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_voice));
				} else {
					holderBig.imgNewsItemTag.setImageDrawable(appContext.getResources().getDrawable(R.drawable.icon_sub_video));
				}

				// Read items get a dark grey title, the same rule as the other article rows.
				if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
					holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
				} else {
					holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
				}

				if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
					if (ReadStatusHelper.isNewsRead(appContext, MapUtils.getInt(currentItem, "fileID"))) {
						holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
					} else {
						holderBig.tvNewsItemTitle.setTextColor(appContext.getResources().getColor(R.color.new_list_text_color_nomal));
					}
				}
				break;
		}

		// The whole row opens the article, and the title view is passed so it turns grey at once.
		// The header (NewHeaderView opens the item it shows) and rows past the end get no listener.
		if (convertView != null && type != typeHeader && items.size() > position) {
			HashMap<String, String> currentItem = items.get(position);
			convertView.setOnClickListener(new ColumnClickListener(titleTextView, currentItem, position));
		}
		return convertView;
	}

	/**
	 * Holds the views of item_sub_home_nomal, which contains both the single-picture block and the
	 * three-picture block; fields ending in 1 belong to the three-picture block. ButterKnife.bind
	 * fills each field from the view with its id, so the layout must contain every id bound here.
	 */
	static class ViewHolderNomal {
		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;
		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;
		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;
		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;
		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;
		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;
		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
		@Bind(R.id.tv_news_living_reminder_right)
		TextView tvNewsLivingReminderRight;
		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;
		@Bind(R.id.img_comment_ico)
		ImageView imgCommentIco;
		@Bind(R.id.sa_img_news_image_rou)
		ImageView saImgNewsImageRou;
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;
		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;
		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;
		@Bind(R.id.sa_img_news_image_right_rou)
		ImageView saImgNewsImageRightRou;
		@Bind(R.id.tv_read_count)
		TextView tvReadCount;
		@Bind(R.id.tv_comment_count_1)
		TextView tvCommentCount1;
		@Bind(R.id.tv_read_count_1)
		TextView tvReadCount1;
		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;
		@Bind(R.id.img_news_item_tag_1)
		ImageView imgNewsItemTag1;
		@Bind(R.id.tv_news_item_title_1)
		TextView tvNewsItemTitle1;
		@Bind(R.id.tv_news_item_publish_time_1)
		TextView tvNewsItemPublishTime1;
		@Bind(R.id.tv_news_item_tag_1)
		TextView tvNewsItemTag1;
		/**
		 * The two blocks whose visibility getView swaps between the single-picture and
		 * three-picture styles.
		 */
		@Bind(R.id.include_news_list_item_include_nomal)
		View includeNewsListItemIncludeNomal;
		@Bind(R.id.include_news_list_item_include_nomal_three_images)
		View includeNewsListItemIncludeNomalThreeImages;
		/**
		 * Frames for the left and right picture positions; leftImageMode decides which one shows.
		 */
		@Bind(R.id.fl_news_list_nomal_left_image)
		FrameLayout flNewsListNomalLeftImage;
		@Bind(R.id.fl_news_list_nomal_right_image)
		FrameLayout flNewsListNomalRightImage;
		@Bind(R.id.readCount_ico)
		ImageView readCountIco;

		/**
		 * Column title bar shared by the ad, picture-set, normal and big holders: name, logo and
		 * the layout that takes the DetailClickListener.
		 */
		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleNomal;
		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleNomal;
		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		ViewHolderNomal(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the views of item_sub_home_nomal_image for picture-set rows with three pictures and a
	 * column title bar.
	 */
	static class ViewHolderImageNomal {
		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;
		@Bind(R.id.tv_read_count)
		TextView tvReadCount;
		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;
		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;
		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;
		@Bind(R.id.img_time_ico)
		ImageView imgTimeIco;
		@Bind(R.id.img_read_count)
		ImageView imgReadCount;
		@Bind(R.id.img_comment_count)
		ImageView imgCommentCount;
		@Bind(R.id.image_station)
		LinearLayout imageStation;
		@Bind(R.id.imagelist_count)
		TextView imagelistCount;
		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;
		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleImageNomal;
		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleImageNomal;
		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		ViewHolderImageNomal(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the ad row views; layoutAdRatio is the frame whose ratio follows sizeScale.
	 */
	static class ViewHolderAd {
		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;
		@Bind(R.id.img_news_item_round_image)
		ImageView imgNewsItemImage;
		@Bind(R.id.layoutAdRatio)
		RatioFrameLayout layoutAdRatio;

		@Bind(R.id.item_sub_title_tv)
		TextView tvAdTitle;
		@Bind(R.id.item_sub_title_riv)
		ImageView ivAdTitle;
		@Bind(R.id.item_sub_home_ad_title_lay)
		LinearLayout layNewsItemTitle;

		ViewHolderAd(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the views used by both item_sub_home_big and item_sub_home_active, so each of those
	 * layouts must contain every id bound here.
	 */
	static class ViewHolderBig {
		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;
		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;
		/**
		 * Frame whose ratio getView sets from bigPic before loading the picture into it.
		 */
		@Bind(R.id.rfl_news_item_big_image)
		RatioFrameLayout rflNewsItemBigImage;
		@Bind(R.id.img_news_item_big_riv_image)
		ImageView imgNewsItemBigImageRou;
		@Bind(R.id.tv_read_count)
		TextView tvReadCount;
		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;
		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;
		@Bind(R.id.img_read_count_ico)
		ImageView imgReadCountIco;
		@Bind(R.id.img_news_item_time_icon)
		ImageView imgNewsItemTimeIcon;
		@Bind(R.id.img_comment_count_ico)
		ImageView imgCommentCountIco;
		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;
		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;
		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;
		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleBig;
		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleBig;
		@Bind(R.id.item_sub_home_big_title_lay)
		LinearLayout layNewsBigTitle;

		ViewHolderBig(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the container that receives the sub-column grid.
	 */
	static class ViewHolderSubColumn {
		@Bind(R.id.ll_gallery)
		LinearLayout layoutGallery;

		ViewHolderSubColumn(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the four slots of the recommended-column strip and its more link.
	 */
	static class ViewHolderRec {
		@Bind(R.id.item_sub_home_rec_iv1)
		ImageView ivRecItem1;
		@Bind(R.id.item_sub_home_rec_tv1)
		TextView tvRecItem1;
		@Bind(R.id.item_sub_home_rec_lay1)
		LinearLayout layRecItem1;

		@Bind(R.id.item_sub_home_rec_iv2)
		ImageView ivRecItem2;
		@Bind(R.id.item_sub_home_rec_tv2)
		TextView tvRecItem2;
		@Bind(R.id.item_sub_home_rec_lay2)
		LinearLayout layRecItem2;

		@Bind(R.id.item_sub_home_rec_iv3)
		ImageView ivRecItem3;
		@Bind(R.id.item_sub_home_rec_tv3)
		TextView tvRecItem3;
		@Bind(R.id.item_sub_home_rec_lay3)
		LinearLayout layRecItem3;

		@Bind(R.id.item_sub_home_rec_iv4)
		ImageView ivRecItem4;
		@Bind(R.id.item_sub_home_rec_tv4)
		TextView tvRecItem4;
		@Bind(R.id.item_sub_home_rec_lay4)
		LinearLayout layRecItem4;

		/**
		 * The more link and its layout, shown only when there are four or more recommended
		 * columns.
		 */
		@Bind(R.id.item_sub_home_rec_tv)
		TextView tvRecTitle;
		@Bind(R.id.item_sub_home_rec_lay)
		LinearLayout layRecTitle;

		ViewHolderRec(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the notice block: column title, up to three article rows with tags, and the more link.
	 */
	static class ViewHolderQuick {
		@Bind(R.id.news_quick_title_tv)
		TextView tvQuickTitle;
		@Bind(R.id.news_quick_item_context_tv1)
		TextView tvQuickItem1;
		@Bind(R.id.news_quick_item_context_tv2)
		TextView tvQuickItem2;
		@Bind(R.id.news_quick_item_context_tv3)
		TextView tvQuickItem3;
		@Bind(R.id.news_quick_item_tag_tv1)
		TextView tvQuickTag1;
		@Bind(R.id.news_quick_item_tag_tv2)
		TextView tvQuickTag2;
		@Bind(R.id.news_quick_item_tag_tv3)
		TextView tvQuickTag3;
		@Bind(R.id.news_quick_more_lay)
		LinearLayout layQuickMore;
		@Bind(R.id.news_quick_item_lay1)
		LinearLayout layQuickItem1;
		@Bind(R.id.news_quick_item_lay2)
		LinearLayout layQuickItem2;
		@Bind(R.id.news_quick_item_lay3)
		LinearLayout layQuickItem3;

		ViewHolderQuick(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the special column title and its more link.
	 */
	static class ViewHolderSpecial {
		@Bind(R.id.news_special_item_title_tv)
		TextView tvSpecialTitle;
		@Bind(R.id.news_special_item_more_tv)
		TextView tvSpecialMore;

		ViewHolderSpecial(View view) {
			ButterKnife.bind(this, view);
		}
	}


	// 头部样式
	private static class ViewHolderHeader {
		/**
		 * The header needs no inflated layout; this holder just keeps the NewHeaderView so a
		 * recycled header can get new items.
		 */
		NewHeaderView headerView;
	}

	/**
	 * Handles a tap on a whole row: records the item and position as pending, sets the static
	 * audioPending flag on NewsViewPagerFragment, then opens the article and greys titleView when
	 * one was given.
	 */
	public class ColumnClickListener implements View.OnClickListener {

		TextView titleView;
		HashMap<String, String> item;
		int position;

		public ColumnClickListener(TextView titleView, HashMap<String, String> item, int position) {
			this.titleView = titleView;
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			setPendingItem(item);
			setPendingPosition(position);
			NewsViewPagerFragment.audioPending = true;
			openArticle(titleView, item);

		}
	}

	/**
	 * Opens an item by articleType through NewsJumpHelper and reports the click with the column
	 * name and fileID to DataAnalysisService. A null articleType opens and reports nothing; a type
	 * outside the branches opens nothing but is still reported.
	 */
	private void openArticle(TextView titleTextView, HashMap<String, String> currentItem) {
		// Greys the title at once; the notice rows pass null and skip this.
		if (null != titleTextView) {
			titleTextView.setTextColor(appContext.getResources().getColor(R.color.dark_gray));
		}

		String articleType = MapUtils.getString(currentItem, "articleType");
		String askStartTime = currentItem.get(askStartTimeKey);
		if (articleType != null) {
			// The column name comes from nodeName (first constructor) or else from the Column's
			// full node name (second constructor); an adapter made by the first constructor has no
			// Column, so its nodeName has to be non-empty.
			String columnFullColumn = "";
			if (!StringUtils.isEmpty(nodeName)) {
				columnFullColumn = nodeName;
			} else if (!StringUtils.isEmpty(column.getFullNodeName())) {
				columnFullColumn = column.getFullNodeName();
			}
			// Written into the item map itself, so the opened screen receives the column name and
			// the map keeps it afterwards.
			currentItem.put("columnFullColumn", columnFullColumn);
			// The ask check comes before the plain articleType 4 branch so ask items open the ask
			// screen; other type 4 items open as links.
			if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
				NewsJumpHelper.openAskItem(appContext, currentItem);
			} else if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
				NewsJumpHelper.openNewsDetail(appContext, currentItem, listMode);
			} else if (articleType.equalsIgnoreCase("1")) {
				NewsJumpHelper.openImageView(appContext, currentItem, listMode);
			} else if (articleType.equalsIgnoreCase("3")) {
				NewsJumpHelper.openNewsSpecial(appContext, currentItem, hideReadCount);
			} else if (articleType.equalsIgnoreCase("4")) {
				NewsJumpHelper.openLinkDetail(appContext, currentItem, articleType);
			} else if (articleType.equalsIgnoreCase("6")) {
				NewsJumpHelper.openLiving(appContext, currentItem);
			} else if (articleType.equals("7")) {
				NewsJumpHelper.openNewsDetail(appContext, currentItem, listMode);
			} else if (articleType.equals("8")) {
				NewsJumpHelper.openLinkDetail(appContext, currentItem, articleType);
			}

			LogUtil.info("SubAdapter", "SubAdapter-news-list-item-onClick-data-" + currentItem);
			DataAnalysisService.getInstance().reportArticleListClick(columnFullColumn, MapUtils.getString(currentItem, "fileID"));
		}
	}

	/**
	 * Toggles a reminder for a live row: when no alarm exists it sets one before the live start
	 * and records it, otherwise it removes and cancels it; either way it updates the button text
	 * and shows a toast.
	 */
	public class AlarmClickListener implements View.OnClickListener {

		Date alarmTime;
		HashMap<String, String> item;
		TextView reminderView;

		public AlarmClickListener(TextView reminderView, HashMap<String, String> item) {
			this.reminderView = reminderView;
			this.item = item;
			// The start time is parsed once, when the listener is built, with the minute pattern
			// yyyy-MM-dd HH:mm.
			alarmTime = DateUtil.parseDate(item.get(livingStartTimeKey), "yyyy-MM-dd HH:mm");
		}

		@Override
		public void onClick(View view) {
			ReminderBean bean = new ReminderBean();
			bean.setFileId(Integer.valueOf(item.get("fileID")));
			bean.setLinkID(Integer.valueOf(item.get("linkID")));
			bean.setTitle(item.get("title"));
			bean.setAlarm(alarmTime.getTime());
			// hasAlarm is asked again at tap time, so the toggle follows the stored alarm rather
			// than the button label. fileID and linkID must be integer strings. Example: a start
			// of 20:00 sets the alarm 2 * 60 * 1000 = 120,000 ms earlier, at 19:58.
			if (!ReminderHelper.hasAlarm(appContext, Integer.valueOf(item.get("fileID")))) {
				// 提前2分钟提醒
				ReminderHelper.setAlarm(appContext, bean, alarmTime.getTime() - 2 * 60 * 1000);
				ReminderManager.getInstance().addReminder(bean);
				reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
				ToastUtils.showToast(appContext, ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
			} else {
				// Cancelling uses a bean built from the same fileID, so it matches the reminder
				// that was added.
				ReminderManager.getInstance().removeReminder(bean);
				ReminderHelper.cancelAlarm(appContext, bean);
				reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
				ToastUtils.showToast(appContext, ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
			}
		}
	}

	/**
	 * Opens SubDetailActivityK for the column of the tapped row, passing its columnID as cid plus
	 * the title and logo extras built in getView, and animates from the column logo on API 16 and
	 * up. It records the pending item and position first, even when a fast repeat tap is dropped.
	 */
	public class DetailClickListener implements View.OnClickListener {

		ImageView coverView;
		HashMap<String, String> item;
		Bundle extras;
		int position;

		public DetailClickListener(ImageView view, HashMap<String, String> item, int position, Bundle extras) {
			this.item = item;
			this.extras = extras;
			this.coverView = view;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			setPendingItem(item);
			setPendingPosition(position);
			// cid comes from the row item's columnID, not from the shared columnCid field.
			String cid = MapUtils.getString(item, "columnID");
			// The transition options are built before the tap check and go unused when the tap is
			// dropped.
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, android.support.v4.util.Pair.create(
					coverView, appContext.getResources().getString(R.string.transitions_name1)
			));
			if (!ClickUtil.isFastClick()) {
				Intent intent = new Intent();
				intent.setClass(appContext, SubDetailActivityK.class);
				intent.putExtra("cid", cid);
				intent.putExtras(extras);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					appContext.startActivity(intent, options.toBundle());
				} else {
					appContext.startActivity(intent);
				}
			}

		}
	}

	// 将json字符串转换成Map
	private HashMap<String, String> jsonToMap(String jsonStr) {
		// Turns each top-level value into its toString text, so nested objects and arrays become
		// JSON strings and JSON null becomes "null". A parse failure is logged and an empty map is
		// returned, never null.
		HashMap<String, String> data = new HashMap<>();
		// 将json字符串转换成jsonObject
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			Iterator it = jsonObject.keys();
			// 遍历jsonObject数据，添加到Map对象
			while (it.hasNext()) {
				String key = it.next().toString();
				String value = jsonObject.get(key).toString();
				data.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Record the row last tapped; only the click listeners set them.
	 */
	public void setPendingPosition(int pendingPosition) {
		this.pendingPosition = pendingPosition;
	}

	public void setPendingItem(HashMap pendingItem) {
		this.pendingItem = pendingItem;
	}

	private int pendingPosition;
	private HashMap<String, String> pendingItem;


	/**
	 * Returns livingStatus "0" before the start, "1" between start and end, "2" after the end and
	 * "" exactly at a boundary, with showTime for 0 and 1 only. The map stays empty when either
	 * time is missing, a time does not parse, or the end is not after the start.
	 */
	private HashMap<String, String> getTimeStatus(HashMap<String, String> item, String type) {
		HashMap<String, String> returnMap = new HashMap<>();

		String startTimeStr = "";
		String endTimeStr = "";

		// The ask type is matched case-sensitively and the others ignoring case; an unknown type
		// leaves both strings empty and returns an empty map.
		if ("living".equalsIgnoreCase(type)) {
			startTimeStr = item.get(livingStartTimeKey);
			endTimeStr = item.get(livingEndTimeKey);
		} else if ("active".equalsIgnoreCase(type)) {
			startTimeStr = item.get(activityStartTimeKey);
			endTimeStr = item.get(activityEndTimeKey);
		} else if ("vote".equalsIgnoreCase(type)) {
			startTimeStr = item.get(voteStartTimeKey);
			endTimeStr = item.get(voteEndTimeKey);
		} else if ("ask".equals(type)) {
			startTimeStr = item.get(askStartTimeKey);
			endTimeStr = item.get(askEndTimeKey);
		}

		if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
			LogUtil.info("SubAdapter", "SubAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
			// Now is parsed with the same minute pattern as the start and end before they are
			// compared.
			Date nowTime = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
			Date startTime = DateUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
			Date endTime = DateUtil.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
			String showTime = "";

			if (null != startTime && null != endTime && endTime.after(startTime)) {
				// Example with start 10:00 and end 12:00: at 09:30 the status is 0 with the time
				// until 10:00; at 11:00 it is 1 with the time until 12:00; at 12:30 it is 2 with
				// no showTime; at exactly 10:00 neither before nor after holds, so the status is
				// empty.
				if (nowTime.before(startTime)) {
					// 还没有开始
					showTime = DateUtil.getTimeDiff(null, nowTime, startTime);
					returnMap.put("livingStatus", "0");
					returnMap.put("showTime", showTime);
					LogUtil.info("SubAdapter", "SubAdapter-sortLivingListData-1-" + showTime);
				} else if (nowTime.after(startTime) && nowTime.before(endTime)) {
					// 进行中
					showTime = DateUtil.getTimeDiff(null, nowTime, endTime);
					returnMap.put("livingStatus", "1");
					returnMap.put("showTime", showTime);
				} else if (nowTime.after(endTime)) {
					// 已经结束
					DateUtil.getTimeDiff(null, nowTime, endTime);
					// Finished items carry no showTime, so callers showing it for status 2 get
					// null.
					returnMap.put("livingStatus", "2");
				} else {
					returnMap.put("livingStatus", "");
				}
			}
		}
		return returnMap;
	}
}
