package com.telnora.activity.common;

import android.graphics.Bitmap;

import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.beans.AccountBaseInfo;

/**
 * Holder of EventBus event types. EventBus delivers by class, so holders with identical fields
 * still reach different subscribers, and renaming a class changes who receives it. Fields are
 * public and mutable, and every subscriber gets the same posted instance.
 */
public class EventMessages {

    public static int code;
    public static String message;

    /**
     * The constructor writes shared static fields, so every instance reads the values from the
     * most recent construction.
     */
    public EventMessages(int code, String message) {
        EventMessages.code = code;
        EventMessages.message = message;
    }


    public static class AccountHolder {
        public Account account;

        public AccountHolder(Account account) {
            this.account = account;
        }
    }

    /**
     * As posted by ScoreManager, scores is a total and score an increment. An award of 5 posts (0,
     * 5, 0, null), and the following account fetch posts (total, 0, inviteNum, interaction,
     * nickName, address, faceUrl).
     */
    public static class ScoreUpdate {
        public int score;
        public int scores;
        public int inviteNum;
        public AccountBaseInfo.InteractionEntity interaction;
        public String nickName;
        public String address;
        public String faceUrl;

        /**
         * With this constructor nickName, address and faceUrl stay null.
         */
        public ScoreUpdate(int scores, int score, int inviteNum, AccountBaseInfo.InteractionEntity interaction) {
            this.scores = scores;
            this.score = score;
            this.inviteNum = inviteNum;
            this.interaction = interaction;
        }

        public ScoreUpdate(int scores, int score, int inviteNum, AccountBaseInfo.InteractionEntity interaction, String nickName, String address, String faceUrl) {
            this.scores = scores;
            this.score = score;
            this.inviteNum = inviteNum;
            this.interaction = interaction;
            this.nickName = nickName;
            this.address = address;
            this.faceUrl = faceUrl;
        }
    }

    /**
     * Same layout as IntIntObjectS; only the class differs, and the class decides which
     * subscribers receive it.
     */
    public static class IntIntObject {
        public int event;
        public int result;
        public Object data;

        public IntIntObject(int event, int result, Object data) {
            this.event = event;
            this.result = result;
            this.data = data;
        }
    }

    public static class IntIntObjectS {
        public int first;
        public int second;
        public Object payload;

        public IntIntObjectS(int first, int second, Object payload) {
            this.first = first;
            this.second = second;
            this.payload = payload;
        }
    }

    public static class BoolOnly {
        public boolean flag;

