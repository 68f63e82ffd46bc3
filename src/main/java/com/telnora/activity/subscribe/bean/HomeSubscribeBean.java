/*
 * Models the subscription home response as read by Gson: a msg string and a success flag at the
 * top, then a list whose entries each pair one column record with that column's article records.
 * Every level has its own static objectFromData and array…FromData helpers, each building a fresh
 * Gson, so a caller can parse the full response or any single fragment without going through the
 * outer type. Gson sets fields by reflection using their exact names, not through the setters, so
 * fields with no accessors are still filled. All types are Serializable static nested classes, so
 * a parsed tree serializes without any outer-instance reference.
 */
package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅首页实体类
 */

public class HomeSubscribeBean implements Serializable {

    private String msg;

    /**
     * Stays false when the success key is absent, because Gson leaves a missing primitive at its
     * Java default.
     */
    private boolean success;

    /**
     * Null when the sublist key is missing or JSON null; otherwise Gson fills this List field with
     * an ArrayList, which keeps the bean Serializable.
     */
    private List<SublistBean> sublist;

    /**
     * Starts at 0 through the initializer, which runs because Gson builds the object with the
     * implicit no-arg constructor; Gson replaces it only if the JSON carries a sublistSize key,
     * and being public it can also be set directly.
     */
    public int sublistSize = 0;

