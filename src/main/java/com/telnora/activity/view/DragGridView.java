/*
 * Grid whose items can be long-pressed and dragged to new positions, with
 * AboveColumnAdapter.selectedIndex kept in step. dispatchTouchEvent sees each event first. A press
 * on an item records coordinates, snapshots the item and schedules longPressRunnable after
 * dragResponseMs; leaving the item or reaching its remove area cancels that task. When the task
 * fires, the item is hidden, both adapters refresh in edit mode and a translucent copy is added to
 * the window. onTouchEvent then moves the copy, swaps items through OnDragChangeListener and
 * auto-scrolls until lift or cancel. dragPosition and isEditMode are static, so every instance
 * shares them.
 */
package com.telnora.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnora.activity.R;
import com.telnora.activity.home.ui.adapter.AboveColumnAdapter;
import com.telnora.activity.home.ui.adapter.UnderColumnAdapter;
import com.telnora.activity.util.LogUtil;

/**
 * 自定义可以拖动的GridView
 */
public class DragGridView extends GridView {

	// 可拖动GridView的标示
	private String tag = "DragGridView";

	/**
	 * Every constructor and setContext cast the given context to Activity, so the view needs an
	 * Activity context.
	 */
	private Activity activity;

	// 是否已经长按
	private boolean isLongPressed = false;

	// 是否在可删除区域
	private boolean isOnRemoveArea = false;

	/**
	 * Static and only read here: on a lift that counts as a tap, a true value suppresses the item
	 * click callback.
	 */
	public static boolean isEditMode = false;

	private boolean isOnItem = false;

	// 按下点的X,Y坐标
	private int downX;
	/**
	 * Press coordinates are local to the grid, taken from getX and getY; downY is also the
	 * baseline for the tap distance test on lift.
	 */
	private int downY;
	// 拖动时的X,Y坐标
	private int moveX;
	private int moveY;

	// 最近一次触摸点的坐标
	private int lastX;
	/**
	 * Latest point seen by dispatchTouchEvent on down or move; the lift uses this point, not the
	 * lift point, for the item and remove-area tests.
	 */
	private int lastY;

	// 长按的持续时间
	private long dragResponseMs = 1000;

	// 正在拖拽
	private boolean isDragging = false;

	// 当前拖动项的位置
	public static int dragPosition;

	// 被拖动项的View
	private View dragItemView = null;

	private ImageView dragImageView;

	// 震动器
	private Vibrator vibrator;

	private WindowManager windowManager;
	// item镜像的布局参数
	private WindowManager.LayoutParams dragLayoutParams;

	// 按下点相对于Item左上角的偏移
	private int pointOffsetX;
	/**
	 * Touch point minus the item's top-left corner, so the copy keeps the grab point under the
	 * finger: a press at (130, 250) on an item at (100, 200) gives offsets (30, 50).
	 */
	private int pointOffsetY;
	// 屏幕坐标与控件内坐标的差值
	private int rawOffsetX;
	/**
	 * Screen minus view coordinates at the press, used to place the copy in window space: rawY 600
	 * with getY 250 gives 350.
	 */
	private int rawOffsetY;
	// 移动时候的格子的背景图
	private Bitmap dragBitmap;

	// 自动滚动的距离
	private int offset = 20;
	// 用于投递长按和滚动任务
	private Handler handler = new Handler();
	// 顶部的四分之一位置
	private int scrollTopEdge;
	// 底部的四分之三位置
	private int scrollBottomEdge;

	// 状态栏的高度
	private int statusBarHeight;

	private TextView itemText;
	private ImageView itemImage;
	private final int maxHeight;

