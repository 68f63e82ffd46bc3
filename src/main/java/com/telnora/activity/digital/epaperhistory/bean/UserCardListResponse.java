/*
 * Adds a card count and a card list, each card with a number and an active value, to the inherited
 * code and msg. Its static objectFromData hides the parent's method of the same signature and
 * returns null on a parse failure.
 */
package com.telnora.activity.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户下所有电子卡信息接口
 */
public class UserCardListResponse extends ActivateEcardResponse {

    public int num;
    public List<Card> cardList;

    public static UserCardListResponse objectFromData(String str) {

        UserCardListResponse t;
        try {
            t = new Gson().fromJson(str, UserCardListResponse.class);
        } catch (Exception e) {
            t = null;
        }
        return t;

    }

    public class Card implements Serializable {

        public String no;
        public String active;

    }
}
