/*
 * Models the more-subscriptions response as read by Gson: msg and success at the top, then two
 * lists, one grouping child columns under a parent column and one listing columns flat. The key
 * subCols appears at two depths, holding SublistBean elements at the top and SubColsBean elements
 * inside each group, and Gson picks the element type from the field's declared List type at that
 * depth. Each type has static helpers that build a fresh Gson and parse one object or a top-level
 * array of it, so fragments parse on their own. Where present, subscription counts are Strings
 * here.
 */
package com.telnora.activity.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多订阅
 */

public class MoreSubscribeBean implements Serializable {

    /**
     * These default to null and false when the keys are absent, as Gson leaves missing fields at
     * their Java defaults.
     */
    private String msg;
    private boolean success;
    /**
     * Grouped columns; null when the key is missing, otherwise an ArrayList built by Gson.
     */
    private List<SortSubColsBean> sortSubCols;
    /**
     * Flat column list under the top-level subCols key; its element is this file's SublistBean,
     * not HomeSubscribeBean.SublistBean, which has a different shape.
     */
    private List<SublistBean> subCols;

    /**
     * Default Gson settings: unknown keys are ignored, null input gives null, and malformed JSON
     * or a non-numeric value for an int field throws JsonSyntaxException.
     */
    public static MoreSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, MoreSubscribeBean.class);
    }

    public static List<MoreSubscribeBean> arrayMoreSubscribeBeanFromData(String str) {

        // The anonymous TypeToken keeps the ArrayList element type past erasure, so Gson builds
        // MoreSubscribeBean objects instead of maps.
        Type listType = new TypeToken<ArrayList<MoreSubscribeBean>>() {
        }.getType();

        // Needs a top-level JSON array; an object here makes Gson throw.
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
     * Returns the stored list itself, not a copy, so edits made through it change the bean.
     */
    public List<SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    public void setSortSubCols(List<SortSubColsBean> sortSubCols) {
        this.sortSubCols = sortSubCols;
    }

    public List<SublistBean> getSubCols() {
        return subCols;
    }

    public void setSubCols(List<SublistBean> subCols) {
        this.subCols = subCols;
    }

    /**
     * One group, matched by the exact key spellings sortSubColum and subCols; a misspelt key
     * leaves its field null.
     */
    public static class SortSubColsBean implements Serializable {
        private MoreSubscribeBean.SortSubColsBean.SortSubColumBean sortSubColum;// 父栏目
        private List<MoreSubscribeBean.SortSubColsBean.SubColsBean> subCols;// 子栏目

        /**
         * The fully qualified names resolve to the same nested types the simple names would here,
         * so they only spell out the nesting.
         */
        public static MoreSubscribeBean.SortSubColsBean objectFromData(String str) {

            return new Gson().fromJson(str, MoreSubscribeBean.SortSubColsBean.class);
        }

        public static List<MoreSubscribeBean.SortSubColsBean> arraySortSubColsBeanFromData(String str) {

            // TypeToken keeps SortSubColsBean as the element type past erasure.
            Type listType = new TypeToken<ArrayList<MoreSubscribeBean.SortSubColsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public MoreSubscribeBean.SortSubColsBean.SortSubColumBean getSortSubColum() {
            return sortSubColum;
        }

        public void setSortSubColum(MoreSubscribeBean.SortSubColsBean.SortSubColumBean sortSubColum) {
            this.sortSubColum = sortSubColum;
        }

        public List<MoreSubscribeBean.SortSubColsBean.SubColsBean> getSubCols() {
            return subCols;
        }

        public void setSubCols(List<MoreSubscribeBean.SortSubColsBean.SubColsBean> subCols) {
            this.subCols = subCols;
        }

        /**
         * Parent column record; it has no subscription counts or isSubscribed flag, unlike
         * SubColsBean.
         */
        public static class SortSubColumBean implements Serializable {
            private int columnID;
            private String columnName;
            private String description;
            /**
             * Read as an int; 0 when the key is missing, so absence and an explicit 0 look the
             * same.
             */
            private int hasSubColumn;
            private String columnStyle;
            private String linkUrl;
            private String channelType;
            private int topCount;
            private String imgUrl;
            private int isHide;
            private String keyword;
            private String fullColumn;
            /**
             * version is a String in both group types here, while HomeSubscribeBean's article
             * record keeps version as an int.
             */
            private String version;

            /**
             * Parses one parent-column object alone, with the same error behaviour as the outer
             * objectFromData.
             */
            public static MoreSubscribeBean.SortSubColsBean.SortSubColumBean objectFromData(String str) {

                return new Gson().fromJson(str, MoreSubscribeBean.SortSubColsBean.SortSubColumBean.class);
            }

            public static List<MoreSubscribeBean.SortSubColsBean.SortSubColumBean> arraySortSubColumBeanFromData(String str) {

                // TypeToken keeps SortSubColumBean as the element type past erasure.
                Type listType = new TypeToken<ArrayList<MoreSubscribeBean.SortSubColsBean.SortSubColumBean>>() {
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

            public int getHasSubColumn() {
                return hasSubColumn;
            }

            public void setHasSubColumn(int hasSubColumn) {
                this.hasSubColumn = hasSubColumn;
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

            public int getIsHide() {
                return isHide;
            }

            public void setIsHide(int isHide) {
                this.isHide = isHide;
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

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Child column record: every field of SortSubColumBean plus subscription counts and
         * isSubscribed, so a parent-shaped object also parses here, with the extra fields left at
         * their defaults.
         */
        public static class SubColsBean implements Serializable {
            private int columnID;
            private String columnName;
            private String description;
            private int hasSubColumn;
            private String columnStyle;
            private String linkUrl;
            private String channelType;
            private int topCount;
            private String imgUrl;
            private int isHide;
            private String keyword;
            private String fullColumn;
            private String version;
            /**
             * Counts arrive as Strings here, while HomeSubscribeBean's column record reads the
             * same keys as ints, so numeric use needs parsing.
             */
            private String colInitSubCount;
            private String colSubCount;
            /**
             * Gson binds the JSON key isSubscribed by field name; the isIsSubscribed getter name
             * does not affect parsing.
             */
            private boolean isSubscribed;

            /**
             * Single child-column parse, with the outer helper's error behaviour.
             */
            public static MoreSubscribeBean.SortSubColsBean.SubColsBean objectFromData(String str) {

                return new Gson().fromJson(str, MoreSubscribeBean.SortSubColsBean.SubColsBean.class);
            }

            public static List<MoreSubscribeBean.SortSubColsBean.SubColsBean> arraySubColsBeanFromData(String str) {

                // Element type kept through TypeToken, giving an ArrayList of SubColsBean.
                Type listType = new TypeToken<ArrayList<MoreSubscribeBean.SortSubColsBean.SubColsBean>>() {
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

            public int getHasSubColumn() {
                return hasSubColumn;
            }

            public void setHasSubColumn(int hasSubColumn) {
                this.hasSubColumn = hasSubColumn;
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

            public int getIsHide() {
                return isHide;
            }

            public void setIsHide(int isHide) {
                this.isHide = isHide;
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

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getColInitSubCount() {
                return colInitSubCount;
            }

            public void setColInitSubCount(String colInitSubCount) {
                this.colInitSubCount = colInitSubCount;
            }

            public String getColSubCount() {
                return colSubCount;
            }

            public void setColSubCount(String colSubCount) {
                this.colSubCount = colSubCount;
            }

            /**
             * Reads the field filled from the isSubscribed key; the doubled prefix belongs only to
             * the method name.
             */
            public boolean isIsSubscribed() {
                return isSubscribed;
            }

            public void setIsSubscribed(boolean isSubscribed) {
                this.isSubscribed = isSubscribed;
            }
        }
    }

    /**
     * Flat column record for the top-level subCols list; it carries the same keys as
     * HomeSubscribeBean's SubcolumnBean except imgBigUrl, updateTime, lastetArTitle and the
     * Chinese-named ones, and keeps the two counts as Strings.
     */
    public static class SublistBean implements Serializable {

        private int columnID;
        private String columnName;
        private String description;
        /**
         * flowID appears here but in neither group type, which in turn carry hasSubColumn and
         * version that this class lacks.
         */
        private int flowID;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private String imgUrl;
        private String keyword;
        private String fullColumn;
        private String colInitSubCount;
        private String colSubCount;
        private int isHide;
        private boolean isSubscribed;

        /**
         * Parses one flat column object; null input gives null and malformed JSON throws.
         */
        public static MoreSubscribeBean.SublistBean objectFromData(String str) {

            return new Gson().fromJson(str, MoreSubscribeBean.SublistBean.class);
        }

        public static List<MoreSubscribeBean.SublistBean> arraySublistBeanFromData(String str) {

            // TypeToken keeps MoreSubscribeBean.SublistBean as the element type past erasure.
            Type listType = new TypeToken<ArrayList<MoreSubscribeBean.SublistBean>>() {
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

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        /**
         * Only assigns the in-memory field; nothing in this class sends the change anywhere.
         */
        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
