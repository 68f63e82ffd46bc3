package com.telnora.activity.pay;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A page of pay records, as the pay api sends it for "my payments" and for the users who paid for
 * an article: {"success":true,"list":[{...}]}.
 */
public class PayCommentBean implements Serializable {
    private boolean success;
    private List<ListBean> list;

    /**
     * Returns null when str is not a pay record page.
     */
    public static PayCommentBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, PayCommentBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One payment: the payer, the article paid for, the amount in cents and whether it was paid
     * (payStatus 1) or not (0). payTime reads "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListBean implements Serializable {
        private String nickName;
        private String faceUrl;
        private String articalTitle;
        private Integer payAmount;
        private Integer payStatus;
        private String payTime;

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getArticalTitle() {
            return articalTitle;
        }

        public Integer getPayAmount() {
            return payAmount;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
