/*
 * Holds the user's score, invitation count, profile fields and unread-reply counts, read from a
 * JSON answer through Gson and exposed through read-only getters.
 */
package com.telnora.activity.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A user's score, invitations, profile and unread replies, as getUserBaseInfo answers, e.g.
 * {"scores":120,"inviteNum":3,"nickName":"读者","address":"杭州","faceUrl":"https://..",
 * "interaction":{"commentReply":1,"couponReply":0,"activityReply":0,"askPlusReply":2}}.
 */
public class AccountBaseInfo implements Serializable {

    private int scores;
    private int inviteNum;
    private String nickName;
    private String address;
    private String faceUrl;
    /**
     * Null when the answer has no "interaction" member, so callers reading reply counts need a
     * null check.
     */
    private InteractionEntity interaction;

    /**
     * Null for null, empty or malformed JSON.
     */
    public static AccountBaseInfo objectFromData(String str) {
        // Gson fills the private fields by name. A member missing from the JSON leaves an int at 0
        // and a string or object at null.
        try {
            return new Gson().fromJson(str, AccountBaseInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getScores() {
        return scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddress() {
        return address;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    /**
     * Counts of replies the user has not seen yet, one per kind.
     */
    public static class InteractionEntity implements Serializable {

        /**
         * Each count is 0 when its member is absent. For example, {"commentReply":1} gives
         * commentReply 1 and the other three 0.
         */
        private int commentReply;
        private int couponReply;
        private int activityReply;
        private int askPlusReply;

        public int getCommentReply() {
            return commentReply;
        }

        public int getCouponReply() {
            return couponReply;
        }

        public int getActivityReply() {
            return activityReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }
    }
}
