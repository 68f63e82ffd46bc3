package com.telnora.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The signed-in user, as the login and register answers send it and as the "login" cache entry
 * keeps it (gson JSON), e.g.
 * {"success":true,"msg":"登录成功","uid":7,"nickName":"读者","fullName":"张三","mobile":"13800000000",
 * "faceUrl":"https://..","sex":1,"uType":0,"scores":20,"inviteNum":0,"inviteCode":"AB12CD",
 * "address":"","isFirstRegister":false}.
 * isThirdPartyLogin is set by the app; userID is the uid as text, filled in before the account is
 * handed to a page.
 */
public class Account implements Serializable {

    private boolean success;
    private String msg;
    private int uid;
    public String userID;
    private String nickName;
    private String fullName;
    private String mobile;
    private String faceUrl;
    /**
     * 0 unknown, 1 male, 2 female.
     */
    private int sex;
    /**
     * 0 for an account of the app's own, above 0 for one made by a third-party sign-in.
     */
    public int uType;
    private int scores;
    private int inviteNum;
    public String inviteCode;
    private String address;
    private boolean isFirstRegister;
    private boolean isThirdPartyLogin;

    /**
     * Null for null, empty or malformed JSON.
     */
    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The account and the password as one JSON text for a page's postUserInfo(..), escaped to sit
     * inside a single-quoted JavaScript string.
     */
    public static String getPostUserInfo(Account account, String password) {
        JsonObject json = account == null ? new JsonObject()
                : new Gson().toJsonTree(account).getAsJsonObject();
        json.addProperty("password", password == null ? "" : password);
        return json.toString().replace("\\", "\\\\").replace("'", "\\'");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getuType() {
        return uType;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }
}
