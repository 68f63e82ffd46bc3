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
        public int first;
        public int second;
        public Object payload;

        public IntIntObject(int first, int second, Object payload) {
            this.first = first;
            this.second = second;
            this.payload = payload;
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
     * The two-argument constructor leaves extra null.
     */
    public static class BoolStringPairH {
        public boolean flag;
        public String text;
        public String extra;

        public BoolStringPairH(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }

        public BoolStringPairH(boolean flag, String text, String extra) {
            this.flag = flag;
            this.text = text;
            this.extra = extra;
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

    public static class FiveStrings {
        public String first;
        public String second;
        public String third;
        public String fourth;
        public String fifth;

        public FiveStrings(String first, String second, String third, String fourth, String fifth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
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
        public String key;
        public String value;

        public StringPair(String key, String value) {
            this.key = key;
            this.value = value;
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
}