        public BoolOnly(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolBoolInt {
        public boolean first;
        public boolean second;
        public int value;

        public BoolBoolInt(boolean first, boolean second, int value) {
            this.first = first;
            this.second = second;
            this.value = value;
        }
    }

    /**
     * BoolStringO and the BoolStringPair variants share one layout; each class is a separate event
     * channel.
     */
    public static class BoolStringO {
        public boolean flag;
        public String text;

        public BoolStringO(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    public static class BoolStringPair {
        public boolean flag;
        public String text;

        public BoolStringPair(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    public static class BoolStringPairU {
        public boolean flag;
        public String text;

        public BoolStringPairU(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    public static class BoolStringPairZ {
        public boolean flag;
        public String text;

        public BoolStringPairZ(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    /**
     * Scroll a column's list back to the top: columnId is the column, subColumnId the selected
     * sub-column of a local column. The two-argument constructor leaves subColumnId null.
     */
    public static class BoolStringPairH {
        public boolean flag;
        public String columnId;
        public String subColumnId;

        public BoolStringPairH(boolean flag, String columnId) {
            this.flag = flag;
            this.columnId = columnId;
        }

        public BoolStringPairH(boolean flag, String columnId, String subColumnId) {
            this.flag = flag;
            this.columnId = columnId;
            this.subColumnId = subColumnId;
        }
    }

    /**
     * Same layout as BoolStringIntM; the class alone separates their subscribers.
     */
    public static class BoolStringIntN {
        public boolean flag;
        public String text;
        public int count;

        public BoolStringIntN(boolean flag, String text, int count) {
            this.flag = flag;
            this.text = text;
            this.count = count;
        }
    }

    public static class BoolStringIntM {
        public boolean flag;
        public String text;
        public int count;

        public BoolStringIntM(boolean flag, String text, int count) {
            this.flag = flag;
            this.text = text;
            this.count = count;
        }
    }

    /**
     * A sub-column chosen for a local column: its id, name and image, and where the choice came
     * from ("top_tab" or "bottom_tab"); fifth is free.
     */
    public static class FiveStrings {
        public String columnId;
        public String columnName;
        public String imgUrl;
        public String clickFrom;
        public String fifth;

        public FiveStrings(String columnId, String columnName, String imgUrl, String clickFrom, String fifth) {
            this.columnId = columnId;
            this.columnName = columnName;
            this.imgUrl = imgUrl;
            this.clickFrom = clickFrom;
            this.fifth = fifth;
        }
    }

    /**
     * The Bitmap is stored by reference, so subscribers share one bitmap object with the poster.
     */
    public static class StringBoolBitmap {
        public String text;
        public boolean flag;
        public Bitmap image;

        public StringBoolBitmap(String text, boolean flag, Bitmap image) {
            this.text = text;
            this.flag = flag;
            this.image = image;
        }
    }

    /**
     * The BoolFlag variants are identical apart from class name, which is what keeps their
     * deliveries apart.
     */
    public static class BoolFlagB {
        public boolean flag;

        public BoolFlagB(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolFlagK {
        public boolean flag;

        public BoolFlagK(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolFlagP {
        public boolean flag;

        public BoolFlagP(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolFlagW {
        public boolean flag;

        public BoolFlagW(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolFlagE {
        public boolean flag;

        public BoolFlagE(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BoolFlagAA {
        public boolean flag;

        public BoolFlagAA(boolean flag) {
            this.flag = flag;
        }
    }

    public static class IntStringPair {
        public int value;
        public String text;

        public IntStringPair(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    public static class IntTriple {
        public int first;
        public int second;
        public int third;

        public IntTriple(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class StringQuad {
        public String first;
        public String second;
        public String third;
        public String fourth;

        public StringQuad(String first, String second, String third, String fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    public static class StringPair {
        public String name;
        public String code;

        public StringPair(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /**
     * StringOnly, StringL and StringF differ only by class, which routes each to its own
     * subscribers.
     */
    public static class StringOnly {
        public String text;

        public StringOnly(String text) {
            this.text = text;
        }
    }

    public static class StringL {
        public String text;

        public StringL(String text) {
            this.text = text;
        }
    }

    public static class StringF {
        public String text;

        public StringF(String text) {
            this.text = text;
        }
    }

    /**
     * Logout of the current user: the drawer disables its user items and drops the interaction
     * counts when flag is true. LogoutFlag is its posted form.
     */
    public static class FlagEvent {
        public boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Posted sticky when a registration ends in a forced logout; reaches FlagEvent subscribers.
     */
    public static class LogoutFlag extends FlagEvent {
        public LogoutFlag(boolean flag) {
            super(flag);
        }
    }

    /**
     * The user logged out. LogoutEvent and LogoutMessage are subclasses, so posting either also
     * reaches LoginOutEvent subscribers.
     */
    public static class LoginOutEvent {
        public String message;

        public LoginOutEvent(String message) {
            this.message = message;
        }
    }

    public static class LogoutEvent extends LoginOutEvent {
        public LogoutEvent(String message) {
            super(message);
        }
    }

    public static class LogoutMessage extends LogoutEvent {
        public LogoutMessage(String message) {
            super(message);
        }
    }

    /**
     * A URL to load after login (the points mall). MallUrlEvent is its posted form.
     */
    public static class LoadUrlEvent {
        public String url;

        public LoadUrlEvent(String url) {
            this.url = url;
        }
    }

    public static class MallUrlEvent extends LoadUrlEvent {
        public MallUrlEvent(String url) {
            super(url);
        }
    }

    /**
     * Register finished with a login: the login screen below finishes when needFinish is true.
     * RegistLoginFlag is its posted form.
     */
    public static class RegistToLoginEvent {
        public boolean needFinish;

        public RegistToLoginEvent(boolean needFinish) {
            this.needFinish = needFinish;
        }
    }

    public static class RegistLoginFlag extends RegistToLoginEvent {
        public RegistLoginFlag(boolean needFinish) {
            super(needFinish);
        }
    }

    /**
     * Login finished for a screen that asked for it (youzan, ask bar, topic, redirect).
     */
    public static class LoginResultEvent {
        public boolean success;

        public LoginResultEvent(boolean success) {
            this.success = success;
        }
    }

    /**
     * Login state changed; screens showing user data may reload.
     */
    public static class LoginRefreshEvent {
        public boolean refresh;

        public LoginRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * A third-party (QQ, WeChat, Weibo, Facebook) login finished.
     */
    public static class ThirdLoginFinishEvent {
        public boolean finished;

        public ThirdLoginFinishEvent(boolean finished) {
            this.finished = finished;
        }
    }

    /**
     * The user center should reload points and user info when isUpdate is true.
     * UserCenterRefreshEvent is its posted form.
     */
    public static class UserInfoUpdateEvent {
        public boolean isUpdate;

        public UserInfoUpdateEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    public static class UserCenterRefreshEvent extends UserInfoUpdateEvent {
        public UserCenterRefreshEvent(boolean isUpdate) {
            super(isUpdate);
        }
    }

    /**
     * The visible page should refresh (points mall, logout).
     */
    public static class RefreshEvent {
        public boolean refresh;

        public RefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Scroll the list of a column back to the top (a second tap on its tab). Subscribers match
     * columnId as text. ListViewToTopEvent is its posted form.
     */
    public static class ListTopEvent {
        public String columnId;

        public ListTopEvent(String columnId) {
            this.columnId = columnId;
        }
    }

    /**
     * The two-argument constructor leaves subColumnId null; a local column also names its
     * sub-column.
     */
    public static class ListViewToTopEvent extends ListTopEvent {
        public boolean isToTop;
        public String subColumnId;

        public ListViewToTopEvent(boolean isToTop, String columnId) {
            super(columnId);
            this.isToTop = isToTop;
        }

        public ListViewToTopEvent(boolean isToTop, String columnId, String subColumnId) {
            super(columnId);
            this.isToTop = isToTop;
            this.subColumnId = subColumnId;
        }
    }

    /**
     * A topic was followed (followState 1) or unfollowed (0). TopicFollowEvent is its posted form.
     */
    public static class FollowStateEvent {
        public boolean isFollowChanged;
        public String topicId;
        public int followState;

        public FollowStateEvent(boolean isFollowChanged, String topicId, int followState) {
            this.isFollowChanged = isFollowChanged;
            this.topicId = topicId;
            this.followState = followState;
        }
    }

    public static class TopicFollowEvent extends FollowStateEvent {
        public boolean flag;

        public TopicFollowEvent(boolean flag, String topicId, int followState) {
            super(flag, topicId, followState);
            this.flag = flag;
        }
    }

    /**
     * A discussion was published in the topic topicId.
     */
    public static class TopicDiscussRefreshEvent {
        public boolean flag;
        public String topicId;

        public TopicDiscussRefreshEvent(boolean flag, String topicId) {
            this.flag = flag;
            this.topicId = topicId;
        }
    }

    /**
     * SMSSDK afterEvent arguments, handed to the main thread.
     */
    public static class SmsEvent {
        public int event;
        public int result;
        public Object data;

        public SmsEvent(int event, int result, Object data) {
            this.event = event;
            this.result = result;
            this.data = data;
        }
    }

    /**
     * The recommended and subscribed columns should be reloaded when holder is true.
     */
    public static class RecStateEvent {
        public boolean holder;

        public RecStateEvent(boolean holder) {
            this.holder = holder;
        }
    }

    /**
     * Subscriptions changed on a screen that is closing; the screen below reloads.
     */
    public static class RefreshBackEvent {
        public boolean refresh;

        public RefreshBackEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class SubBackRefreshEvent {
        public boolean flag;

        public SubBackRefreshEvent(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Subscribe (flag true) or unsubscribe the column colsId.
     */
    public static class SubRecAddEvent {
        public boolean flag;
        public String colsId;

        public SubRecAddEvent(boolean flag, String colsId) {
            this.flag = flag;
            this.colsId = colsId;
        }
    }

    /**
     * Subscribe (subscribe true) or unsubscribe the column columnId.
     */
    public static class SubscribeClickEvent {
        public boolean subscribe;
        public String columnId;

        public SubscribeClickEvent(boolean subscribe, String columnId) {
            this.subscribe = subscribe;
            this.columnId = columnId;
        }
    }

    /**
     * A subscription changed; an open article page updates its subscribe button.
     */
    public static class SubscribeChangedEvent {
        public boolean changed;

        public SubscribeChangedEvent(boolean changed) {
            this.changed = changed;
        }
    }
}