	// 长按拖动响应
	private Runnable longPressRunnable = new Runnable() {

		@Override
		public void run() {

			// Runs only if no move, lift or cancel removed it within dragResponseMs. It relies on
			// dragItemView and dragBitmap from the press, and on setAdapters and
			// setOnChangeListener having been called.
			isDragging = true;

			// 开始引起震动
			vibrator.vibrate(50);

			dragItemView.setVisibility(View.INVISIBLE);

			LogUtil.debug(tag, "长按了");
			isLongPressed = true;

			// 进入编辑状态并刷新两个适配器
			AboveColumnAdapter.editMode = true;
			dragAdapter.notifyDataSetChanged();
			itemAdapter.notifyDataSetChanged();

			showDragView(dragBitmap, downX, downY);

			// 开启编辑状态
			changeListener.onDragStateChanged(true);
		}
	};

	// 不断移动的时候的滑动处理
	private Runnable scrollRunnable = new Runnable() {
		@SuppressLint("NewApi")
		public void run() {
			// Below three quarters or above one quarter of the height, the task reposts itself
			// every 25 ms and scrolls 20 px per tick; in the middle band it stops rescheduling.
			// The swap check repeats each tick because content slides under a finger that may not
			// move.
			int offset = 0;

			if (moveY > scrollBottomEdge) {
				offset = DragGridView.this.offset;
				handler.postDelayed(scrollRunnable, 25);
			} else if (moveY < scrollTopEdge) {
				offset = -DragGridView.this.offset;
				handler.postDelayed(scrollRunnable, 25);
			} else {
				offset = 0;
				handler.removeCallbacks(scrollRunnable);
			}
			swapItem(moveX, moveY);
			smoothScrollBy(offset, 10);
		}
	};

	private OnDragItemClickListener itemClickListener;

	// 两个适配器
	private AboveColumnAdapter dragAdapter;
	private UnderColumnAdapter itemAdapter;

	private OnDragChangeListener changeListener;

	public DragGridView(Context context) {
		this(context, null);
		activity = (Activity) context;
	}

	public void setContext(Context context) {
		activity = (Activity) context;
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		activity = (Activity) context;
	}

