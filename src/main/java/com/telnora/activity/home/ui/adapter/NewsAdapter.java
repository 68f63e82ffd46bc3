/*
 * Binds a news list, held as string maps, to a list adapter. The list has an optional header row
 * at the top that shows the first headerCount items together, an optional gallery row of
 * sub-columns after it, and one row for each remaining item. getCount, getItemViewType and getView
 * each turn a row position into an index in items using matching offsets, and resolveViewType
 * picks the layout type from the item's articleType, bigPic and event time fields. getView either
 * reuses a holder found through the type stored under WHAT_TYPE_TAG or inflates a new layout, then
 * fills in titles, Glide images, read counts and the time-status labels that getTimeStatus
 * computes. hasGallery is set only as a side effect of resolveViewType and changes how rows are
 * shifted, so the gallery row must be typed before body rows are mapped. Row clicks go through
 * ArticleClickListener to handleItemClick, which routes by articleType; live rows can toggle a
 * reminder through ReminderClickListener.
 */
package com.telnora.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.telnora.activity.util.DateUtil;
import com.telnora.activity.util.DensityUtil;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.RatioFrameLayout;
import com.telnora.activity.view.SelfadaptionImageView;
import com.telnora.activity.widget.NewHeaderView;
import com.telnora.activity.widget.ViewPagerGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display settings are read once from string resources in the constructors and kept in fields.
 * Alongside them the adapter holds the item list and its split into header and body parts, which
 * every bind reads.
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * Cast from the constructor's context, so the adapter must be created with an Activity; it
	 * supplies the window manager used to measure the screen width.
	 */
	private Activity					activity;
	/**
	 * Width in px of each thumbnail in the three-image layouts: a third of the screen width after
	 * 28dp of padding is taken off.
	 */
	private int							imageWidth;
	/**
	 * imageWidth divided by threeImageRatio, truncated to an int.
	 */
	private int							imageHeight;
	private Column						column;
	/**
	 * Only the Column constructor reads this from newListImageIsLeft; the other constructor keeps
	 * the default true, so single-image rows put the picture in the left frame.
	 */
	private boolean						imageOnLeft				= true;
	private int							displayWidth;
	private Context						context;
	/**
	 * The full list, header items included. Constructors and setters store the caller's reference
	 * rather than a copy, so rows read whatever that list holds at bind time.
	 */
	private ArrayList<HashMap<String, String>> items			= new ArrayList<HashMap<String, String>>();
	/**
	 * The first min(headerCount, items.size()) entries, rebuilt by splitItems and handed to the
	 * header view on every header bind.
	 */
	private ArrayList<HashMap<String, String>> headItems		= new ArrayList<HashMap<String, String>>();
	/**
	 * Number of leading items shown inside the header row instead of as rows of their own; 0 means
	 * there is no header row, and every index shift below depends on it.
	 */
	public int							headerCount;
	private int							paddingDp;
	private ArrayList<HashMap<String, String>> bodyItems		= new ArrayList<HashMap<String, String>>();
	/**
	 * Passed to the header view when it is created and to the detail, image and gallery openers in
	 * handleItemClick.
	 */
	public int							columnIndex				= 0;
	private String						pendingText				= "";
	private boolean						hideReadCount			= false;
	/**
	 * Column path stored into a clicked item and reported with the click; handleItemClick falls
	 * back to column.getFullNodeName() only when this is blank.
	 */
	private String						columnFullName;
	private String						columnIdParam			= "&columnId=";
	/**
	 * Reused across rows. See resolveViewType for how it is set.
	 */
	private int							bigPicStyle				= 0;
	/**
	 * Sub-columns for the gallery row. When it holds at least one entry, getCount adds one row for
	 * the gallery, and the type and index mapping shift by one more row.
	 */
	public ArrayList<NewColumn> galleryColumns;
	/**
	 * Columns per page in the gallery grid, taken from showCols in the column keyword JSON and
	 * kept within 1 to 4.
	 */
	private int							showColumns				= 4;
	/**
	 * Map keys for the start and end times of live, activity, vote and ask events, read by
	 * resolveViewType, getTimeStatus, the activity branch of getView, handleItemClick and
	 * ReminderClickListener.
	 */
	private String livingStartKey = "直播开始时间";
	private String livingStartAltKey = "直播开始时间";
	private String livingEndKey = "直播结束时间";
	private String livingEndAltKey = "直播结束时间";
	private String activeStartKey = "活动开始时间";
	private String activeEndKey = "活动结束时间";
	private String voteStartKey = "投票开始时间";
	private String voteEndKey = "投票结束时间";
	private String askStartKey = "提问开始时间";
	private String askEndKey = "提问结束时间";

	/** 使用gallery */
	private boolean hasGallery = false;

	/**
	 * 记录选中的位置
	 */
	private int selectedPosition;

	/**
	 * Map of the most recently clicked row, stored by ArticleClickListener before it navigates.
	 */
	private HashMap<String, String> extraData;

	/**
	 * Image mode from isShowArticleDefaultImage: "1" shows a picture only when the item has one,
	 * "2" always shows the image view and falls back to a default drawable, and any other value
	 * hides the image views.
	 */
	private String imageMode = "1";

	public CacheManager					cacheManager			= CacheManager
																.getInstance(ReaderApplication.applicationContext);

	/**
	 * False when isShowReadCount is "0", otherwise the inverse of hideReadCount; applies to every
	 * row type except live rows in the normal and big layouts.
	 */
	private boolean showReadCount = true;
	/**
	 * Same rule as showReadCount but read from isShowLiveReadCount; used for live items
	 * (articleType "6").
	 */
	private boolean showLiveReadCount = true;
	/**
	 * False only when isShowPublishTime is exactly "0".
	 */
	private boolean showPublishTime = true;
	/**
	 * Width-to-height ratio of three-image thumbnails, parsed from
	 * listThreeArticalImageShowNormalRatio outside any try block, so a non-numeric resource makes
	 * the constructor throw.
	 */
	private float threeImageRatio;
	/**
	 * Appended to non-GIF urls in the single-image layout; picked together with defaultImageRes
	 * from the leftImageShowNormalRatio string.
	 */
	private String imageSuffix;
	/**
	 * Placeholder for Glide loads, and the picture shown in mode "2" when a single-image item has
	 * no url.
	 */
	private int defaultImageRes;
	/**
	 * Stored as the header view's tag, so a recycled header can be found again and refilled with
	 * the current headItems.
	 */
	private static class HeaderHolder {
		NewHeaderView headerView;
	}
	/**
	 * From isLivingShowVideo. If the resource is not a number, the exception is swallowed and the
	 * value stays 0. In normal live rows that have not started, 0 shows the reminder button and
	 * any other value hides it.
	 */
	private int livingShowVideo;
	
	/**
	 * Reads the column keyword JSON, the display flags and the image settings, then measures the
	 * screen. Order matters: hideReadCount is parsed before showReadCount and showLiveReadCount
	 * are derived from it, and splitItems runs after headerCount is assigned.
	 */
	public NewsAdapter(Context context, ArrayList<HashMap<String, String>> items, int headerCount,
			Column column) {
		activity = (Activity) context;
		this.context = context;
		this.items = items;

		this.headerCount = headerCount;
		this.column = column;

		String keyword = column.keyword;

		if (!StringUtils.isBlank(keyword)) {
			try {
				JSONObject jsonObject = new JSONObject(keyword);

				// showCols is read before hideReadCount. If the keyword lacks hideReadCount,
				// getInt throws and the catch ends parsing, but the column count is already kept.
				if (jsonObject.has("showCols")) {
					showColumns = jsonObject.getInt("showCols");

					// Out-of-range values fall back to 4: showCols 6 or 0 gives 4, while 3 stays
					// 3.
					if (showColumns > 4 || showColumns <= 0) {
						showColumns = 4;
					}
				}

				// Only the value 1 hides read counts; any other number leaves hideReadCount false.
				int ishide = jsonObject.getInt("hideReadCount");
				if (1 == ishide) {
					hideReadCount = true;
				}
			} catch (Exception e) {
			}
		}
		
		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		}catch (Exception e) {
		}

		imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

		// Relies on headerCount, assigned above, to decide how many items go to the header.
		splitItems(items);

		String showReadCountIsStr = context.getString(R.string.isShowReadCount);

		// A resource value of "0" turns counts off for every column; otherwise the column
		// keyword's hideReadCount decides.
		if (!StringUtils.isBlank(showReadCountIsStr) && showReadCountIsStr.equals("0")) {
			showReadCount = false;
		} else {
			showReadCount = !hideReadCount;
		}
		
		showReadCountIsStr = context.getString(R.string.isShowLiveReadCount);

		if (!StringUtils.isBlank(showReadCountIsStr) && showReadCountIsStr.equals("0")) {
			showLiveReadCount = false;
		} else {
			showLiveReadCount = !hideReadCount;
		}
		
		String str = context.getString(R.string.isShowPublishTime);
		if (!StringUtils.isBlank(str) && str.equals("0")) {
			showPublishTime = false;
		} else {
			showPublishTime = true;
		}

		String leftImageShowNormalRatio = context.getResources().getString(
				R.string.leftImageShowNormalRatio);
		// Exact string comparison: only "1.3334" and "1.7778" select their own suffix and
		// placeholder, and any other ratio text falls to the last branch.
		if (leftImageShowNormalRatio.equals("1.3334")) {
			imageSuffix = "@!sm43";
			defaultImageRes = R.drawable.new_list_nomal_item_image_left;
		}else if (leftImageShowNormalRatio.equals("1.7778")) {
			imageSuffix = "@!sm169";
			defaultImageRes = R.drawable.new_list_nomal_item_image_big;
		} else {
			imageSuffix = "@!md";
			defaultImageRes = R.drawable.new_list_nomal_item_image_left;
		}

		String imageIsLeftStr = context.getResources().getString(R.string.newListImageIsLeft);

		// "0" puts single images in the left frame; any other value puts them in the right frame.
		if (imageIsLeftStr.equals("0")) {
			imageOnLeft = true;
		} else {
			imageOnLeft = false;
		}

		// Display.getSize gives the usable width in px, which is the base for the three-image
		// thumbnail width.
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);

		displayWidth = outSize.x;
		LogUtil.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
		paddingDp=28;
		threeImageRatio = Float.valueOf(context.getResources().getString(
				R.string.listThreeArticalImageShowNormalRatio));

		// Example: a 1080 px width, where 28dp converts to 84 px, gives (1080 - 84) / 3 = 332 px
		// per thumbnail; integer division drops any remainder.
		imageWidth = (displayWidth - DensityUtil.dip2px(context, paddingDp)) / 3;

		// With a ratio of 1.5, the 332 px width gives 221 px, because the cast truncates 221.33.
		imageHeight = (int) (imageWidth / threeImageRatio);

		LogUtil.d("NewsAdapter", "NewsAdapter-0-displayWith-" + imageWidth
				+ "，listThreeImageHeightPx：" + imageHeight);
	}
	
	/**
	 * Same setup as the Column constructor, but without a Column. No keyword JSON is read, so
	 * showColumns stays 4, hideReadCount stays false until setHideReadCount is called, and
	 * imageOnLeft keeps its default. The column path for clicks comes from totalColumnFullName.
	 */
	public NewsAdapter(Context context,
			ArrayList<HashMap<String, String>> items, int headerCount, String totalColumnFullName) {

		activity = (Activity) context;
		this.context = context;
		this.items = items;
		this.columnFullName=totalColumnFullName;
		this.headerCount = headerCount;
		
		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		}catch (Exception e) {
		}
		
		imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

		splitItems(items);

		String showReadCountIsStr = context.getString(R.string.isShowReadCount);
		if (!StringUtils.isBlank(showReadCountIsStr) && showReadCountIsStr.equals("0")) {
			showReadCount = false;
		} else {
			showReadCount = !hideReadCount;
		}
		showReadCountIsStr = context.getString(R.string.isShowLiveReadCount);
		if (!StringUtils.isBlank(showReadCountIsStr) && showReadCountIsStr.equals("0")) {
			showLiveReadCount = false;
		} else {
			showLiveReadCount = !hideReadCount;
		}

		String str = context.getString(R.string.isShowPublishTime);
		if (!StringUtils.isBlank(str) && str.equals("0")) {
			showPublishTime = false;
		} else {
			showPublishTime = true;
		}

		String leftImageShowNormalRatio = context
				.getResources().getString(R.string.leftImageShowNormalRatio);
		// The suffixes for the "1.7778" and default cases differ from those in the Column
		// constructor; check both constructors when changing image sizes.
		if (leftImageShowNormalRatio.equals("1.3334")) {
			imageSuffix = "@!sm43";
			defaultImageRes = R.drawable.new_list_nomal_item_image_left;
		} else if (leftImageShowNormalRatio.equals("1.7778")) {
			imageSuffix = "@!md169";
			defaultImageRes = R.drawable.new_list_nomal_item_image_big;
		} else {
			imageSuffix = "@!sm";
			defaultImageRes = R.drawable.new_list_nomal_item_image_left;
		}
		LogUtil.d("NewsAdapter","NewsAdapter-1-00000-");
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);

		displayWidth = outSize.x;
		LogUtil.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
		paddingDp = 28;
		threeImageRatio = Float.valueOf(context.getResources().getString(
				R.string.listThreeArticalImageShowNormalRatio));

		imageWidth = (displayWidth - DensityUtil.dip2px(context, paddingDp)) / 3;

		imageHeight = (int) (imageWidth / threeImageRatio);
		
		LogUtil.d("NewsAdapter",
				"NewsAdapter-1-displayWith-" + imageWidth + "，listThreeImageHeightPx：" + imageHeight);
	}

	/**
	 * Replaces the list and splits it again using the current headerCount. It does not call
	 * notifyDataSetChanged.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;

		splitItems(items);
	}

	/**
	 * Does not run splitItems again, so headItems keeps the split made with the old count until
	 * setItems or setItemsAndColumn is called.
	 */
	public void setHeaderCount(int headerCount) {
		this.headerCount = headerCount;
	}

	/**
	 * Like setItems, but also replaces the column path that handleItemClick stores and reports.
	 */
	public void setItemsAndColumn(ArrayList<HashMap<String, String>> items,
			String newColumnFullName) {
		this.items = items;

		this.columnFullName = newColumnFullName;

		splitItems(items);
	}

	/**
	 * Recomputes only showReadCount; showLiveReadCount keeps its constructor value. The new flag
	 * also reaches NewHeaderView instances created afterwards and the special-topic opener.
	 */
	public void setHideReadCount(boolean hideReadCount) {
		this.hideReadCount = hideReadCount;

		String showReadCountIsStr = context.getString(R.string.isShowReadCount);

		if (!StringUtils.isBlank(showReadCountIsStr) && showReadCountIsStr.equals("0")) {
			showReadCount = false;
		} else {
			showReadCount = !hideReadCount;
		}
	}

	/**
	 * 把items分割为head和body两类
	 * 
	 * @param items
	 */
	private void splitItems(ArrayList<HashMap<String, String>> items) {
		// With headerCount 0, bodyItems becomes the caller's list itself, not a copy. Otherwise
		// the first min(headerCount, size) items go to headItems and the rest to bodyItems.
		// headItems is cleared and bodyItems replaced first, so calling this again does not
		// duplicate entries.
		if (headerCount == 0) {
			// This path leaves headItems untouched, so it keeps any entries from an earlier split
			// made with a non-zero count; no header row exists at count 0 to show them.
			bodyItems = items;
		} else {
			int headerMin = Math.min(headerCount, items.size());

			headItems.clear();
			bodyItems = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < items.size(); i++) {
				HashMap<String, String> data = items.get(i);

				// Same as i < headerMin. Example: headerCount 3 with only 2 items gives headerMin
				// 2, so both items go to headItems and bodyItems stays empty.
				if (i <= headerMin - 1) {
					headItems.add(data);
				} else {
					bodyItems.add(data);
				}
			}
		}
	}

	@Override
	public int getCount() {
		 // Row count: one header row when headerCount > 0, one gallery row when galleryColumns is
		 // non-empty, and one row for each item after the first headerCount. With 10 items and
		 // headerCount 3 that is 2 + 7 = 9 rows with a gallery and 10 - 3 + 1 = 8 without; with
		 // headerCount 0 and a gallery it is 1 + 10 = 11.
		 if (galleryColumns != null && galleryColumns.size() > 0) {
			if (headerCount <= 0) {
				return 1 + (items == null ? 0 : items.size());
			} else {
				// With a gallery, the header and gallery rows are counted even when items is null
				// or no longer than headerCount, giving 2.
				return 2 + (items != null && items.size() > headerCount ? items.size()
						- headerCount : 0);
			}
		} else {
			// Without a gallery, an empty or null list shows no rows, not even a header.
			if (items == null || items.size() == 0) {
				return 0;
			} else {
				if (headerCount > 0) {
					// When headerCount is at least items.size(), only the header row remains.
					return (items.size() > headerCount ? (items.size()
							- headerCount + 1)
							: 1);
				} else {
					return items.size();
				}
			}

		}

	}

	/**
	 * Turns a row position into an items index with the same offsets getView uses, then asks
	 * resolveViewType for the layout. Row 0 is the header when headerCount > 0; otherwise it is
	 * item 0 or the gallery row.
	 */
	@Override
	public int getItemViewType(int position) {

		if (position == 0) {
			if (headerCount == 0) {
				return resolveViewType(position, true);
			} else {
				return TYPE_HEADER;
			}
		} else {
			// Depends on hasGallery, which resolveViewType sets while typing the gallery row (row
			// 1). Until that happens, rows here skip the shift and fall through to the plain call
			// at the end.
			if (headerCount > 0 && hasGallery && galleryColumns != null
					&& galleryColumns.size() > 0) {
				// With one header item, the general shift below would give index 1, and
				// resolveViewType(1, true) would report the gallery type again; passing
				// header=false types row 2 from items[1] instead.
				if (headerCount == 1 && position == 2) {
					return  resolveViewType(1, false);
				}
				// The header and gallery fill rows 0 and 1, so body row r shows items[r - 2 +
				// headerCount]; for example, headerCount 3 and row 4 give items[5].
				if (position >= 2) {
					position = position - 2 + headerCount;
				}
			}
			// Gallery at row 0 with no header: row r shows items[r - 1]. header=false stops
			// resolveViewType(0, ...) from returning the gallery type for row 1.
			if (headerCount == 0 && hasGallery && galleryColumns != null
					&& galleryColumns.size() > 0 && position > 0) {
				return resolveViewType(position - 1, false);
			}
			// No gallery: row 0 is the header, so row r shows items[r - 1 + headerCount]; for
			// example, headerCount 3 and row 1 give items[3].
			if ((galleryColumns == null || galleryColumns.size() <= 0)
					&& headerCount != 0 && headerCount > 0) {
				position = position-1 + headerCount;
			}

			// Positions reaching here are already items indexes, except row 1 when a header and
			// gallery exist; for that row, header=true lets resolveViewType return
			// TYPE_SUB_COLUMN.
			return resolveViewType(position, true);
		}
	}

	/**
	 * Resolves a type from the item at a given index. It returns 99 when no item is found, and
	 * TYPE_NORMAL when articleType matches no case. As a side effect it sets hasGallery, and getView's position
	 * shifting depends on that flag. The position == 0 and headerCount == 0 paths index items
	 * directly. The headerCount > 0 path returns 99 when position exceeds items.size().
	 */
	private int resolveViewType(int position,boolean header) {
		// 99 表示没有识别出的类型
		int TYPE = 99;

		HashMap<String, String> map = null;

		// Reached only with headerCount 0: every caller that passes a header count above 0 has
		// already shifted the position to at least 1.
		if (position == 0) {
			if (items != null && items.size() > 0) {
				map = items.get(position);
			}
			// With no header, row 0 becomes the gallery; callers passing header=false use index 0
			// for the first item instead.
			if (galleryColumns != null && galleryColumns.size() > 0 && headerCount == 0 && header
					&& position == 0) {
				hasGallery = true;
				TYPE = TYPE_SUB_COLUMN;
			}
		} else {
			if (headerCount == 0) {
				if (items != null && items.size() > 0) {
					map = items.get(position);
				}
				if (galleryColumns != null && galleryColumns.size() > 0 && header && position == 0) {
					hasGallery = true;
					TYPE = TYPE_SUB_COLUMN;
				}
			} else {
				// An index past the end leaves map null, so the row gets 99.
				if (items.size() < position) {
					map = null;
				} else {
					// An index equal to the size reads the last item instead; with 5 items,
					// position 5 reads items[4].
					if (items.size() == position && items.size() >= position - 1) {
						map = items.get(position - 1);
					} else {
						map = items.get(position);
					}
					// With a header, index 1 together with header=true marks row 1 as the gallery.
					if (galleryColumns != null && galleryColumns.size() > 0 && position == 1
							&& header) {
						hasGallery = true;
						TYPE = TYPE_SUB_COLUMN;
					}
				}
			}
		}

		// Clearing map stops the articleType switch below from replacing the gallery type with the
		// type of the item underneath.
		if (TYPE == TYPE_SUB_COLUMN) {
			map = null;
		}

		if (map != null) {
			String articleType = MapUtils.getString(map, "articleType");

			// bigPicStyle is a field, not a local. A row without a bigPic value gets style 0.
			// A non-numeric bigPic makes Integer.parseInt
			// throw.
			bigPicStyle = 0;
			if (!StringUtils.isBlank(MapUtils.getString(map, "bigPic"))) {
				bigPicStyle = Integer.parseInt(MapUtils.getString(map, "bigPic"));
			}

			// Most article types have a small and a big layout, and bigPic 1 or 2 picks the big
			// one. Types "0" and "5" share layouts, "8", "10" and "11" ignore bigPic, and any
			// other value falls to TYPE_NORMAL.
			switch (articleType) {
			case "0":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG;
				} else {
					TYPE = TYPE_NORMAL;
				}
				break;
			case "1":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG_SECOND;
				} else {
					TYPE = TYPE_NORMAL_IMAGE;
				}
				break;
			case "2":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG_THIRD;
				} else {
					TYPE = TYPE_NORMAL_3;
				}
				break;
			case "3": // 专题
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG_FOURTH;
				} else {
					TYPE = TYPE_NORMAL_4;
				}
				break;
			case "4":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG_FIFTH;
				} else {
					TYPE = TYPE_NORMAL_5;
				}
				// Even a big type "4" becomes TYPE_ACTIVE when the item has a vote or ask start
				// time; the literal text "null" counts as absent.
				String voteStartTime = MapUtils.getString(map, voteStartKey);
				String askStartTime = MapUtils.getString(map, askStartKey);

				if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
					TYPE = TYPE_ACTIVE;
				} else {
					if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
						TYPE = TYPE_ACTIVE;
					}
				}

				break;
			case "5":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG;
				} else {
					TYPE = TYPE_NORMAL;
				}
				break;
			case "6": // 直播
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_BIG_SIXTH;
				} else {
					TYPE = TYPE_NORMAL_6;
				}
				break;
			case "7":
				if (bigPicStyle == 1 || bigPicStyle == 2) {
					TYPE = TYPE_LIVING_BIG;
				} else {
					// A "7" item without a big picture uses the activity layout.
					TYPE = TYPE_ACTIVE;
				}
				break;
			case "8": // 广告
				TYPE = TYPE_AD;
				break;
			case "10":
				TYPE = TYPE_QUICK;
				break;
			case "11": // 专题
				TYPE = TYPE_SPECIAL;
				break;
			default:
				TYPE = TYPE_NORMAL;
				break;
			}
			
			//文章或者资源设置了活动链接
			String livingTime = MapUtils.getString(map,activeStartKey);
			// Runs after the switch, so an activity start time turns any article type, ads and
			// specials included, into TYPE_ACTIVE; for example, articleType "8" with that key set
			// renders as an activity row.
			if (livingTime != null && !"null".equalsIgnoreCase(livingTime) && livingTime.length() > 0) {
				TYPE = TYPE_ACTIVE;
			}
		}

		return TYPE;
	}

	/* 总的视图个数 */
	private final int	viewTypeCount	= 20;

	/**
	 * The type constants run from 0 to 19, so 20 slots give each of them its own recycle pool.
	 */
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Values returned by getItemViewType. getView stores the value under WHAT_TYPE_TAG on each new
	 * view and reads it back when the view is recycled.
	 */
	private final int	TYPE_HEADER			= 0; // 头
	/**
	 * TYPE_NORMAL and TYPE_NORMAL_3 to TYPE_NORMAL_6 all inflate news_list_nomal_item with
	 * ViewHolderNomal; getView picks the three-image or single-image half for each item.
	 */
	private final int	TYPE_NORMAL			= 1;
	private final int	TYPE_NORMAL_IMAGE	= 2;
	private final int	TYPE_NORMAL_3		= 3;
	private final int	TYPE_NORMAL_4		= 4;
	private final int	TYPE_NORMAL_5		= 5;
	private final int	TYPE_NORMAL_6		= 6;
	/**
	 * Shares news_list_active_item and ViewHolderBig with TYPE_LIVING_BIG, but TYPE_LIVING_BIG
	 * rows are filled by the big-picture branch of getView.
	 */
	private final int	TYPE_ACTIVE			= 7;
	private final int	TYPE_AD				= 8; // 广告
	private final int	TYPE_SUB_COLUMN		= 16; // 二级栏目,Gallery
	private final int	TYPE_QUICK			= 18;
	private final int	TYPE_SPECIAL		= 19; // 专题
	// 大图标题
	private final int	TYPE_BIG			= 9;
	/**
	 * TYPE_BIG through TYPE_BIG_SIXTH all inflate news_list_big_item with ViewHolderBig.
	 */
	private final int	TYPE_BIG_SECOND		= 10;
	private final int	TYPE_BIG_THIRD		= 11;
	private final int	TYPE_BIG_FOURTH		= 12;
	private final int	TYPE_BIG_FIFTH		= 13;
	private final int	TYPE_BIG_SIXTH		= 14;
	private final int	TYPE_LIVING_BIG		= 15;

	/**
	 * Index rule for getItem. When galleryColumns is non-null, even if empty, row r maps to
	 * items[headerCount + r - 2] with a header, and to items[r] without one, where row 0 returns
	 * null. When galleryColumns is null, it maps to items[headerCount + r - 1] or items[r].
	 * Out-of-range indexes throw from ArrayList.get.
	 */
	@Override
	public Object getItem(int position) {
		if (galleryColumns != null && galleryColumns.size() >= 0) {
			if (headerCount == 0 && position == 0) {
				return null;
			}
			return items.get(headerCount != 0 ? headerCount + position - 2 : position);
		} else {
			return items.get(headerCount != 0 ? headerCount + position - 1 : position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets a holder from the recycled view's tags or by inflating the layout for getItemViewType,
	 * maps the row to an items index, and reads the shared fields once. It then fills in the
	 * holder for that type. A recycled view keeps the type stored under WHAT_TYPE_TAG, so the type
	 * is computed again only for new views.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderNomal viewHolderNomal = null;
		ViewHolderImageNomal viewHolderImageNomal = null;
		ViewHolderBig viewHolderBig = null;
		ViewHolderAd viewHolderAd = null;
		ViewHolderSubColumn viewHolderSubColumn = null;
		ViewHolderQuick viewHolderQuick = null;
		ViewHolderSpecial viewHolderSpecial = null;
		HeaderHolder headerHolder = null;
		int type = 0;

		// Both tags are set together whenever a view is created below, so a non-null default tag
		// means WHAT_TYPE_TAG is present as well.
		if (convertView != null && convertView.getTag() != null) {
			type = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);

			switch (type) {
			case TYPE_HEADER:
				headerHolder = (HeaderHolder) convertView.getTag();
				break;
			case TYPE_NORMAL:
			case TYPE_NORMAL_3:
			case TYPE_NORMAL_4:
			case TYPE_NORMAL_5:
			case TYPE_NORMAL_6:
				viewHolderNomal = (ViewHolderNomal) convertView.getTag();
				break;
			case TYPE_NORMAL_IMAGE:
				viewHolderImageNomal = (ViewHolderImageNomal) convertView.getTag();
				break;
			case TYPE_ACTIVE:
			case TYPE_LIVING_BIG:
				viewHolderBig = (ViewHolderBig) convertView.getTag();
				break;
			case TYPE_AD: // 【广告】
				viewHolderAd = (ViewHolderAd) convertView.getTag();
				break;
			case TYPE_BIG:
			case TYPE_BIG_SECOND:
			case TYPE_BIG_THIRD:
			case TYPE_BIG_FOURTH:
			case TYPE_BIG_FIFTH:
			case TYPE_BIG_SIXTH:
				viewHolderBig = (ViewHolderBig) convertView.getTag();
				break;
			case TYPE_SUB_COLUMN:
				viewHolderSubColumn = (ViewHolderSubColumn) convertView.getTag();
				break;
			case TYPE_QUICK:
				viewHolderQuick = (ViewHolderQuick) convertView.getTag();
				break;
			case TYPE_SPECIAL:
				viewHolderSpecial = (ViewHolderSpecial) convertView.getTag();
				break;
			default:
				break;
			}
		} else {
			// Type 99 matches no case, so no view is created for a row that resolved to no item.
			type = getItemViewType(position);

			switch (type) {
			case TYPE_HEADER:
				// The header is built for min(headerCount, items.size()) entries, with the
				// headrViewRatio resource parsed as a double; its data comes from headItems each
				// time it is bound.
				int headerMin = Math.min(headerCount, items.size());
				View newHeaderView = new NewHeaderView(context, headerMin, columnIndex, Double
						.parseDouble(context.getResources().getString(R.string.headrViewRatio)),
						hideReadCount);

				headerHolder = new HeaderHolder();
				headerHolder.headerView = (NewHeaderView) newHeaderView;

				newHeaderView.setTag(headerHolder);
				newHeaderView.setTag(R.id.WHAT_TYPE_TAG, type);

				convertView = newHeaderView;
				break;
			case TYPE_NORMAL:
			case TYPE_NORMAL_3:
			case TYPE_NORMAL_4:
			case TYPE_NORMAL_5:
			case TYPE_NORMAL_6:
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_item,
						parent, false);
				viewHolderNomal = new ViewHolderNomal(convertView);

				convertView.setTag(viewHolderNomal);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_NORMAL_IMAGE:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_nomal_image_item, parent, false);
				viewHolderImageNomal = new ViewHolderImageNomal(convertView);

				convertView.setTag(viewHolderImageNomal);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_ACTIVE:
			case TYPE_LIVING_BIG:
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_active_item,
						parent, false);
				viewHolderBig = new ViewHolderBig(convertView);

				convertView.setTag(viewHolderBig);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_AD: // 【广告】
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item,
						parent, false);
				viewHolderAd = new ViewHolderAd(convertView);

				convertView.setTag(viewHolderAd);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_SPECIAL:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_special_item, parent, false);
				viewHolderSpecial = new ViewHolderSpecial(convertView);

				convertView.setTag(viewHolderSpecial);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_QUICK:
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item,
						parent, false);
				viewHolderQuick = new ViewHolderQuick(convertView);

				convertView.setTag(viewHolderQuick);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			case TYPE_BIG:
			case TYPE_BIG_SECOND:
			case TYPE_BIG_THIRD:
			case TYPE_BIG_FOURTH:
			case TYPE_BIG_FIFTH:
			case TYPE_BIG_SIXTH:
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_big_item,
						parent, false);
				viewHolderBig = new ViewHolderBig(convertView);

				convertView.setTag(viewHolderBig);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			// 入口，gallery图集
			case TYPE_SUB_COLUMN:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_subcolumn_item, parent, false);
				viewHolderSubColumn = new ViewHolderSubColumn(convertView);

				convertView.setTag(viewHolderSubColumn);
				convertView.setTag(R.id.WHAT_TYPE_TAG, type);
				break;
			default:
				break;
			}
		}

		// Same shifts as getItemViewType, followed by adding headerCount. With headerCount 3 and a
		// gallery, row 4 becomes 2, then items[5]; without a gallery, row 1 becomes 0, then
		// items[3]; with headerCount 0 and a gallery, row 1 becomes items[0]. These shifts need
		// hasGallery, which resolveViewType set earlier.
		if (headerCount > 0 && hasGallery) {
			if (galleryColumns != null && galleryColumns.size() > 0) {
				if (position >= 2) {
					position = position - 2;
				}
			}
		}

		if (headerCount == 0 && hasGallery) {
			if (galleryColumns != null && galleryColumns.size() > 0) {
				if (position > 0) {
					position = position - 1;
				}
			}
		}

		if((galleryColumns == null ||galleryColumns.size()<=0) && headerCount != 0 && headerCount>0){
			position = position-1;
		}
		
		// The header and gallery rows also land on an index here, but their branches below do not
		// read the map.
		position = headerCount + position;

		HashMap<String, String> map = null;

		// An index past the end leaves map null, and every field read below stays null.
		if (items.size() > position) {
			map = items.get(position);
		}

		String fileId = null, title = null, tag = null, articleType = null;
		String commetSizeStr = null;
		String showTimePublishTime = null;
		String realPublishTime = null;
		String imga = null, imgb = null, imgc = null, singleImgUrl = null;
		String specialJsonStr = null;
		String noticeJsonStr = null;
		if (map != null) {
			fileId = map.get("fileID");
			title = map.get("title");
			tag = map.get("tag");
			if (map.containsKey("noticeJson")) {
				noticeJsonStr = map.get("noticeJson");
			}

			if (map.containsKey("specialJson")) {
				specialJsonStr = map.get("specialJson");
			}

			String publishTime = map.get("publishTime");

			if (publishTime != null && !publishTime.equals("")) {
				// Publish times are formatted once here and reused by whichever layout branch
				// runs.
				showTimePublishTime = DateUtil.formatPublishTime(publishTime);
			}

			String realPublishTimeStr = map.get("realPublishTime");
			if (realPublishTimeStr != null && !realPublishTimeStr.equals("")) {
				realPublishTime = DateUtil.formatPublishTime(realPublishTimeStr);
			}

			imga = map.get("pic1");
			imgb = map.get("pic2");
			imgc = map.get("pic3");
			singleImgUrl = map.get("imgUrl");

			articleType = map.get("articleType");

			// Live items ("6") label the countClick value as participants; all other items label
			// it as readers.
			if ("6".equals(articleType)) {
				commetSizeStr = map.get("countClick")
						+ ReaderApplication.getInstace().getResources()
								.getString(R.string.people_join);
			} else {
				commetSizeStr = map.get("countClick")
						+ ReaderApplication.getInstace().getResources()
								.getString(R.string.people_read);
			}
		}

		TextView clickTextView = null;
		switch (type) {
		case TYPE_HEADER:
			headerHolder.headerView.setData(headItems);
			headerHolder.headerView.setHeaderCount(headerCount);
			break;
		case TYPE_NORMAL:
		case TYPE_NORMAL_3:
		case TYPE_NORMAL_4:
		case TYPE_NORMAL_5:
		case TYPE_NORMAL_6:
			// The three-image half is used only for articleType "0" with all three pictures
			// present; every other item of these types uses the single-image half of the same
			// layout.
			LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_02346-viewHolderNomal:" + map.toString());
			// 文章是三图时显示三图布局
			if (articleType != null && articleType.equals("0") && (!StringUtils.isBlank(imga))
					&& (!StringUtils.isBlank(imgb)) && (!StringUtils.isBlank(imgc))) {
				viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
				viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

				// All three urls are non-blank on this path, so mode "1" shows each image. GIF
				// urls load animated without a size suffix; other urls get the fixed "@!sm43"
				// suffix.
				if ("1".equals(imageMode)) {
					if (!StringUtils.isBlank(imga)) {
						viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
						if (imga.endsWith(".gif") || imga.endsWith(".GIF")) {
							Glide.with(context).load(imga).asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage1);
						} else {
							Glide.with(context).load(imga + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage1);
						}

					} else {
						viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
					}
				} else if ("2".equals(imageMode)) {
					viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
					if (!StringUtils.isBlank(imga)) {
						viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
						if (imga.endsWith(".gif")
								|| imga.endsWith(".GIF")) {
							Glide
									.with(context)
									.load(imga)
									.asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImage1);
						} else {
							Glide
									.with(context)
									.load(imga + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImage1);
						}

					} else {
						viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
						viewHolderNomal.saImgNewsImage1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
					}
				} else {
					// 不显示图片
					viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
				}
				
				// All three thumbnails get imageWidth x imageHeight. The first two add a 6dp right
				// margin as the gap between them; the third has none.
				android.widget.LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
						imageWidth, imageHeight);
				lineLayoutParams.rightMargin = DensityUtil.dip2px(context, 6f);
				viewHolderNomal.saImgNewsImage1.setLayoutParams(lineLayoutParams);
				
				// 第2张图片
				if ("1".equals(imageMode)) {
					if (!StringUtils.isBlank(imgb)) {
						viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
						if (imgb.endsWith(".gif") || imgb.endsWith(".GIF")) {
							Glide.with(context).load(imgb).asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage2);
						} else {
							Glide.with(context).load(imgb + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage2);
						}

					} else {
						viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
					}
				} else if ("2".equals(imageMode)) {
					viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
					if (!StringUtils.isBlank(imgb)) {
						viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
						if (imgb.endsWith(".gif")
								|| imgb.endsWith(".GIF")) {
							Glide
									.with(context)
									.load(imgb)
									.asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage2);
						} else {
							Glide
									.with(context)
									.load(imgb + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImage2);
						}

					} else {
						viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
						viewHolderNomal.saImgNewsImage2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
					}
				} else {
					// 不显示图片
					viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
				}
							
				android.widget.LinearLayout.LayoutParams lineLayoutParams2 = new LinearLayout.LayoutParams(
						imageWidth, imageHeight);
				lineLayoutParams2.rightMargin = DensityUtil.dip2px(context, 6f);
				viewHolderNomal.saImgNewsImage2.setLayoutParams(lineLayoutParams2);
				
				// 第3张图片
				if ("1".equals(imageMode)) {
					if (!StringUtils.isBlank(imgc)) {
						viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
						if (imgc.endsWith(".gif") || imgc.endsWith(".GIF")) {
							Glide.with(context).load(imgc).asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage3);
						} else {
							Glide.with(context).load(imgc + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(viewHolderNomal.saImgNewsImage3);
						}

					} else {
						viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
					}
				} else if ("2".equals(imageMode)) {
					viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
					if (!StringUtils.isBlank(imgc)) {
						viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
						if (imgc.endsWith(".gif")
								|| imgc.endsWith(".GIF")) {
							Glide
									.with(context)
									.load(imgc)
									.asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImage3);
						} else {
							Glide
									.with(context)
									.load(imgc + "@!sm43")
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImage3);
						}

					} else {
						viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
						viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
					}
				} else {
					// 不显示图片
					viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
				}
				
				android.widget.LinearLayout.LayoutParams lineLayoutParams3 = new LinearLayout.LayoutParams(
						imageWidth, imageHeight);
				viewHolderNomal.saImgNewsImage3.setLayoutParams(lineLayoutParams3);
				
				// 设置标题
				viewHolderNomal.tvNewsItemTitle1.setText(StringUtils.formatTitle(title));
				clickTextView = viewHolderNomal.tvNewsItemTitle1;

				// Live rows follow the live read-count switch, and all others follow the general
				// one.
				if (articleType != null && articleType.equals("6")) {
					viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
				} else {
					viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				}

				viewHolderNomal.tvReadCount1.setText(commetSizeStr);

				// Time text is written only when a formatted time exists and display is on; its
				// visibility is set separately further down.
				if (!StringUtils.isBlank(showTimePublishTime) && showPublishTime) {
					viewHolderNomal.tvNewsItemPublishTime1.setText(showTimePublishTime);
				}
				if (!StringUtils.isBlank(tag)) {
					viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
					viewHolderNomal.tvNewsItemTag1.setText(tag);
				} else {
					viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
				}

				if (articleType != null && articleType.equals("2")) {
					viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
				} else {
					viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
				}

				// 音频文章
				String audioUrl = map.get("音频文件");
				// Only urls ending in mp3, in any letter case, switch the tag to the voice icon:
				// ".../a.MP3" shows it, while ".../a.m4a" hides the tag. Without an audio url, the
				// tag keeps the visibility chosen above and gets the video background.
				if (audioUrl != null && audioUrl.length() > 3) {
					String subfixStr = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
					LogUtil.i("subfix", subfixStr);
					if (subfixStr != null && subfixStr.equalsIgnoreCase("mp3")) {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
						viewHolderNomal.imgNewsItemTag1.setBackgroundResource(R.drawable.icon_voice_play3);
					} else {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
					}
				} else {
					viewHolderNomal.imgNewsItemTag1
							.setBackgroundResource(R.drawable.new_item_video_tag);
				}

				if (showPublishTime) {
					viewHolderNomal.tvNewsItemPublishTime1.setVisibility(View.VISIBLE);
				} else {
					viewHolderNomal.tvNewsItemPublishTime1.setVisibility(View.GONE);
				}

				// Titles of items already read are drawn in dark gray.
				if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
					viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(
							R.color.dark_gray));
				} else {
					viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(
							R.color.new_list_text_color_nomal));
				}
				
				if (!StringUtils.isBlank(articleType) && articleType.equals("3")) {
					if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
								R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
								R.color.new_list_text_color_nomal));
					}
				}
				
			} else {

				viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
				viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
				// Exactly one of the left and right frames is visible, chosen by imageOnLeft; the
				// ternaries below address the same side.
				viewHolderNomal.flNewsListNomalLeftImage
						.setVisibility(imageOnLeft ? View.VISIBLE : View.GONE);
				viewHolderNomal.flNewsListNomalRightImage
						.setVisibility(imageOnLeft ? View.GONE : View.VISIBLE);

				if ("1".equals(imageMode)) {
					// Mode "1": a blank url hides both the image and its frame. A GIF url loads
					// unchanged, and other urls get imageSuffix.
					if (!StringUtils.isBlank(imga)) {
						(imageOnLeft ? viewHolderNomal.saImgNewsImage
								: viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
						if (imga.endsWith(".gif") || imga.endsWith(".GIF")) {
							Glide.with(context).load(imga).centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(imageOnLeft ? viewHolderNomal.saImgNewsImage
											: viewHolderNomal.saImgNewsImageRight);
						} else {
							Glide.with(context).load(imga + imageSuffix)
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(imageOnLeft ? viewHolderNomal.saImgNewsImage
											: viewHolderNomal.saImgNewsImageRight);
						}
					} else {
						(imageOnLeft ? viewHolderNomal.saImgNewsImage
								: viewHolderNomal.saImgNewsImageRight).setVisibility(View.GONE);
						(imageOnLeft ? viewHolderNomal.flNewsListNomalLeftImage
								: viewHolderNomal.flNewsListNomalRightImage)
								.setVisibility(View.GONE);
					}
				} else if ("2".equals(imageMode)) {
					(imageOnLeft ? viewHolderNomal.saImgNewsImage
							: viewHolderNomal.saImgNewsImageRight)
							.setVisibility(View.VISIBLE);
					// Mode "2" keeps the image visible and shows defaultImageRes, center-cropped,
					// when the item has no picture.
					if (!StringUtils.isBlank(imga)) {
						(imageOnLeft ? viewHolderNomal.saImgNewsImage
								: viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
						if (imga.endsWith(".gif")
								|| imga.endsWith(".GIF")) {
							Glide
									.with(context)
									.load(imga)
									.asGif().centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(imageOnLeft ? viewHolderNomal.saImgNewsImage
											: viewHolderNomal.saImgNewsImageRight);
						} else {
							Glide
									.with(context)
									.load(imga + imageSuffix)
									.centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.placeholder(defaultImageRes)
									.into(imageOnLeft ? viewHolderNomal.saImgNewsImage
											: viewHolderNomal.saImgNewsImageRight);
						}

					} else {
						(imageOnLeft ? viewHolderNomal.saImgNewsImage
								: viewHolderNomal.saImgNewsImageRight)
								.setImageResource(defaultImageRes);
						(imageOnLeft ? viewHolderNomal.saImgNewsImage
								: viewHolderNomal.saImgNewsImageRight)
								.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				} else {
					// 不显示图片
					(imageOnLeft ? viewHolderNomal.saImgNewsImage
							: viewHolderNomal.saImgNewsImageRight)
							.setVisibility(View.GONE);
				}

				// 设置標題
				viewHolderNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
				clickTextView = viewHolderNomal.tvNewsItemTitle;
				if (articleType != null && articleType.equals("6")) {
					// 直播，显示正在参与的人数
					viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE
							: View.GONE);
				} else {
					viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE
							: View.GONE);
				}

				viewHolderNomal.tvReadCount.setText(commetSizeStr);

				// Special topics ("3") prefer the real publish time when it exists. This
				// comparison needs a non-null articleType.
				if (articleType.equals("3") && !StringUtils.isBlank(realPublishTime)) {
					viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
				} else {
					if (!StringUtils.isBlank(showTimePublishTime)) {
						viewHolderNomal.tvNewsItemPublishTime.setText(showTimePublishTime);
					}
				}

				viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE
						: View.GONE);

				if (!StringUtils.isBlank(tag)) {
					viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderNomal.tvNewsItemTag.setText(tag);
				} else {
					viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
				}

				if (articleType != null && articleType.equals("2")) {
					viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
				}

				// 音频文章
				String audioUrl = map.get("音频文件");
				if (audioUrl != null && audioUrl.length() > 3) {
					String subfixStr = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
					LogUtil.i("subfix", subfixStr);
					if (subfixStr != null && subfixStr.equalsIgnoreCase("mp3")) {
						viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
						viewHolderNomal.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
					} else {
						viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
					}
				} else {
					viewHolderNomal.imgNewsItemTag
							.setBackgroundResource(R.drawable.new_item_video_tag);
				}

				// The living-time line starts hidden and is shown again only by the live branch.
				viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
				// A type badge appears for special topics ("3") and live items ("6"); all other
				// items hide it.
				if (articleType != null && articleType.equals("3")) {
					viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
							.getResources().getString(R.string.special_title));
					viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.news_zt_text_color));
				} else if (articleType != null && articleType.equals("6")) {
					// getTimeStatus returns an empty map when the live start or end time is
					// missing, unparsable or out of order, and that case falls to the plain live
					// badge below.
					HashMap<String, String> livingStatusMap = getTimeStatus(map, "living");
					LogUtil.i("livingStatusMap",
							livingStatusMap.get("showTime") + " : " + title + " : "
									+ livingStatusMap.get("livingStatus"));
					if (!StringUtils.isBlank(livingStatusMap.get("livingStatus"))) {
						viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap
								.get("showTime")
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.special_start));
						viewHolderNomal.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
						viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(
								R.color.news_zt_text_color));
						// -1 stands for a status that cannot be parsed, and it drops to the plain
						// live badge.
						int livingStatus = -1;
						if (livingStatusMap.get("livingStatus") != null) {
							try {
								livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
							}catch (Exception e) {
							}
						}
						// Status 0, not yet started. The reminder button shows only when
						// livingShowVideo is 0, its text tells whether a reminder is already set
						// for this fileID, and a new ReminderClickListener is attached on every
						// bind. Integer.valueOf needs a numeric fileID.
						if (livingStatus == 0) {
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
									.getResources().getString(R.string.live_prepare));
							viewHolderNomal.tvNewsItemType
									.setBackgroundResource(R.drawable.news_item_type_pre_start);
							
							if(livingShowVideo==0){
								if(imageOnLeft){
									viewHolderNomal.tvNewsLivingReminder.setVisibility(View.VISIBLE);
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.VISIBLE);
								}
							}else{
								if(imageOnLeft){
									viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
								}
							}
							if (!ReminderHelper.isReminderSet(context, Integer.valueOf(map.get("fileID")))) {
								if(imageOnLeft){
									viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication
											.getInstace().getResources()
											.getString(R.string.special_add_alert));
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication
											.getInstace().getResources()
											.getString(R.string.special_add_alert));
								}
							} else {
								if(imageOnLeft){
									viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication
											.getInstace().getResources()
											.getString(R.string.special_alert_start));
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication
											.getInstace().getResources()
											.getString(R.string.special_alert_start));
								}
							}
							if(imageOnLeft){
								viewHolderNomal.tvNewsLivingReminder
										.setOnClickListener(new ReminderClickListener(
												viewHolderNomal.tvNewsLivingReminder, map));
							}else{
								viewHolderNomal.tvNewsLivingReminderRight
										.setOnClickListener(new ReminderClickListener(
												viewHolderNomal.tvNewsLivingReminderRight, map));
							}
						} else if (1 == livingStatus) {
							if(imageOnLeft){
								viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							}else{
								viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
									.getResources().getString(R.string.live_going));
							viewHolderNomal.tvNewsItemType
									.setBackgroundResource(R.drawable.news_item_type_starting);
							viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
							viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap
									.get("showTime")
									+ ReaderApplication.getInstace().getResources()
											.getString(R.string.special_end));
						} else if (2 == livingStatus) {
							if(imageOnLeft){
								viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							}else{
								viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
									.getResources().getString(R.string.live_gone));
							viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
							viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
						} else {
							if(imageOnLeft){
								viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							}else{
								viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
									.getResources().getString(R.string.special_living));
							viewHolderNomal.tvNewsItemType.setTextColor(context.getResources()
									.getColor(R.color.white));
							viewHolderNomal.tvNewsItemType
									.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
						}
					} else {
						
						if(imageOnLeft){
							viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
						}else{
							viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
						}
						viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_living));
						viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(
								R.color.white));
						viewHolderNomal.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
					}
					// Live rows show the badge in place of the tag and the publish time.
					viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
					viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
				}

				if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
					viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
							R.color.dark_gray));
				} else {
					viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
							R.color.new_list_text_color_nomal));
				}
				
				if (!StringUtils.isBlank(articleType) && articleType.equals("3")) {
					if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
								R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
								R.color.new_list_text_color_nomal));
					}
				}
			}
			break;
		// Picture-set items show pic1 to pic3. A blank url shows the plain
		// new_list_nomal_item_image drawable instead of hiding the view. The read count follows
		// showReadCount for this type.
		case TYPE_NORMAL_IMAGE: {
			LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_1-viewHolderImageNomal:" + map.toString());
			// 1,设置標題
			viewHolderImageNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
			clickTextView = viewHolderImageNomal.tvNewsItemTitle;
			
			viewHolderImageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
			viewHolderImageNomal.tvReadCount.setText(commetSizeStr);

			if (!StringUtils.isBlank(showTimePublishTime) && showPublishTime) {
				viewHolderImageNomal.tvNewsItemPublishTime.setText(showTimePublishTime);
			}

			if (!StringUtils.isBlank(tag)) {
				viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
				viewHolderImageNomal.tvNewsItemTag.setText(tag);
			} else {
				viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
			}

			if (!StringUtils.isBlank(imga)) {
				if (imga.endsWith(".gif") || imga.endsWith(".GIF")) {
					Glide.with(context).load(imga).asGif().centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(defaultImageRes)
							.into(viewHolderImageNomal.saImgNewsImage1);
				} else {
					Glide.with(context).load(imga + "@!sm43").centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(defaultImageRes)
							.into(viewHolderImageNomal.saImgNewsImage1);
				}
			} else {
				viewHolderImageNomal.saImgNewsImage1
						.setImageResource(R.drawable.new_list_nomal_item_image);
			}
			if (!StringUtils.isBlank(imgb)) {
				if (imgb.endsWith(".gif") || imgb.endsWith(".GIF")) {
					Glide.with(context).load(imgb).asGif().centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(R.drawable.new_list_nomal_item_image)
							.into(viewHolderImageNomal.saImgNewsImage2);
				} else {
					Glide.with(context).load(imgb + "@!sm43").centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(defaultImageRes)
							.into(viewHolderImageNomal.saImgNewsImage2);
				}
			} else {
				viewHolderImageNomal.saImgNewsImage2
						.setImageResource(R.drawable.new_list_nomal_item_image);
			}

			if (!StringUtils.isBlank(imgc)) {
				if (imgc.endsWith(".gif") || imgc.endsWith(".GIF")) {
					Glide.with(context).load(imgc).asGif().centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.RESULT)
							.placeholder(defaultImageRes)
							.into(viewHolderImageNomal.saImgNewsImage3);
				} else {
					Glide.with(context).load(imgc + "@!sm43").centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(defaultImageRes)
							.into(viewHolderImageNomal.saImgNewsImage3);
				}
			} else {
				viewHolderImageNomal.saImgNewsImage3
						.setImageResource(R.drawable.new_list_nomal_item_image);
			}

			// Same thumbnail sizes and 6dp gaps as the three-image half of the normal layout.
			android.widget.LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
					imageWidth, imageHeight);
			lineLayoutParams.rightMargin = DensityUtil.dip2px(context, 6f);

			android.widget.LinearLayout.LayoutParams lineLayoutParams1 = new LinearLayout.LayoutParams(
					imageWidth, imageHeight);
			lineLayoutParams1.rightMargin = DensityUtil.dip2px(context, 6f);

			android.widget.LinearLayout.LayoutParams lineLayoutParams2 = new LinearLayout.LayoutParams(
					imageWidth, imageHeight);

			viewHolderImageNomal.saImgNewsImage1.setLayoutParams(lineLayoutParams);
			viewHolderImageNomal.saImgNewsImage2.setLayoutParams(lineLayoutParams1);
			viewHolderImageNomal.saImgNewsImage3.setLayoutParams(lineLayoutParams2);
			if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
				viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.dark_gray));
			} else {
				viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.new_list_text_color_nomal));
			}
			break;
		}
		// Activity rows. The first of the activity, vote and ask start times that is present, not
		// blank and not the text "null" picks the kind; an item with both vote and ask times is
		// treated as a vote.
		case TYPE_ACTIVE: {
			LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_7-title" + title);

			LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
			// 1,设置標題
			viewHolderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
			clickTextView = viewHolderBig.tvNewsItemTitle;

			viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
			viewHolderBig.tvReadCount.setText(commetSizeStr);

			String mEventEndTime = (String) map.get(activeEndKey);
			String mEventStartTime = (String) map.get(activeStartKey);
			String mVoteStartTime = (String) map.get(voteStartKey);
			String mVoteEndTime = (String) map.get(voteEndKey);
			String mAskStartTime = (String) map.get(askStartKey);
			String mAskEndTime = (String) map.get(askEndKey);
			String mActiveType = "";

			HashMap<String, String> timeStatusMap = null;
			if (mEventStartTime != null && !"null".equalsIgnoreCase(mEventStartTime)
					&& mEventStartTime.length() > 0) {
				mActiveType = "active";
				timeStatusMap = getTimeStatus(map, mActiveType);
				// Both local times are replaced with the interval text from getTimeStatus, so the
				// time line shows that text rather than a date. They become null when the map has
				// no showTime, as happens for ended events.
				mEventEndTime = mEventStartTime = timeStatusMap.get("showTime");
			} else if (mVoteStartTime != null && !"null".equalsIgnoreCase(mVoteStartTime)
					&& mVoteStartTime.length() > 0) {
				mActiveType = "vote";
				timeStatusMap = getTimeStatus(map, mActiveType);
				mEventEndTime = mEventStartTime = timeStatusMap.get("showTime");
			} else if (mAskStartTime != null && !"null".equalsIgnoreCase(mAskStartTime)
					&& mAskStartTime.length() > 0) {
				mActiveType = "ask";
				timeStatusMap = getTimeStatus(map, mActiveType);
				mEventEndTime = mEventStartTime = timeStatusMap.get("showTime");
			}

			viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);

			LogUtil.i("AAAAAAAAAA:", "" + map.get("title"));
			// Without a status, the badge is made visible but its text and colors are not changed
			// here.
			if (timeStatusMap != null && !StringUtils.isBlank(timeStatusMap.get("livingStatus"))) {
				if ("0".equals(timeStatusMap.get("livingStatus"))) {
					viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
							.getResources().getString(R.string.special_wait_start));
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.white));
					viewHolderBig.tvNewsItemType
							.setBackgroundResource(R.drawable.news_item_type_pre_start);

					if (!StringUtils.isBlank(mEventEndTime)) {
						viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemPublishTime.setText(mEventStartTime
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.special_start));
					}

				} else if ("1".equals(timeStatusMap.get("livingStatus"))) {
					viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
							.getResources().getString(R.string.special_starting));
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.white));
					viewHolderBig.tvNewsItemType
							.setBackgroundResource(R.drawable.news_item_type_starting);

					if (!StringUtils.isBlank(mEventEndTime)) {
						viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemPublishTime.setText(mEventEndTime
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.special_end));
					}

					// 提问活动
					if ("ask".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_starting_ask));
					}
				} else if (timeStatusMap.get("livingStatus").equals("2")) {

					if ("active".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_active_back));
					} else if ("vote".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_vote_back));
					} else if ("ask".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_ask_back));
					}

					viewHolderBig.tvNewsItemType
							.setBackgroundResource(R.drawable.news_item_type_ending);
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.white));
					// The end text is written and then hidden straight after, so ended activities
					// show no time line.
					if (!StringUtils.isBlank(mEventEndTime)) {
						viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemPublishTime.setText(mEventEndTime
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.special_end));
					}
					viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					if ("active".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_active));
					} else if ("vote".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_vote));
					} else if ("ask".equalsIgnoreCase(mActiveType)) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_ask));
					}
				}
			}
			if (!StringUtils.isBlank(tag)) {
				viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
				viewHolderBig.tvNewsItemTag.setText(tag);
			} else {
				viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
			}

			if (!StringUtils.isBlank(imga)) {
				viewHolderBig.imgNewsItemBigImage.setVisibility(View.VISIBLE);
				if (imga.endsWith(".gif") || imga.endsWith(".GIF")) {
					int bigImgFormat = 0;

					// A non-blank bigPic must be numeric. Style 2 maps to format 3, style 1
					// to format 5, and any other value, or a missing one, to 0.
					bigPicStyle = StringUtils.isBlank(MapUtils.getString(map, "bigPic")) ? 0
							: Integer.parseInt(MapUtils.getString(map, "bigPic"));

					if (bigPicStyle == 2) {
						bigImgFormat = 3;
					} else if (bigPicStyle == 1) {
						bigImgFormat = 5;
					}

					// The frame ratio and the url suffix both come from AspectRatioHelper for the
					// same format, so they stay matched; GIFs set the ratio but load without a
					// suffix.
					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper
							.getInstance().getRatioValue(bigImgFormat));
					Glide.with(context).load(imga).asGif().centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.error(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.into(viewHolderBig.imgNewsItemBigImage);
				} else {
					int bigImgFormat = 0;

					bigPicStyle = StringUtils.isBlank(MapUtils.getString(map, "bigPic")) ? 0
							: Integer.parseInt(MapUtils.getString(map, "bigPic"));

					if (bigPicStyle == 2) {
						bigImgFormat = 3;
					} else if (bigPicStyle == 1) {
						bigImgFormat = 5;
					}

					LogUtil.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:"
							+ bigPicStyle + ",sizeScale:" + bigImgFormat);
					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper
							.getInstance().getRatioValue(bigImgFormat));

					String imgUrl = imga + "@!lg"
							+ AspectRatioHelper.getInstance().getRatioCode(bigImgFormat);
					LogUtil.i("=======aaa===imgUrl===", imgUrl);

					Glide.with(context).load(imgUrl).centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.error(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.into(viewHolderBig.imgNewsItemBigImage);
				}

			} else {
				viewHolderBig.imgNewsItemBigImage
						.setImageResource(R.drawable.new_list_nomal_item_image);
			}
			if (articleType != null && articleType.equals("2")) {
				viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
			} else {
				viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
			}

			// 音频文章
			String audioUrl = map.get("音频文件");
			// Any non-empty audio url shows the voice icon here; there is no mp3 check as there is
			// in normal rows.
			if (audioUrl != null && audioUrl.length() > 0) {
				viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
			} else {
				viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
			}

			viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
			viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
			
			if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
				viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.dark_gray));
			} else {
				viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.new_list_text_color_nomal));
			}
			break;
		}
		// Ads show the imgUrl picture. sizeScale comes from the item and falls back to 3 when
		// missing or not a number, because parseInt throws in both cases; "abc" gives 3. The frame
		// ratio and the "@!lg" url suffix follow that scale, while GIF urls skip both and load as
		// they are.
		case TYPE_AD: {
			LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_8-viewHolderAd:" + map.toString());
			// 1,设置標題
			viewHolderAd.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
			clickTextView = viewHolderAd.tvNewsItemTitle;
			
			int sizeScale = 3;
			if (!StringUtils.isBlank(singleImgUrl)) {
				if (!singleImgUrl.endsWith(".gif") && !singleImgUrl.endsWith(".GIF")) {
					try {
						if (map != null) {
							sizeScale = Integer.parseInt(map.get("sizeScale"));
						}
					} catch (Exception e) {
						sizeScale = 3;
					}

					viewHolderAd.layoutAdRatio.setRatioCusCode(AspectRatioHelper.getInstance()
							.getRatioValue(sizeScale));
					singleImgUrl += "@!lg"
							+ AspectRatioHelper.getInstance().getRatioCode(sizeScale);
				}
				Glide.with(context).load(singleImgUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.new_list_nomal_item_image_ad)
						.into(viewHolderAd.imgNewsItemImage);
			} else {
				viewHolderAd.imgNewsItemImage
						.setImageResource(R.drawable.new_list_nomal_item_image_ad);
			}

			break;
		}
		case TYPE_BIG:
		case TYPE_BIG_SECOND:
		case TYPE_BIG_THIRD:
		case TYPE_BIG_FOURTH:
		case TYPE_BIG_FIFTH:
		case TYPE_BIG_SIXTH:
		// Big-picture rows, including TYPE_LIVING_BIG, which was inflated with the activity
		// layout; both layouts bind through ViewHolderBig.
		case TYPE_LIVING_BIG: {
			LogUtil.d("NewsAdapter",
					"NewsAdapter-TYPES_0123467_BIG-viewHolderBig:" + map.toString());
			viewHolderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
			clickTextView = viewHolderBig.tvNewsItemTitle;

			if (articleType != null && articleType.equals("6")) {
				viewHolderBig.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
			} else {
				viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
			}

			viewHolderBig.tvReadCount.setText(commetSizeStr);

			// Needs a non-null articleType, as in the normal branch.
			if (articleType.equals("3") && !StringUtils.isBlank(realPublishTime)) {
				viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
			} else {
				if (!StringUtils.isBlank(showTimePublishTime)) {
					viewHolderBig.tvNewsItemPublishTime.setText(showTimePublishTime);
				}
			}

			viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE
					: View.GONE);

			if (!StringUtils.isBlank(tag)) {
				viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
				viewHolderBig.tvNewsItemTag.setText(tag);
			} else {
				viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
			}

			viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
			// The reminder starts hidden; only the live branch below touches it again.
			viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);

			if (articleType != null && articleType.equals("3")) {

				viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
				viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources()
						.getString(R.string.special_title));
				viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
						R.color.news_zt_text_color));
			} else if (articleType != null && articleType.equals("6")) {

				HashMap<String, String> livingStatusMap = getTimeStatus(map, "living");
				if (!StringUtils.isBlank(livingStatusMap.get("livingStatus"))) {
					viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
							+ ReaderApplication.getInstace().getResources()
									.getString(R.string.special_start));
					viewHolderBig.tvNewsItemType
							.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.news_zt_text_color));
					if ("0".equals(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.live_prepare));
						viewHolderBig.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_pre_start);

						// In big rows, the reminder stays hidden even before the live starts, but
						// its text and click listener are still updated.
						viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						if (!ReminderHelper.isReminderSet(context, Integer.valueOf(map.get("fileID")))) {
							viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication
									.getInstace().getResources()
									.getString(R.string.special_add_alert));
						} else {
							viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication
									.getInstace().getResources()
									.getString(R.string.special_alert_start));
						}
						viewHolderBig.tvNewsLivingReminder
								.setOnClickListener(new ReminderClickListener(
										viewHolderBig.tvNewsLivingReminder, map));
					} else if ("1".equals(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.live_going));
						viewHolderBig.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_starting);
						viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime")
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.special_end));
					} else if ("2".equals(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.live_gone));
						viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
						viewHolderBig.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_ending);
						viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
					} else {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
								.getResources().getString(R.string.special_living));
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
								R.color.white));
						viewHolderBig.tvNewsItemType
								.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
						viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
					}
				} else {
					viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace()
							.getResources().getString(R.string.special_living));
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(
							R.color.white));
					viewHolderBig.tvNewsItemType
							.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
				}
				viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
				viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
				viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
			} else {
				viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
			}

			if (!StringUtils.isBlank(imga)) {
				if (!imga.endsWith(".gif") && !imga.endsWith(".GIF")) {

					// The format defaults to 5, and bigPic 2 switches it to 3. bigPic is parsed
					// without a blank check; rows that resolveViewType typed as big from this item
					// have bigPic 1 or 2.
					int bigImgFormat = 5;

					bigPicStyle = Integer.parseInt(MapUtils.getString(map, "bigPic"));

					if (bigPicStyle == 2) {
						bigImgFormat = 3;
					}

					LogUtil.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:"
							+ bigPicStyle + ",sizeScale:" + bigImgFormat);
					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper
							.getInstance().getRatioValue(bigImgFormat));

					String singleImgUrlPresent = imga + "@!lg"
							+ AspectRatioHelper.getInstance().getRatioCode(bigImgFormat);
					LogUtil.i("======bbb====imgUrl===", singleImgUrlPresent);

					Glide.with(context).load(singleImgUrlPresent).centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.error(bigImgFormat == 3 ? R.drawable.new_list_nomal_item_image_ad
									: R.drawable.new_list_nomal_item_image_big)
							.into(viewHolderBig.imgNewsItemBigImage);
				} else {

					int bigImgFormat = 5;

					bigPicStyle = Integer.parseInt(MapUtils.getString(map, "bigPic"));

					if (bigPicStyle == 2) {
						bigImgFormat = 3;
					} else if (bigPicStyle == 1) {
						bigImgFormat = 5;
					}

					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatioHelper
							.getInstance().getRatioValue(bigImgFormat));
					// GIFs load with asGif and no placeholder, error drawable or url suffix.
					Glide.with(context).load(imga).asGif()
							.into(viewHolderBig.imgNewsItemBigImage);
				}

			} else {
				viewHolderBig.imgNewsItemBigImage
						.setImageResource(R.drawable.new_list_nomal_item_image_big);
			}
			if (articleType != null && articleType.equals("2")) {
				viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
			} else {
				viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
			}

			// 音频文章
			String audioUrl = map.get("音频文件");
			if (audioUrl != null && audioUrl.length() > 0) {
				viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
			} else {
				viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
			}

			
			if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
				viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.dark_gray));
			} else {
				viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
						R.color.new_list_text_color_nomal));
			}
			
			if (!StringUtils.isBlank(articleType) && articleType.equals("3")) {
				if (ReadStatusHelper.isNewsRead(context, MapUtils.getInt(map, "fileID"))) {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
							R.color.dark_gray));
				} else {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(
							R.color.new_list_text_color_nomal));
				}
			}
			break;
		}

		case TYPE_SUB_COLUMN:

			if (galleryColumns == null || galleryColumns.size() <= 0) {
				viewHolderSubColumn.layoutGallery.setVisibility(View.GONE);
			} else {

				// A new ViewPagerGridView is built from galleryColumns and showColumns on every
				// bind and replaces what the container held.
				ViewPagerGridView viewPager = new ViewPagerGridView(context, galleryColumns,showColumns);

				if (viewHolderSubColumn.layoutGallery != null) {
					viewHolderSubColumn.layoutGallery.removeAllViews();
				}

				if (viewPager != null && viewHolderSubColumn.layoutGallery.getChildCount() < 1) {
					viewHolderSubColumn.layoutGallery.addView(viewPager);
				}

			}

			break;
		// Notice block built from the item's noticeJson. The column name is cut to 6 characters
		// and tags to 3, so a 9-character name keeps its first 6. The first list entry is read
		// before articleSize is checked, so the list needs at least one entry, and sizes 3 and 2
		// need that many entries.
		case TYPE_QUICK: {

			if (noticeJsonStr != null) {
				final NoticeColumn notice = NoticeColumn.objectFromData(noticeJsonStr);
				String tvItemTitle = notice.getColumn().getColumnName();
				if (tvItemTitle.length() > 6) {
					tvItemTitle = tvItemTitle.substring(0, 6);
				}

				String tagShortStr = notice.getList().get(0).getTag();
				if (tagShortStr != null && tagShortStr.length() > 3) {
					tagShortStr = tagShortStr.substring(0, 3);
				}

				viewHolderQuick.tvQuickTitle.setText(tvItemTitle);

				// articleSize 3 or more shows three entries and the more link, 2 shows two, and 1
				// shows one. The first entry's listener is set after these branches for any size.
				if (notice.getColumn().getArticleSize() >= 3) {

					viewHolderQuick.layQuickMore.setVisibility(View.VISIBLE);
					viewHolderQuick.layQuickItem3.setVisibility(View.VISIBLE);
					viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);

					viewHolderQuick.tvQuickItem1.setText(notice.getList().get(0).getTitle());
					viewHolderQuick.tvQuickItem2.setText(notice.getList().get(1).getTitle());
					viewHolderQuick.tvQuickItem3.setText(notice.getList().get(2).getTitle());

					viewHolderQuick.tvQuickTag1.setVisibility(notice.getList().get(0).getTag() == null
							|| notice.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
					viewHolderQuick.tvQuickTag2.setVisibility(notice.getList().get(1).getTag() == null
							|| notice.getList().get(1).getTag().equals("") ? View.GONE : View.VISIBLE);
					viewHolderQuick.tvQuickTag3.setVisibility(notice.getList().get(2).getTag() == null
							|| notice.getList().get(2).getTag().equals("") ? View.GONE : View.VISIBLE);

					String tag2ShortStr = notice.getList().get(1).getTag();
					String tag3ShortStr = notice.getList().get(2).getTag();

					if (tag2ShortStr != null && tag2ShortStr.length() > 3) {
						tag2ShortStr = tag2ShortStr.substring(0, 3);
					}
					if (tag3ShortStr != null && tag3ShortStr.length() > 3) {
						tag3ShortStr = tag3ShortStr.substring(0, 3);
					}

					viewHolderQuick.tvQuickTag1.setText(tagShortStr);
					viewHolderQuick.tvQuickTag2.setText(tag2ShortStr);
					viewHolderQuick.tvQuickTag3.setText(tag3ShortStr);

					// An entry click serializes that entry with Gson, turns it into a string map
					// with parseJsonToMap, and routes it like a row click; null is passed as the
					// title view, so no title turns gray.
					viewHolderQuick.layQuickItem2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String jsonStr = new Gson().toJson(notice.getList().get(1));
							HashMap<String, String> itemObject = parseJsonToMap(jsonStr);

							if (itemObject != null) {
								handleItemClick(null, itemObject);
							}
						}
					});
					viewHolderQuick.layQuickItem3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String jsonStr = new Gson().toJson(notice.getList().get(2));
							HashMap<String, String> itemObject = parseJsonToMap(jsonStr);

							if (itemObject != null) {
								handleItemClick(null, itemObject);
							}
						}
					});

					viewHolderQuick.layQuickMore.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Skipped while ClickUtil.isFastClick() returns true. Otherwise the
							// column list opens with topStyle 1, listStyle 1 and the notice
							// converted to a Column.
							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();
								Bundle mBundle = new Bundle();
								mBundle.putInt("topStyle", 1);
								mBundle.putInt("listStyle", 1);
								mBundle.putSerializable("column", ColumnConverter.toColumn(notice));
								intent.putExtras(mBundle);
								intent.setClass(context, NewsColumnListActivity.class);
								context.startActivity(intent);
							}
						}
					});

				} else {
					// Fewer than three entries hide the more link and the third line.
					viewHolderQuick.layQuickMore.setVisibility(View.GONE);
					viewHolderQuick.layQuickItem3.setVisibility(View.GONE);

					if (notice.getColumn().getArticleSize() == 2) {
						String tag2ShortStr = notice.getList().get(1).getTag();
						if (tag2ShortStr != null && tag2ShortStr.length() > 3) {
							tag2ShortStr = tag2ShortStr.substring(0, 3);
						}
						viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);
						viewHolderQuick.tvQuickItem1.setText(notice.getList().get(0).getTitle());
						viewHolderQuick.tvQuickItem2.setText(notice.getList().get(1).getTitle());

						viewHolderQuick.tvQuickTag1.setVisibility(notice.getList().get(0).getTag() == null
								|| notice.getList().get(0).getTag().equals("") ? View.GONE
								: View.VISIBLE);
						viewHolderQuick.tvQuickTag2.setVisibility(notice.getList().get(1).getTag() == null
								|| notice.getList().get(1).getTag().equals("") ? View.GONE
								: View.VISIBLE);

						viewHolderQuick.tvQuickTag1.setText(tagShortStr);
						viewHolderQuick.tvQuickTag2.setText(tag2ShortStr);

						viewHolderQuick.layQuickItem2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String json = new Gson().toJson(notice.getList().get(1));
								HashMap<String, String> itemObject = parseJsonToMap(json);

								if (itemObject != null) {
									handleItemClick(null, itemObject);
								}
							}
						});
					} else if (notice.getColumn().getArticleSize() == 1) {
						viewHolderQuick.layQuickItem2.setVisibility(View.GONE);
						viewHolderQuick.tvQuickItem1.setText(notice.getList().get(0).getTitle());

						viewHolderQuick.tvQuickTag1.setVisibility(notice.getList().get(0).getTag() == null
								|| notice.getList().get(0).getTag().equals("") ? View.GONE
								: View.VISIBLE);
						viewHolderQuick.tvQuickTag1.setText(tagShortStr);
					}
				}

				viewHolderQuick.layQuickItem1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String json = new Gson().toJson(notice.getList().get(0));
						HashMap<String, String> itemObject = parseJsonToMap(json);

						if (itemObject != null) {
							handleItemClick(null, itemObject);
						}
					}
				});
			}

			break;
		}
		// Special block. The title comes from the parsed ColumnEntity, and when hasMore is false
		// the more link is INVISIBLE rather than GONE, so it keeps its space.
		case TYPE_SPECIAL: {
			if (specialJsonStr != null) {
				final NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity
						.objectFromData(specialJsonStr);

				if (columnEntity != null) {
					viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());

					viewHolderSpecial.tvSpecialMore
							.setVisibility(columnEntity.hasMore ? View.VISIBLE : View.INVISIBLE);

					viewHolderSpecial.tvSpecialMore.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ClickUtil.isFastClick()) {
								Intent intent = new Intent();
								Bundle mBundle = new Bundle();
								mBundle.putInt("topStyle", 1);
								mBundle.putInt("listStyle", 1);
								mBundle.putSerializable("column", ColumnConverter
										.toColumn(columnEntity));
								intent.putExtras(mBundle);
								intent.setClass(context, NewsColumnListActivity.class);
								context.startActivity(intent);
							}
						}
					});
				}
			}

			break;
		}
		default:
			break;
		}

		// Clicks use the remapped items index. The header (NewHeaderView opens the item it shows),
		// the gallery row and rows past the end get no listener.
		if (convertView != null && type != TYPE_HEADER && type != TYPE_SUB_COLUMN
				&& items.size() > position) {
			convertView.setOnClickListener(new ArticleClickListener(clickTextView,items.get(position),position));
		}

		return convertView;
	}

	/**
	 * Binds both halves of news_list_nomal_item: the single-image part with left and right frames
	 * and reminder buttons, and the three-image part whose views mostly end in 1, 2 or 3.
	 * ButterKnife fills each annotated field in the constructor, so the layout must contain every
	 * id.
	 */
	static class ViewHolderNomal {
		@Bind(R.id.tv_news_item_title)
		TextView							tvNewsItemTitle;
		@Bind(R.id.tv_news_item_abstract)
		TextView							tvNewsItemAbstract;
		@Bind(R.id.tv_news_item_tag)
		TextView							tvNewsItemTag;
		@Bind(R.id.tv_news_item_publish_time)
		TextView							tvNewsItemPublishTime;
		@Bind(R.id.tv_read_count)
		TextView							tvReadCount;
		@Bind(R.id.tv_comment_count)
		TextView							tvCommentCount;
		@Bind(R.id.sa_img_news_image)
		SelfadaptionImageView				saImgNewsImage;
		@Bind(R.id.tv_news_item_tag_1)
		TextView							tvNewsItemTag1;
		@Bind(R.id.tv_news_item_title_1)
		TextView							tvNewsItemTitle1;
		@Bind(R.id.tv_news_item_publish_time_1)
		TextView							tvNewsItemPublishTime1;
		@Bind(R.id.sa_img_news_image2)
		ImageView								saImgNewsImage2;
		@Bind(R.id.sa_img_news_image3)
		ImageView								saImgNewsImage3;
		@Bind(R.id.readCount_ico)
		ImageView							readCountIco;
		@Bind(R.id.img_comment_ico)
		ImageView							imgCommentIco;
		@Bind(R.id.tv_read_count_1)
		TextView							tvReadCount1;
		@Bind(R.id.tv_comment_count_1)
		TextView							tvCommentCount1;
		@Bind(R.id.sa_img_news_image1)
		ImageView								saImgNewsImage1;
		@Bind(R.id.img_news_item_tag)
		ImageView							imgNewsItemTag;
		@Bind(R.id.img_news_item_tag_1)
		ImageView							imgNewsItemTag1;
		@Bind(R.id.tv_news_item_living_time)
		TextView							tvNewsItemLivingTime;
		@Bind(R.id.include_news_list_item_include_nomal_three_images)
		View								includeNewsListItemIncludeNomalThreeImages;
		@Bind(R.id.tv_news_item_type)
		TextView							tvNewsItemType;
		@Bind(R.id.tv_news_living_reminder)
		TextView							tvNewsLivingReminder;
		@Bind(R.id.fl_news_list_nomal_left_image)
		FrameLayout							flNewsListNomalLeftImage;
		@Bind(R.id.fl_news_list_nomal_right_image)
		FrameLayout							flNewsListNomalRightImage;
		@Bind(R.id.sa_img_news_image_right)
		SelfadaptionImageView				saImgNewsImageRight;
		@Bind(R.id.tv_news_living_reminder_right)
		TextView							tvNewsLivingReminderRight;

		ViewHolderNomal(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Declared after the constructor but filled by the same ButterKnife.bind call.
		 */
		@Bind(R.id.include_news_list_item_include_nomal)
		View	includeNewsListItemIncludeNomal;
	}

	/**
	 * Views of news_list_nomal_image_item, the picture-set layout with three fixed-size
	 * thumbnails.
	 */
	static class ViewHolderImageNomal {
		@Bind(R.id.tv_news_item_title)
		TextView		tvNewsItemTitle;
		@Bind(R.id.tv_news_item_tag)
		TextView		tvNewsItemTag;
		@Bind(R.id.tv_news_item_publish_time)
		TextView		tvNewsItemPublishTime;
		@Bind(R.id.tv_read_count)
		TextView		tvReadCount;
		@Bind(R.id.tv_comment_count)
		TextView		tvCommentCount;
		@Bind(R.id.sa_img_news_image1)
		ImageView			saImgNewsImage1;
		@Bind(R.id.sa_img_news_image2)
		ImageView			saImgNewsImage2;
		@Bind(R.id.sa_img_news_image3)
		ImageView			saImgNewsImage3;
		@Bind(R.id.img_read_count)
		ImageView		imgReadCount;
		@Bind(R.id.img_comment_count)
		ImageView		imgCommentCount;
		@Bind(R.id.img_time_ico)
		ImageView		imgTimeIco;
		@Bind(R.id.image_station)
		LinearLayout	imageStation;
		@Bind(R.id.imagelist_count)
		TextView		imagelistCount;

		ViewHolderImageNomal(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Used for both news_list_big_item and news_list_active_item, so each of those layouts has to
	 * provide every id bound here.
	 */
	static class ViewHolderBig {
		@Bind(R.id.tv_news_item_title)
		TextView				tvNewsItemTitle;
		@Bind(R.id.tv_news_item_abstract)
		TextView				tvNewsItemAbstract;
		@Bind(R.id.tv_news_item_tag)
		TextView				tvNewsItemTag;
		@Bind(R.id.tv_news_item_publish_time)
		TextView				tvNewsItemPublishTime;
		@Bind(R.id.tv_read_count)
		TextView				tvReadCount;
		@Bind(R.id.tv_comment_count)
		TextView				tvCommentCount;
		@Bind(R.id.img_news_item_big_image)
		ImageView				imgNewsItemBigImage;
		@Bind(R.id.img_read_count_ico)
		ImageView				imgReadCountIco;
		@Bind(R.id.img_comment_count_ico)
		ImageView				imgCommentCountIco;
		@Bind(R.id.img_news_item_time_icon)
		ImageView				imgNewsItemTimeIcon;
		@Bind(R.id.rfl_news_item_big_image)
		RatioFrameLayout		rflNewsItemBigImage;
		@Bind(R.id.img_news_item_tag)
		ImageView				imgNewsItemTag;
		@Bind(R.id.tv_news_item_living_time)
		TextView				tvNewsItemLivingTime;
		@Bind(R.id.tv_news_item_type)
		TextView				tvNewsItemType;
		@Bind(R.id.tv_news_living_reminder)
		TextView				tvNewsLivingReminder;

		ViewHolderBig(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * layoutAdRatio receives the ratio chosen from the item's sizeScale.
	 */
	static class ViewHolderAd {
		@Bind(R.id.tv_news_item_title)
		TextView						tvNewsItemTitle;
		@Bind(R.id.img_news_item_image)
		ImageView						imgNewsItemImage;
		@Bind(R.id.layoutAdRatio)
		RatioFrameLayout		layoutAdRatio;

		ViewHolderAd(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holds the container that the gallery grid is added to on each bind.
	 */
	static class ViewHolderSubColumn {

		@Bind(R.id.ll_gallery)
		LinearLayout	layoutGallery;

		ViewHolderSubColumn(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Three entry lines, each with a text and a tag, plus the block title and the more link.
	 */
	static class ViewHolderQuick {
		@Bind(R.id.news_quick_title_tv)
		TextView	tvQuickTitle;
		@Bind(R.id.news_quick_more_lay)
		LinearLayout	layQuickMore;
		@Bind(R.id.news_quick_item_lay1)
		LinearLayout	layQuickItem1;
		@Bind(R.id.news_quick_item_lay2)
		LinearLayout	layQuickItem2;
		@Bind(R.id.news_quick_item_lay3)
		LinearLayout	layQuickItem3;
		@Bind(R.id.news_quick_item_context_tv1)
		TextView	tvQuickItem1;
		@Bind(R.id.news_quick_item_context_tv2)
		TextView	tvQuickItem2;
		@Bind(R.id.news_quick_item_context_tv3)
		TextView	tvQuickItem3;

		@Bind(R.id.news_quick_item_tag_tv1)
		TextView tvQuickTag1;
		@Bind(R.id.news_quick_item_tag_tv2)
		TextView tvQuickTag2;
		@Bind(R.id.news_quick_item_tag_tv3)
		TextView tvQuickTag3;

		ViewHolderQuick(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class ViewHolderSpecial {
		@Bind(R.id.news_special_item_title_tv)
		TextView	tvSpecialTitle;
		@Bind(R.id.news_special_item_more_tv)
		TextView	tvSpecialMore;

		ViewHolderSpecial(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Grays the clicked title, stores the column path in the item under columnFullColumn, opens a
	 * page by articleType and reports the click. For row clicks the map is the list's own entry,
	 * so the put changes that entry in items. A null articleType does nothing; an unlisted type
	 * such as "5" opens nothing but is still logged and reported.
	 */
	private void handleItemClick(TextView clickTextView, HashMap<String, String> itemObject) {

		// 把看过的标题置灰
		if (clickTextView != null) {
			clickTextView.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}

		// 根据不同的文章类别跳到不同的页面
		String selectedArticleType = MapUtils.getString(itemObject, "articleType");
		String eventStartTime = itemObject.get(askStartKey);

		if (selectedArticleType != null) {
			String articleFullColumnName = "";

			// columnFullName wins, the Column is consulted only when it is blank, and an empty
			// string is stored when both are blank.
			if (!StringUtils.isBlank(columnFullName)) {
				articleFullColumnName = columnFullName;
			} else {
				if (!StringUtils.isBlank(column.getFullNodeName())) {
					articleFullColumnName = column.getFullNodeName();
				}
			}

			itemObject.put("columnFullColumn", articleFullColumnName);

			// Checked before the plain "4" case, so a link item with an ask start time opens the
			// ask page instead of the link page.
			if (selectedArticleType.equalsIgnoreCase("4") && eventStartTime != null
					&& !"null".equalsIgnoreCase(eventStartTime) && eventStartTime.length() > 0) {
				NewsJumpHelper.openAskItem(context, itemObject);
			} else if (selectedArticleType.equalsIgnoreCase("0")
					|| selectedArticleType.equalsIgnoreCase("2")) {
				NewsJumpHelper.openNewsDetail(context, itemObject, columnIndex);
			} else if (selectedArticleType.equalsIgnoreCase("1")) {
				NewsJumpHelper.openImageView(context, itemObject, columnIndex);
			} else if (selectedArticleType.equalsIgnoreCase("3")) {
				// 专题
				NewsJumpHelper.openNewsSpecial(context, itemObject, hideReadCount);
			} else if (selectedArticleType.equalsIgnoreCase("4")) {
				NewsJumpHelper.openLinkDetail(context, itemObject, selectedArticleType);
			} else if (selectedArticleType.equalsIgnoreCase("6")) {
				// 直播
				NewsJumpHelper.openLiving(context, itemObject);
			} else if (selectedArticleType.equals("7")) {
				NewsJumpHelper.openNewsDetail(context, itemObject, columnIndex);
			} else if (selectedArticleType.equals("8")) {
				NewsJumpHelper.openLinkDetail(context, itemObject, selectedArticleType);
			}

			LogUtil
					.d("NewsAdapter", "NewsAdapter-news-list-item-onClick-data-" + itemObject);

			// 数据分析
			String fileId = MapUtils.getString(itemObject, "fileID");
			// Reported for every non-null type, whether or not a page was opened.
			DataAnalysisService.getInstance().reportArticleListClick(articleFullColumnName, fileId);
		}
	}

	/**
	 * Flattens one JSON object into string values with toString: numbers become their text, nested
	 * objects their JSON text, and JSON null the text "null". Malformed input prints the stack
	 * trace and returns an empty map, never null.
	 */
	private HashMap<String, String> parseJsonToMap(String jsonStr) {
		JSONObject jsonObject;
		HashMap<String, String> responseMap = new HashMap<String, String>();

		try {
			jsonObject = new JSONObject(jsonStr);
			Iterator iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();

				responseMap.put(key, jsonObject.get(key).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseMap;
	}

	
	/**
	 * @return the selectedPosition
	 */
	public int getSelectedPosition() {
		// The items index of the last clicked row, as set by ArticleClickListener, not its row
		// position.
		return selectedPosition;
	}

	/**
	 * @param selectedPosition the selectedPosition to set
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * @return the extraData
	 */
	public HashMap<String, String> getExtraData() {
		// The map of the last clicked row, or null before any click.
		return extraData;
	}

	/**
	 * @param extraData the extraData to set
	 */
	public void setExtraData(HashMap<String, String> extraData) {
		this.extraData = extraData;
	}

	/**
	 * Works out where now falls relative to an event window for the live, activity, vote or ask
	 * keys. It returns an empty map when either time is blank or unparsable or the end is not
	 * after the start. Otherwise it sets livingStatus "0" with showTime counting to the start, "1"
	 * with showTime counting to the end, "2" with no showTime, or "" when now equals the start or
	 * end. Only "ask" is matched case-sensitively.
	 */
	private HashMap<String, String> getTimeStatus(HashMap<String, String> itemObject, String type) {
		HashMap<String, String> statusMap = new HashMap<String, String>();
		
		String eventStartTime = "";
		String eventEndTime = "";
		
		if ("living".equalsIgnoreCase(type)) {
			eventStartTime =  itemObject.get(livingStartKey);
			eventEndTime =  itemObject.get(livingEndKey);
		} else if ("active".equalsIgnoreCase(type)) {
			eventStartTime =  itemObject.get(activeStartKey);
			eventEndTime =  itemObject.get(activeEndKey);
		} else if ("vote".equalsIgnoreCase(type)) {
			eventStartTime =  itemObject.get(voteStartKey);
			eventEndTime =  itemObject.get(voteEndKey);
		} else if ("ask".equals(type)) {
			eventStartTime =  itemObject.get(askStartKey);
			eventEndTime =  itemObject.get(askEndKey);
		}

		if (StringUtils.isBlank(eventStartTime) || StringUtils.isBlank(eventEndTime)) {
			return statusMap;
		}

		LogUtil.d("NewsAdapter", "NewsAdapter-startTimeStr:" + eventStartTime + ",endTimeStr:"
				+ eventEndTime);

		// All three times are parsed with the minute pattern. With start 10:00 and end 12:00, a
		// time of 09:30 gives "0", 11:00 gives "1", 12:30 gives "2", and exactly 10:00 gives "".
		Date nowDate = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
		Date startDate = DateUtil.parseDate(eventStartTime, "yyyy-MM-dd HH:mm");
		Date endDate = DateUtil.parseDate(eventEndTime, "yyyy-MM-dd HH:mm");

		// The end must be strictly after the start; equal times give an empty status.
		if (startDate == null || endDate == null || !endDate.after(startDate)) {
			return statusMap;
		}

		if (nowDate.before(startDate)) {
			String  showTimeStr = DateUtil.getIntervalText(null, nowDate, startDate);
			statusMap.put("livingStatus", "0");
			statusMap.put("showTime", showTimeStr);

			LogUtil.d("NewsAdapter", "NewsAdapter-sortLivingListData-1-" + showTimeStr);
		} else if (nowDate.after(startDate) && nowDate.before(endDate)) {
			String showTimeStr =DateUtil.getIntervalText(null, nowDate, endDate);
			statusMap.put("livingStatus", "1");
			statusMap.put("showTime", showTimeStr);
		} else if (nowDate.after(endDate)) {
			DateUtil.getIntervalText(null, nowDate, endDate);
			statusMap.put("livingStatus", "2");
		} else {
			statusMap.put("livingStatus", "");
		}

		return statusMap;
	}
	
	/**
	 * Toggles a live-start reminder for one item. The alarm date is parsed from the live start
	 * time when the listener is built, so the item needs a start time in the minute pattern, and
	 * fileID and linkID must be numeric for Integer.valueOf.
	 */
	public class ReminderClickListener implements OnClickListener {
		Date				alarmDate;
		TextView			reminderView;
		HashMap<String, String>		itemObject;

		public ReminderClickListener(TextView reminderView, HashMap<String, String> itemObject) {
			this.reminderView = reminderView;
			this.itemObject = itemObject;

			String startTimeStr = itemObject.get(livingStartKey);
			alarmDate = DateUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
		}

		@Override
		public void onClick(View v) {
			ReminderBean reminderBean = new ReminderBean();
			reminderBean.setFileId(Integer.valueOf(itemObject.get("fileID")));
			reminderBean.setLinkID(Integer.valueOf(itemObject.get("linkID")));
			reminderBean.setTitle(itemObject.get("title"));
			reminderBean.setAlarm(alarmDate.getTime());

			// The reminder state is checked by fileID; a 20:00 start is scheduled for 19:58.
			// Adding also saves the bean through ReminderManager, and the button text and toast
			// change to match.
			if (!ReminderHelper.isReminderSet(context, Integer.valueOf(itemObject.get("fileID")))) {
				// 提前两分钟提醒
				ReminderHelper.addReminder(context, reminderBean, alarmDate.getTime() - 120000L);
				ReminderManager.getInstance().save(reminderBean);
				reminderView.setText(ReaderApplication.getInstace().getResources()
						.getString(R.string.special_alert_start));
				ToastUtils.showToast(context, ReaderApplication.getInstace().getResources()
						.getString(R.string.special_alert_start));
			} else {
				// Removing deletes the saved entry and cancels the scheduled one, both matched by
				// the bean built above.
				ReminderManager.getInstance().delete(reminderBean);
				ReminderHelper.removeReminder(context, reminderBean);
				reminderView.setText(ReaderApplication.getInstace().getResources()
						.getString(R.string.special_add_alert));
				ToastUtils.showToast(context, ReaderApplication.getInstace().getResources()
						.getString(R.string.special_cancle_alert));
			}
		}
	}
	
	/**
	 * Captures the item map and its items index at bind time. A click records both on the adapter,
	 * raises NewsViewPagerFragment.audioPending, grays the title and hands off to handleItemClick.
	 */
	public class ArticleClickListener implements OnClickListener {
		HashMap<String, String> itemData;
		int itemPosition;
		TextView clickTextView;
	
		public ArticleClickListener(TextView clickTextView ,HashMap<String, String> itemData,int itemPosition) {
			this.clickTextView = clickTextView;
			this.itemData = itemData;
			this.itemPosition = itemPosition;
		}

		@Override
		public void onClick(View view) {
			// 记录当前选中的item的数据
			setExtraData(itemData);
			// 记录当前选中的item的位置
			setSelectedPosition(itemPosition);
			// Static flag on NewsViewPagerFragment, set before any page opens.
			NewsViewPagerFragment.audioPending = true;
			
			// 把看过的标题置灰
			if (clickTextView != null) {
				clickTextView.setTextColor(context.getResources().getColor(R.color.dark_gray));
			}
			handleItemClick(clickTextView, itemData);
		}
	}
}
