/*
 * Drives the home screen's left navigation drawer: a header with avatar, nickname and score, and a
 * list of menu entries built from paired resource arrays. initMenuItems fills allItems during
 * onCreate, sorts them by level and copies the selected ones into visibleItems. DrawerAdapter
 * renders visibleItems, and the item listener dispatches on each row's title. activity and
 * drawerLayout are assigned only in setUp, so the click, drawer and account methods rely on the
 * host HomeActivity having called it. Account data arrives through setUserInfo, loadUserScore and
 * setInteraction, and a sticky EventBus FlagEvent clears the unread indicators.
 */
package com.telnora.activity.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;
import com.telnora.activity.base.ServerConfig;
import com.telnora.activity.activity.BaoLiaoActivity;
import com.telnora.activity.base2.PermissionActivity;
import com.telnora.activity.common.EventMessages;
import com.telnora.activity.common.ScoreManager;
import com.telnora.activity.digital.epaper.ui.EpapaerActivity;
import com.telnora.activity.digital.state.ClickUtil;
import com.telnora.activity.home.presenter.SignUtil;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.beans.AccountBaseInfo;
import com.telnora.activity.memberCenter.ui.AboutActivity;
import com.telnora.activity.memberCenter.ui.MyMemberCenterActivity;
import com.telnora.activity.memberCenter.ui.NewLoginActivity;
import com.telnora.activity.memberCenter.ui.NewRegisterActivity2;
import com.telnora.activity.memberCenter.ui.PersonalInfoActivity;
import com.telnora.activity.memberCenter.ui.SettingActivity;
import com.telnora.activity.search.ui.SearchNewsActivity;
import com.telnora.activity.util.BitmapUtils;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.util.ToastUtils;
import com.telnora.activity.view.NewUIRoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {
	/**
	 * Set in onAttach from the host activity and cleared in onDetach; the interface declares no
	 * methods, so this only checks the host's type.
	 */
	private NavigationDrawerCallbacks navigationDrawerCallbacks;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private View fragmentContainerView;
	/**
	 * Mirrors the preference navigation_drawer_learned; it becomes true, and is persisted, the
	 * first time the drawer opens.
	 */
	private boolean userLearnedDrawer;
	private boolean fromSavedInstanceState;
	private HomeActivity activity;
	/**
	 * Replaced by a new adapter in onCreateView; this instance keeps adapter non-null if
	 * setInteraction or the flag event arrives before the view exists.
	 */
	private DrawerAdapter adapter = new DrawerAdapter();
	@Bind(R.id.login_head_left)
	NewUIRoundImageView loginHeadLeft;
	@Bind(R.id.title_nickname_left)
	TextView titleNicknameLeft;
	@Bind(R.id.tv_user_score)
	TextView tvUserScore;
	@Bind(R.id.list_left_drawer)
	ListView listLeftDrawer;
	@Bind(R.id.tv_shareto_friend)
	LinearLayout tv_shareto_friend;
	/**
	 * Holds every entry parsed from resources, sorted by level. visibleItems holds the entries
	 * flagged as selected, in the same order, and is what the list shows and what clicks index
	 * into.
	 */
	private ArrayList<PageState> allItems = new ArrayList<PageState>();
	private ArrayList<PageState> visibleItems = new ArrayList<PageState>();
	private boolean pendingFlag = false;
	public NavigationDrawerFragment() {
	}

	/**
	 * Latest unread counts from the account; handed to the interaction screen and cleared by the
	 * flag event.
	 */
	private AccountBaseInfo.InteractionEntity interaction;

	/**
	 * Shared handler for the four header views, reached through the generated binder's listeners.
	 * Each branch also ignores clicks that ClickUtil reports as too fast.
	 */
	@OnClick({ R.id.login_head_left, R.id.title_nickname_left,
			R.id.tv_user_score, R.id.tv_shareto_friend })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.login_head_left:
			case R.id.title_nickname_left:
				if (!ClickUtil.isFastClick()) {
					// A logged-in user with uType above zero and no mobile number goes to phone
					// binding when the isMustBingPhone resource is "1". Other logged-in users open
					// personal info, and guests get the login screen.
					if (activity.readApp.isLogins) {
						if (activity.getAccountInfo() != null && activity.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(activity.getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
							Bundle bd = new Bundle();
							bd.putBoolean("isBingPhone", true);
							bd.putBoolean("isChangePhone", false);
							intent.putExtras(bd);
							intent.setClass(activity, NewRegisterActivity2.class);
							ToastUtils.showToast(activity, getResources().getString(R.string.please_bing_phone_msg));
						} else {
							intent.setClass(activity, PersonalInfoActivity.class);
						}
					} else {
						ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_login));
						intent.setClass(activity, NewLoginActivity.class);
					}
					// A single startActivity covers all three branches, since each one only chose
					// the target class and extras.
					activity.startActivity(intent);
				}
				break;
			case R.id.tv_user_score:
				if (!ClickUtil.isFastClick()) {
					// Guests, or a login flag without account info, go to login with isdetail set,
					// and the method returns before the score URL is built.
					if (!activity.readApp.isLogins || activity.getAccountInfo() == null) {
						ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_login));
						intent.setClass(activity, NewLoginActivity.class);
						Bundle bd = new Bundle();
						bd.putBoolean("isdetail", true);
						intent.putExtras(bd);
						activity.startActivity(intent);
						return;
					}
					Intent in = new Intent();
					Bundle bd = new Bundle();
					int user_id = activity.getAccountInfo().getUid();
					String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
					// Built from the configured base URL, then /myScore?uid=, the uid, and the
					// post_sid string placed right after the uid; e.g. uid 42 gives
					// base/myScore?uid=42 followed by the sid text.
					bd.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + user_id + "" + sid);
					bd.putString("isInviteCode", "1");
					bd.putBoolean("isMall", true);
					bd.putString("columnName", "" + activity.getResources().getString(R.string.scoreMallUnit));
					in.putExtras(bd);
					in.setClass(activity, HomeInviteCodeWebViewActivity.class);
					startActivity(in);
				}
				break;
			case R.id.tv_shareto_friend://邀请好友
				if (!ClickUtil.isFastClick()) {
					Intent intent1 = new Intent();
					Bundle bd = new Bundle();
					// Defaults of uid 0, an empty code and 0 invites are sent when no account info
					// is loaded, so the invite page still opens.
					int user_id = 0;
					String inviteCode = "";
					int inviteNum = 0;
					if (activity.getAccountInfo() != null) {
						user_id = activity.getAccountInfo().getUid();
						inviteCode = activity.getAccountInfo().inviteCode;
						inviteNum = activity.getAccountInfo().getInviteNum();
					}
					String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
					String remoteUrl_content = "https://h5.portal.example/api/".replace("api/", "");
					// The query carries sid, uid, code and inviteNum in that order; e.g. uid 7,
					// code AB and 3 invites yields invitecode?sid=<sid>&uid=7&code=AB&inviteNum=3.
					String inviteCodeUrl = remoteUrl_content + "invitecode?sid=" + sid + "&uid=" + user_id + "&code=" + inviteCode + "&inviteNum=" + inviteNum;
					// Any exception while reading the push client id or signing is swallowed,
					// leaving inviteCodeUrl as built above.
					try {
						String deviceid = "";
						// The device id stays empty unless the push client reports a non-empty
						// client id.
						if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
							deviceid = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
						}
						String md5sign = SignUtil.sign("", deviceid);
						LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment-xky_deviceid-" + deviceid);
						if (!inviteCodeUrl.contains("xky_deviceid") && !inviteCodeUrl.contains("")) {
							inviteCodeUrl = inviteCodeUrl + "&xky_deviceid=" + deviceid + "" + md5sign;
						}
					} catch (Exception e) {
					}
					bd.putString("url", inviteCodeUrl);
					bd.putString("columnName", getResources().getString(R.string.share_invite_code));
					bd.putString("isInviteCode", "1");
					intent1.putExtras(bd);
					intent1.setClass(activity, HomeInviteCodeWebViewActivity.class);
					startActivity(intent1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores whether the user has already opened the drawer, and, after recreation, the
		// saved selected position.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt(
					"selected_navigation_drawer_position");
			fromSavedInstanceState = true;

		}
		// Registering here lets a sticky FlagEvent reach getUserJiFenScore on the main thread;
		// onDetach unregisters.
		EventBus.getDefault().register(this);

		// Items are built before onCreateView, so the adapter already has data when the list is
		// attached.
		initMenuItems();
	}

	/**
	 * Each home_left_name entry is a comma-separated record: title, a fragment matched against
	 * icon resource names, a selected flag "1", and an integer level. For each record, the icon
	 * array is scanned for the first resource whose full name contains the fragment, and that icon
	 * id is stored in the item. Records with no matching icon are dropped. Fields name[1] to
	 * name[3] must exist, or the indexing throws.
	 */
	private void initMenuItems() {
		// Orders by ascending level only. Collections.sort is stable, so entries with equal levels
		// keep their resource order; e.g. levels 3, 1, 3 sort to 1, 3, 3 with the two 3s in their
		// original order.
		Comparator<PageState> comparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareItems((PageState) o1, (PageState) o2);
			}

			public int compareItems(PageState entry1, PageState entry2) {
				if (entry1.getLevel() != entry2.getLevel()) {
					return entry1.getLevel() - entry2.getLevel();
				}
				return 0;
			}
		};

		Resources resources = this.getResources();
		TypedArray image = getResources().obtainTypedArray(R.array.home_left_icons);
		String[] menuString = resources.getStringArray(R.array.home_left_name);
		for (int i = 0; i < menuString.length; i++) {
			for (int j = 0; j < image.length(); j++) {
				String[] name = menuString[i].split(",");
				if (image.getResources().getResourceName(image.getResourceId(j, 0)).contains(name[1])) {
					PageState p1 = new PageState(name[0], image.getResourceId(
							j, 0), image.getResources().getResourceName(image.getResourceId(j, 0)), name[2].equals("1"), Integer.valueOf(name[3]), false);
					allItems.add(p1);
					// Stops at the first match, so a fragment contained in several resource names
					// binds to the earliest icon in the array.
					break;
				} else {
					LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment123:" + image.getResources().getResourceName(image.getResourceId(i, 0)));
				}

			}
			LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment,name:" + i + ",");
		}
		Collections.sort(allItems, comparator);
		// The TypedArray must be recycled after use; every resource id needed has already been
		// copied into a PageState.
		image.recycle();
		// Only entries whose third field was "1" are shown.
		for (int i = 0; i < allItems.size(); i++) {
			if (allItems.get(i).isSelected()) {
				visibleItems.add(allItems.get(i));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.drawer_home, container, false);
		// Binding fills the @Bind fields, so listLeftDrawer is usable on the next line;
		// onDestroyView unbinds them.
		ButterKnife.bind(this, view);
		adapter = new DrawerAdapter();
		listLeftDrawer.setAdapter(adapter);
		listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Dispatch compares the row title with localized menu strings, so titles in
				// home_left_name must match those strings exactly; a title that matches none does
				// nothing.
				PageState st = visibleItems.get(i);
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				String name = st.getTitle();
				if (name.equals(getString(R.string.navigation_left_jifen))) {
					if (!ClickUtil.isFastClick()) {
						// Opening the score mall is left to the activity, which fetches the mall
						// URL itself.
						activity.getMalllUrlInfo();
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_jifen));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_youzan))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, YouZanBasicActivity.class);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_youzan));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_active))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, MyInteractionActivity.class);
						if (interaction != null) {
							intent.putExtra("interaction", interaction);
						}
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_active));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_comment))) {
					// Requires login. Guests go to the login screen, and members open the member
					// center with mctype 1, the same screen the collect entry opens with mctype 4.
					if (!activity.readApp.isLogins || activity.getAccountInfo() == null) {
						ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_login));
						intent.setClass(activity, NewLoginActivity.class);
						activity.startActivity(intent);
					} else {
						intent.setClass(activity, MyMemberCenterActivity.class);
						bd.putInt("mctype", 1);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_comment));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_collect))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, MyMemberCenterActivity.class);
						bd.putInt("mctype", 4);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_collect));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_search))) {
					if (!ClickUtil.isFastClick()) {
						intent.putExtra("columnId", "0");
						intent.setClass(activity, SearchNewsActivity.class);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_search));
					}
					return;
				}

				if (name.equals(getString(R.string.navigation_left_pager))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, EpapaerActivity.class);
						bd.putString("leftOrTab", "0");
						bd.putBoolean("isHomeLeft", true);
						bd.putBoolean("isBackVisible", true);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
					}
					return;
				}
				if (name.equals(getString(R.string.navigation_left_baoliao))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, BaoLiaoActivity.class);
						intent.putExtra("isHomeLeft", true);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_baoliao));
					}
					return;
				}
				if (name.equals(getString(R.string.navigation_left_setting))) {
					if (!ClickUtil.isFastClick()) {
						intent.setClass(activity, SettingActivity.class);
						intent.putExtras(bd);
						activity.startActivity(intent);
						activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_setting));
					}
					return;
				}
				if (name.equals(getString(R.string.navigation_left_qrc_scan))) {
					if (!ClickUtil.isFastClick()) {
						((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
							@Override
							public void onPermissionGranted() {
								intent.setClass(activity, QRCodeScanActivity.class);
								intent.putExtras(bd);
								activity.startActivity(intent);
								activity.AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_qrc_scan));
							}

							@Override
							public void onPermissionDenied() {
								((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.camera_can));
							}
						}, getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
					}
					return;
				}
				// Logs under setting_use with the member_about_us label, unlike the left_function
				// events of the other entries.
				if (name.equals(getResources().getString(R.string.navigation_left_about))) {
					if (ClickUtil.isFastClick()) {
						return;
					}
					intent.setClass(activity, AboutActivity.class);
					startActivity(intent);
					activity.AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the login_make prompt plus the unit until loadUserScore replaces it with the
		// actual score.
		tvUserScore.setText(getResources().getString(R.string.login_make) + activity.getResources().getString(R.string.scoreMallUnit));
	}

	/**
	 * Reports false while drawerLayout is null, that is, before setUp.
	 */
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	public void openDrawer() {
		if (!isDrawerOpen()) {
			drawerLayout.openDrawer(fragmentContainerView);
		}
	}

	/**
	 * Does nothing when the drawer is already closed or setUp has not run.
	 */
	public void closeDrawer() {
		if (isDrawerOpen()) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}
	}

	/**
	 * Stores the counts and recomputes the indicator dots. If any of the four reply counts is
	 * non-zero, the entry titled navigation_left_active is enabled and the other entries keep
	 * their current state. Otherwise, or for null, every visible entry is disabled; e.g.
	 * commentReply 2 with the rest 0 turns on only the active entry's dot.
	 */
	public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
		this.interaction = interaction;
		if (interaction != null) {
			if (interaction.getCommentReply() != 0 || interaction.getCouponReply() != 0 || interaction.getActivityReply() != 0 || interaction.getAskPlusReply() != 0) {
				for (PageState visibleItem : visibleItems) {
					if (visibleItem.getTitle().equals(getString(R.string.navigation_left_active))) {
						visibleItem.setEnabled(true);
					}
				}
			} else {
				for (PageState visibleItem : visibleItems) {
					visibleItem.setEnabled(false);
				}
			}
		} else {
			for (PageState visibleItem : visibleItems) {
				visibleItem.setEnabled(false);
			}
		}
		// Redraws the rows so leftShowData visibility follows the new enabled flags.
		adapter.notifyDataSetChanged();
	}

	public static interface NavigationDrawerCallbacks {
	}

	/**
	 * The only place activity and drawerLayout are assigned. A drawermode of "1" locks the drawer
	 * closed; null or any other value leaves it unlocked.
	 */
	public void setUp(final HomeActivity act, Toolbar toolbar, int fragmentId,
                      DrawerLayout drawerLayout, String drawermode) {
		activity = act;
		fragmentContainerView = act.findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		if (drawermode != null && drawermode.equals("1")) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		// Both callbacks return early once the fragment is no longer added, because the work after
		// that check uses getContext and the activity.
		drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				// Persists the learned flag once, on the first open.
				if (!userLearnedDrawer) {
					userLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					sp.edit().putBoolean("navigation_drawer_learned", true)
							.apply();
				}

				act.invalidateOptionsMenu();
				// Every open calls loadUserScore, which does real work only until scoreLoaded is
				// set.
				loadUserScore();

			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				if (!isAdded()) {
					return;
				}
			}
		};

		// With the toggle's own indicator off, the toolbar navigation button gets an explicit
		// listener that opens the drawer.
		drawerToggle.setDrawerIndicatorEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NavigationDrawerFragment.this.drawerLayout.openDrawer(fragmentContainerView);
			}
		});
		// syncState is posted so it runs after the DrawerLayout has been laid out.
		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});
		// Registering the toggle as the listener is what makes the overridden onDrawerOpened and
		// onDrawerClosed run.
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must implement NavigationDrawerCallbacks; otherwise attaching fails with a
		// ClassCastException carrying this message.
		try {
			navigationDrawerCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Balances the register call in onCreate.
		EventBus.getDefault().unregister(this);
		navigationDrawerCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back.
		outState.putInt("selected_navigation_drawer_position", selectedPosition);
	}

	// 竖屏-横屏切换
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// drawerToggle is created in setUp, so this relies on setUp having run before a
		// configuration change is delivered.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	private String title = "";

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, which setUserInfo, resetUserInfo and loadUserScore write
		// to.
		ButterKnife.unbind(this);
	}

	private int selectedPosition = 0;

	/**
	 * A null account shows the login_left_login_name text and the default head. Otherwise the
	 * nickname is shown and the face image loads as a bitmap, with the default head as
	 * placeholder.
	 */
	public void setUserInfo(Account account) {
		if (account != null) {
			titleNicknameLeft.setText(account.getNickName());
			Glide
					.with(activity)
					.load(account.getFaceUrl())
					.asBitmap()
					.placeholder(R.drawable.me_icon_head)
					.into(loginHeadLeft);
		} else {
			titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
			loginHeadLeft.setImageResource(R.drawable.me_icon_head);
		}
	}

	public void resetUserInfo() {
		titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
		loginHeadLeft.setImageResource(R.drawable.me_icon_head);
		// Unlike setUserInfo, this also resets the score line, to the login_left_info prompt plus
		// the unit.
		tvUserScore.setText(activity.getResources().getString(R.string.login_left_info) + activity.getResources().getString(R.string.scoreMallUnit));
	}

	/**
	 * Set to true only by loadUserScore, on its first load with account info.
	 */
	public boolean scoreLoaded = false;

	/**
	 * Does nothing without account info or once scoreLoaded is true. Otherwise it shows the cached
	 * score with the unit (e.g. 120 followed by the unit string), refreshes the name and face, and
	 * asks ScoreManager to fetch base info for the uid as a string.
	 */
	public void loadUserScore() {
		Account a = activity.getAccountInfo();
		if (a != null && !scoreLoaded) {
			scoreLoaded = true;
			int scores = a.getScores();
			tvUserScore.setText(scores + activity.getResources().getString(R.string.scoreMallUnit));
			titleNicknameLeft.setText(a.getNickName());
			Glide
					.with(activity)
					.load(a.getFaceUrl())
					.asBitmap()
					.placeholder(R.drawable.me_icon_head)
					.into(loginHeadLeft);
			ScoreManager.getInstance().fetchUserBaseInfo(a.getUid() + "");
		}
	}

	/**
	 * Sticky, so a flag posted before registration is still delivered on the main thread. A true
	 * flag clears every indicator and the stored interaction, and the event is then removed so it
	 * is not redelivered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getUserJiFenScore(EventMessages.FlagEvent flag) {
		if (flag.flag) {
			for (PageState visibleItem : visibleItems) {
				visibleItem.setEnabled(false);
			}
			interaction = null;
			adapter.notifyDataSetChanged();
		}
		EventBus.getDefault().removeStickyEvent(flag);
	}

	static class ViewHolder {
		@Bind(R.id.left_item)
		TextView leftItem;
		@Bind(R.id.left_my_comment_icon)
		ImageView leftMyCommentIcon;
		@Bind(R.id.left_show_data)
		View leftShowData;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Presents visibleItems by index. The item listener in onCreateView indexes the same list, so
	 * rows and clicks line up as long as visibleItems keeps its order.
	 */
	private class DrawerAdapter extends BaseAdapter {


		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, which avoids repeated view
			// lookups.
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.drawer_left_list_item, viewGroup, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.leftItem.setText(visibleItems.get(i).getTitle());
			// getPosition holds the drawable resource id chosen in initMenuItems; the icon is
			// tinted with leftUITextColor.
			holder.leftMyCommentIcon.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(visibleItems.get(i).getPosition()), ColorStateList.valueOf(getResources().getColor(R.color.leftUITextColor))));
			// INVISIBLE keeps the indicator's space, so the row layout does not shift when the dot
			// toggles.
			holder.leftShowData.setVisibility(visibleItems.get(i).isEnabled() ? View.VISIBLE : View.INVISIBLE);
			return view;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public Object getItem(int i) {
			return visibleItems.get(i);
		}

		@Override
		public int getCount() {
			return visibleItems.size();
		}

	}
}