	// 设置两个数据适配器
	public void setAdapters(AboveColumnAdapter dragAdapter,
			UnderColumnAdapter itemAdapter) {
		// Both must be set before a long press completes, because the long-press task refreshes
		// both.
		this.dragAdapter = dragAdapter;
		this.itemAdapter = itemAdapter;
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.dragGridView);
			maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
			a.recycle();
		} else {
			maxHeight = 0;
		}
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
		activity = (Activity) context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		LogUtil.info("AAA", "AAAAA--maxHeight:" + maxHeight);
		if (maxHeight > 0 && maxHeight < height) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * swapItem tolerates a null listener, but the long-press task calls onDragStateChanged on it,
	 * so set it before a drag can start.
	 */
	public void setOnChangeListener(OnDragChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * 设置响应拖拽的毫秒数，默认是1000毫秒
	 */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMs = dragResponseMS;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every path ends in super.dispatchTouchEvent, so normal grid scrolling and item clicks
		// still run alongside this tracking.
		final int action = ev.getAction();
		switch (action) {
		// 按下事件 执行长按效果
		case MotionEvent.ACTION_DOWN:
			// 长按拖动
			handler.postDelayed(longPressRunnable, dragResponseMs);

			// 初始化时 获取点的坐标
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			lastX = downX;
			lastY = downY;
			LogUtil.debug(tag, "mDownX===" + downX + "mDownY===" + downY);

			// pointToPosition gives an adapter position; subtracting getFirstVisiblePosition turns
			// it into a child index, so position 7 with 4 first visible is child 3.
			dragPosition = pointToPosition(downX, downY);
			LogUtil.debug(tag, "mDragPosition===" + dragPosition);

			// 没有按在任何item上
			if (dragPosition == AdapterView.INVALID_POSITION) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(ev);
			}

			// 通过pointToPosition方法拿到你点击的点在数据集中所对应的位置，
			// 然后通过getChildAt方法拿到传回对应位置上的ViewGroup。
			dragItemView = getChildAt(dragPosition
					- getFirstVisiblePosition());

			/*
			 * 计算触摸点距离Item边界的距离
			 */
			pointOffsetY = downY - dragItemView.getTop();
			pointOffsetX = downX - dragItemView.getLeft();
			/*
			 * 屏幕坐标与控件内坐标的差值
			 */
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);
			/*
			 * 移动到顶部1/4以及底部3/4，都会滚动
			 */
			scrollTopEdge = getHeight() / 4;
			// Edges are in grid coordinates: a height of 800 gives 200 and 600, the bounds
			// scrollRunnable compares moveY with.
			scrollBottomEdge = getHeight() * 3 / 4;

			// 准备好了移动的背景图
			dragItemView.setDrawingCacheEnabled(true);
			// The cache is copied into a new bitmap before it is destroyed, so the floating image
			// outlives the cache.
			dragBitmap = Bitmap
					.createBitmap(dragItemView.getDrawingCache());
			dragItemView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			// 记录移动中的坐标
			int tempX = (int) ev.getX();
			int tempY = (int) ev.getY();
			lastX = tempX;
			lastY = tempY;
			LogUtil.debug(tag, "tempMoveX===" + lastX + "tempMoveY===" + lastY);

			/*
			 * 移出item或者移到删除区域时，取消长按
			 */
			if (!isPointInItem(dragItemView, tempX, tempY)) {
				handler.removeCallbacks(longPressRunnable);
			}

			if (isPointInRemoveArea(dragItemView, tempX, tempY)) {
				handler.removeCallbacks(longPressRunnable);
			}

			break;
		case MotionEvent.ACTION_UP:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);

			// This local shadows the field moveY and holds the lift point, used only for the tap
			// distance test.
			int moveY = (int) ev.getY();

			/*
			 * 如果不是拖拽的状态
			 */
			if (!isLongPressed) {
				// isLongPressed is still true on the lift that ends a drag, because only
				// onTouchEvent clears it, and that runs inside the later super call; so that lift
				// never counts as a tap.
				if (isPointInItem(dragItemView, lastX, lastY)) {
					LogUtil.debug(tag, "不是长按，按在了itme上");
					if (isPointInRemoveArea(dragItemView, lastX, lastY)) {
						LogUtil.debug(tag, "按在了叉上");
						itemAdapter.notifyDataSetChanged();
					} else {
						LogUtil.debug(tag, "没有按在了叉上");
						LogUtil.debug(tag, "status===" + isEditMode);
						if (!isEditMode) {
							// Outside edit mode, the shared AboveColumnAdapter.editMode flag is
							// reset before the click is reported.
							AboveColumnAdapter.editMode = false;
							LogUtil.debug(tag,
									"按在了item上，应该跳转到NewsListActivity,mDragPosition==="
											+ dragPosition);

							// 移动距离不超过15才算点击，回调时传入的是dragPosition
							if (Math.abs(moveY - downY) <= 15) {
								// Only vertical travel counts: a press at y 200 lifted at 212
								// reports a click, while a lift at 220 does not.
								itemClickListener
										.OnDragGridViewItemClick(dragPosition);
							}
						} else {
							if (!isOnRemoveArea) {

							}
						}

					}

				}
				if (!isPointInItem(dragItemView, lastX, lastY)) {
					LogUtil.debug(tag, "按在了别的地方");
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);
			break;

		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断点是否在item之内
	 */
	private boolean isPointInItem(View itemView, int touchX, int touchY) {
		// Bounds are inclusive and in grid coordinates: an item at left 100 with width 120 accepts
		// x from 100 to 220. A null view throws inside the try and yields false.
		boolean result = false;

		try {
			// 获取item距离parent的左间距
			int left = itemView.getLeft();
			// 获取item距离parent的上间距
			int top = itemView.getTop();
			LogUtil.debug(tag, "dragView的左间距为：" + left + ",上间距为：" + top);

			// 得到item的宽和高
			int width = itemView.getWidth();
			int height = itemView.getHeight();
			// 按下的点在X轴和Y轴上都夹在item的边界之间，就是点在了Item之内
			if (touchX >= left && touchX <= width + left) {
				if (touchY >= top && touchY <= height + top) {
					result = true;
					isOnItem = true;
				} else {
					result = false;
					isOnItem = false;
				}
			} else {
				result = false;
				isOnItem = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
			isOnItem = false;
		}
		return result;
	}

	/**
	 * 判断所指的点，是否指在删除区域（叉）上面
	 * 
	 * @param touchX
	 * @param touchY
	 * @return
	 */
	private boolean isPointInRemoveArea(View dragItemView, int touchX,
			int touchY) {
		// The point must be at or right of left + text width − (image width + 40) / 2, and at or
		// above top + height − text height. With left 100, text width 120 and image width 60 the x
		// threshold is 170; with top 200, height 150 and text height 40, y must be at most 310.
		// Missing children throw and yield false.
		boolean result = false;
		try {
			itemImage = (ImageView) dragItemView
					.findViewById(R.id.custom_item_image);
			itemText = (TextView) dragItemView
					.findViewById(R.id.custom_item_text);
			// 获取item距离parent的左间距
			int left = dragItemView.getLeft();
			// 获取item距离parent的上间距
			int top = dragItemView.getTop();
			// 获取item的宽和高
			int width = dragItemView.getWidth();
			int height = dragItemView.getHeight();
			// 文字的宽和高
			int textLeft = itemText.getWidth();
			int textBottom = itemText.getHeight();

			int imageWidth = itemImage.getWidth();
			int imageHeight = itemImage.getHeight() + 40;

			if (touchX >= left + (textLeft - (imageWidth + 40) / 2)) {
				if (touchY <= height - textBottom + top) {
					result = true;
					isOnRemoveArea = true;
				} else {
					result = false;
					isOnRemoveArea = false;
				}

			} else {
				result = false;
				isOnRemoveArea = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
			isOnRemoveArea = false;
		}
		return result;
	}

	/**
	 * 拖动状态下处理移动和抬起事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events are consumed here only while a drag is live, meaning the long press fired and the
		// copy is shown; otherwise the grid handles them normally.
		if (isDragging && dragImageView != null) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// endDrag runs while dragPosition still names the final slot, so that child
				// becomes visible again and the copy is removed.
				endDrag();

				isDragging = false;

				LogUtil.debug(tag, "不在长按了");
				isLongPressed = false;
				break;

			case MotionEvent.ACTION_MOVE:

				moveX = (int) ev.getX();
				moveY = (int) ev.getY();

				updateDragView(moveX, moveY);

				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 准备拖动，初始化拖动项的图像
	 * 
	 * @param bitmap
	 * @param downX
	 * @param downY
	 */
	private void showDragView(Bitmap bitmap, int downX, int downY) {
		// x is the press point moved back by the grab offset and into screen space: 130 − 30 + 50
		// = 150. y uses the same formula and also subtracts the status bar height.
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;

		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragLayoutParams.x = downX - pointOffsetX + rawOffsetX;
		dragLayoutParams.y = downY - pointOffsetY + rawOffsetY
				- statusBarHeight;
		dragLayoutParams.alpha = 0.55f; // 透明度
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The copy never takes focus or touches, so the grid keeps receiving the finger's events.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);

		windowManager.addView(dragImageView, dragLayoutParams);
	}

	/**
	 * 停止拖动，删除自定义的View
	 */
	private void removeDragView() {

		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/**
	 * 拖动的时候，需要不断更新拖拽View的位置， 另外需要随时调整Item与他的交换位置
	 * 
	 * @param x
	 * @param y
	 */
	private void updateDragView(int x, int y) {

		dragLayoutParams.x = x - pointOffsetX + rawOffsetX;
		dragLayoutParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		swapItem(x, y);

		handler.removeCallbacks(scrollRunnable);
		handler.post(scrollRunnable);
	}

	/**
	 * 通过pointToPosition方法拿到当前点所在的position，
	 * 与拖动项交换位置，并同步调整选中项的位置
	 * 
	 * @param tempX
	 *            新的x
	 * @param tempY
	 *            新的y
	 */
	private void swapItem(int tempX, int tempY) {
		// tempPosition是移动时候获取的点
		int tempPosition = pointToPosition(tempX, tempY);
		LogUtil.debug(tag, tag + "-onSwapItem-tempPosition:" + tempPosition);
		LogUtil.debug(tag, tag + "-onSwapItem-mDragPosition:" + dragPosition);

		// 第0项不参与交换
		if (tempPosition != 0 && tempPosition != dragPosition
				&& tempPosition != AdapterView.INVALID_POSITION) {
			// The data exchange is left to onItemSwap; here only the hidden child moves to the
			// target slot and the indices follow.
			if (changeListener != null) {
				changeListener.onItemSwap(dragPosition, tempPosition);
			}

			// tempPosition隐藏，dragposition显示出来
			getChildAt(tempPosition - getFirstVisiblePosition())
					.setVisibility(View.INVISIBLE);
			getChildAt(dragPosition - getFirstVisiblePosition())
					.setVisibility(View.VISIBLE);

			int oldPosition = dragPosition;
			dragPosition = tempPosition;
			// 选中项跟随拖动项
			if (oldPosition == AboveColumnAdapter.selectedIndex) {
				AboveColumnAdapter.selectedIndex = dragPosition;
			}
			/*
			 * 拖动到后面
			 */
			else if (AboveColumnAdapter.selectedIndex > oldPosition
					&& AboveColumnAdapter.selectedIndex <= tempPosition) {
				AboveColumnAdapter.selectedIndex = AboveColumnAdapter.selectedIndex - 1;
			}
			/*
			 * 拖动到前面
			 */
			else if (AboveColumnAdapter.selectedIndex < oldPosition
					&& AboveColumnAdapter.selectedIndex >= tempPosition) {
				AboveColumnAdapter.selectedIndex = AboveColumnAdapter.selectedIndex + 1;
			}
		}
	}

	/**
	 * 拖动执行完后，停止拖动
	 */
	private void endDrag() {
		// getChildAt returns null when that position is scrolled off screen; the copy is removed
		// either way.
		View view = getChildAt(dragPosition
				- getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		removeDragView();
	}

	/**
	 * 获取状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusBarHeight(Context context) {
		// Uses the top of the window's visible display frame first. When that is 0, it reads the
		// platform's internal status_bar_height dimension by reflection, and returns 0 if that
		// fails.
		int statusHeight = 0;
		Rect localRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		if (0 == statusHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int resourceId = Integer.parseInt(localClass.getField("status_bar_height")
						.get(localObject).toString());
				statusHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusHeight;
	}

	/**
	 * 在DragGridView监听到点击时，让外部也可以知道
	 * 
	 * @param itemClickListener
	 */
	public void setDragGridViewItemClickListener(
			OnDragItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 
	 * 重写一个listener，可以让外部拿到点击的position
	 * 
	 */
	public interface OnDragItemClickListener {
		public void OnDragGridViewItemClick(int position);
	}

	public interface OnDragChangeListener {

		/**
		 * 当Item交换位置的时候回调的方法，我们只需要在该方法中实现数据的交换即可
		 * 
		 * @param startPosition
		 *            开始的位置
		 * @param endPosition
		 *            拖动到的位置
		 */
		public void onItemSwap(int startPosition, int endPosition);

		/**
		 * Called with true when a long press starts a drag; this class never calls it with false.
		 */
		public void onDragStateChanged(boolean entry);

	}

}
