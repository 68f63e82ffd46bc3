package com.telnora.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an ask bar's questions, each with its answer when there is one:
 * {"list":[{"qid":1,"content":"...","askUserName":"...","answerContent":"...",...}]}.
 */
public class AskBarPlusQuestListResponse implements Serializable {
    private List<ListEntity> list;

    /**
     * Returns null when str is not a question page.
     */
    public static AskBarPlusQuestListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarPlusQuestListResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A question: who asked it and when, and the answer with its author, time and praise count.
     * Times read "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListEntity implements Serializable {
        private int qid;
        private String content;
        private String askUserName;
        private String askFaceUrl;
        private String createTime;
        private String answerName;
        private String answerFaceUrl;
        private String answerContent;
        private String answerTime;
        private int praiseCount;

        /**
         * Returns null when str is not a question.
         */
        public static ListEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public String getContent() {
            return content;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