    /**
     * Uses Gson's default settings, so unknown keys are ignored, a null argument yields null, and
     * malformed JSON or a non-numeric value under an int field raises JsonSyntaxException.
     */
    public static HomeSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, HomeSubscribeBean.class);
    }

    public static List<HomeSubscribeBean> arrayHomeSubscribeBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop;
        // with a plain List class Gson would return maps instead of HomeSubscribeBean elements.
        Type listType = new TypeToken<ArrayList<HomeSubscribeBean>>() {
        }.getType();

        // Expects a top-level JSON array; a top-level object makes Gson throw rather than wrap it
        // in a one-item list.
        return new Gson().fromJson(str, listType);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<SublistBean> getSublist() {
        return sublist;
    }

    public void setSublist(List<SublistBean> sublist) {
        this.sublist = sublist;
    }

    /**
     * One entry of sublist: the JSON keys subcolumn and subArticallist bind to the two fields by
     * exact spelling, so renaming a field leaves it null after parsing instead of raising an
     * error.
     */
    public static class SublistBean implements Serializable {

        private SubcolumnBean subcolumn;

        /**
         * Null when the key is absent, so a caller iterating it has to check first.
         */
        private List<SubArticallistBean> subArticallist;

        public static SublistBean objectFromData(String str) {

            return new Gson().fromJson(str, SublistBean.class);
        }

        public static List<SublistBean> arraySublistBeanFromData(String str) {

            // Same TypeToken pattern as the outer helper, here keeping SublistBean as the element
            // type.
            Type listType = new TypeToken<ArrayList<SublistBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public SubcolumnBean getSubcolumn() {
            return subcolumn;
        }

        public void setSubcolumn(SubcolumnBean subcolumn) {
            this.subcolumn = subcolumn;
        }

        public List<SubArticallistBean> getSubArticallist() {
            return subArticallist;
        }

        public void setSubArticallist(List<SubArticallistBean> subArticallist) {
            this.subArticallist = subArticallist;
        }

        /**
         * Column record for one sublist entry; its int fields read 0 and its String fields null
         * when a key is missing, so a missing key and a real 0 look the same.
         */
        public static class SubcolumnBean implements Serializable {

            private int columnID;
            private String columnName;
            private String description;
            private int flowID;
            private String columnStyle;
            private String linkUrl;

            private String channelType;
            private int topCount;
            private String imgUrl;
            private String keyword;
            private String fullColumn;
            /**
             * Held as ints here, while the same-named counts in MoreSubscribeBean are Strings, so
             * copying between the two beans needs a conversion.
             */
            private int colInitSubCount;
            private int colSubCount;
            private int isHide;
            private String imgBigUrl;
            /**
             * Bound to the JSON key isSubscribed by field name; the accessor pair isIsSubscribed
             * and setIsSubscribed plays no part in parsing.
             */
            private boolean isSubscribed;
            private String updateTime;
            /**
             * The JSON key must read lastetArTitle exactly as spelled here for this field to be
             * filled.
             */
            private String lastetArTitle;
            /**
             * Public fields named in Chinese map to JSON keys of the identical text, since Gson's
             * default naming uses the field name unchanged; with no accessors they are read
             * directly.
             */
            public String 音频标题;
            public String 音频文件;
            public String 投票开始时间;
            public String 投票结束时间;
            public String 活动开始时间;
            public String 活动结束时间;
            public String 直播开始时间;
            public String 直播结束时间;

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getLastetArTitle() {
                return lastetArTitle;
            }

            public void setLastetArTitle(String lastetArTitle) {
                this.lastetArTitle = lastetArTitle;
            }

            /**
             * Declared after the accessors above, but field order has no effect on Gson's key
             * matching.
             */
            public String 提问开始时间;
            public String 提问结束时间;
            @SerializedName(value = "音频时长(秒)")
            private String audioDuration;
            /**
             * Kept as raw strings; nothing here parses or compares them as times.
             */
            public String startTime;
            public String endTime;
            public String 活动报名表单;

            /**
             * Parses a lone column object, with the same error behaviour as the outer
             * objectFromData.
             */
            public static SubcolumnBean objectFromData(String str) {

                return new Gson().fromJson(str, SubcolumnBean.class);
            }

            public static List<SubcolumnBean> arraySubcolumnBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<SubcolumnBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public int getColumnID() {
                return columnID;
            }

            public void setColumnID(int columnID) {
                this.columnID = columnID;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFlowID() {
                return flowID;
            }

            public void setFlowID(int flowID) {
                this.flowID = flowID;
            }

            public String getColumnStyle() {
                return columnStyle;
            }

            public void setColumnStyle(String columnStyle) {
                this.columnStyle = columnStyle;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
                this.channelType = channelType;
            }

            public int getTopCount() {
                return topCount;
            }

            public void setTopCount(int topCount) {
                this.topCount = topCount;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getFullColumn() {
                return fullColumn;
            }

            public void setFullColumn(String fullColumn) {
                this.fullColumn = fullColumn;
            }

            public int getColInitSubCount() {
                return colInitSubCount;
            }

            public void setColInitSubCount(int colInitSubCount) {
                this.colInitSubCount = colInitSubCount;
            }

            public int getColSubCount() {
                return colSubCount;
            }

            public void setColSubCount(int colSubCount) {
                this.colSubCount = colSubCount;
            }

            public int getIsHide() {
                return isHide;
            }

            public void setIsHide(int isHide) {
                this.isHide = isHide;
            }

            public String getImgBigUrl() {
                return imgBigUrl;
            }

            public void setImgBigUrl(String imgBigUrl) {
                this.imgBigUrl = imgBigUrl;
            }

            public boolean isIsSubscribed() {
                return isSubscribed;
            }

            public void setIsSubscribed(boolean isSubscribed) {
                this.isSubscribed = isSubscribed;
            }


        }

        /**
         * Article record in a sublist entry; it repeats the Chinese-named fields of SubcolumnBean,
         * and each level reads those keys only from its own JSON object.
         */
        public static class SubArticallistBean implements Serializable {

            private String title;
            private int version;

            @SerializedName("abstract")
            private String abstractX;
            private String publishTime;
            private String realPublishTime;
            private int articleType;
            private int linkID;
            private int discussClosed;
            private int countClickInit;
            /**
             * countClick and countClickInit come from separate keys; nothing here combines them.
             */
            private int countClick;
            private int countRatio;
            private int countDiscuss;
            private int countPraise;
            private int countShare;
            private int countShareClick;
            /**
             * Image fields are kept as strings; the int bigPic beside them is read independently.
             */
            private String pic3;
            private String pic2;
            private String pic1;
            private int bigPic;
            private String tag;
            private String contentUrl;
            private int position;
            private int extGroupID;
            /**
             * Article-level columnID, a field distinct from SubcolumnBean.columnID; nothing here
             * checks that the two match.
             */
            private int columnID;
            private int fileID;
            public String 活动开始时间;
            public String 活动结束时间;
            public String 直播开始时间;
            public String 直播结束时间;

            public String 提问开始时间;
            public String 提问结束时间;
            public String 投票开始时间;
            public String 投票结束时间;

            public String 音频标题;
            public String 音频文件;
            /**
             * Same key binding as in SubcolumnBean; the value stays a String, so any numeric use
             * needs parsing by the caller.
             */
            @SerializedName(value = "音频时长(秒)")
            private String audioDuration;
            public String startTime;
            public String endTime;
            public String 活动报名表单;

            public static SubArticallistBean objectFromData(String str) {

                return new Gson().fromJson(str, SubArticallistBean.class);
            }

            public static List<SubArticallistBean> arraySubArticallistBeanFromData(String str) {

                // Element type kept through TypeToken as in the other array helpers, giving an
                // ArrayList of article records.
                Type listType = new TypeToken<ArrayList<SubArticallistBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public int getFileID() {
                return fileID;
            }

            public void setFileID(int fileID) {
                this.fileID = fileID;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            /**
             * The getter keeps the abstractX name, so code wanting the JSON abstract value calls
             * this method.
             */
            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getRealPublishTime() {
                return realPublishTime;
            }

            public void setRealPublishTime(String realPublishTime) {
                this.realPublishTime = realPublishTime;
            }

            public int getArticleType() {
                return articleType;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public int getLinkID() {
                return linkID;
            }

            public void setLinkID(int linkID) {
                this.linkID = linkID;
            }

            public int getDiscussClosed() {
                return discussClosed;
            }

            public void setDiscussClosed(int discussClosed) {
                this.discussClosed = discussClosed;
            }

            public int getCountClickInit() {
                return countClickInit;
            }

            public void setCountClickInit(int countClickInit) {
                this.countClickInit = countClickInit;
            }

            public int getCountClick() {
                return countClick;
            }

            public void setCountClick(int countClick) {
                this.countClick = countClick;
            }

            public int getCountRatio() {
                return countRatio;
            }

            public void setCountRatio(int countRatio) {
                this.countRatio = countRatio;
            }

            public int getCountDiscuss() {
                return countDiscuss;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public int getCountPraise() {
                return countPraise;
            }

            public void setCountPraise(int countPraise) {
                this.countPraise = countPraise;
            }

            public int getCountShare() {
                return countShare;
            }

            public void setCountShare(int countShare) {
                this.countShare = countShare;
            }

            public int getCountShareClick() {
                return countShareClick;
            }

            public void setCountShareClick(int countShareClick) {
                this.countShareClick = countShareClick;
            }

            public String getPic3() {
                return pic3;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public String getPic2() {
                return pic2;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public int getBigPic() {
                return bigPic;
            }

            public void setBigPic(int bigPic) {
                this.bigPic = bigPic;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getExtGroupID() {
                return extGroupID;
            }

            public void setExtGroupID(int extGroupID) {
                this.extGroupID = extGroupID;
            }

            public int getColumnID() {
                return columnID;
            }

            public void setColumnID(int columnID) {
                this.columnID = columnID;
            }


        }
    }
}
