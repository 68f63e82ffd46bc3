/*
 * Gson-backed model of a column listing: a response carries one ColumnBean and a list of
 * ColumnsBean, and each ColumnsBean repeats the ColumnBean fields plus its own nested list of
 * ColumnBean. Each of the three types offers the same four static parsers. One reads the whole
 * string as a single object, one reads it as a JSON array, and two keyed variants first parse the
 * string with org.json, take the value stored under a given key and hand that text to Gson. Gson
 * fills fields by reflection, so JSON keys must match the field names exactly, and the setters
 * play no part in parsing.
 */
package com.telnora.activity.welcome.beans;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level result; either field stays null when its key is absent from the JSON, so callers check
 * before using column or iterating columns.
 */
public class ColumnClassifyResponse implements Serializable {
    private ColumnBean column;
    private List<ColumnsBean> columns;

    /**
     * Parses str as one JSON object; Gson throws JsonSyntaxException on malformed text and returns
     * null for null or empty input.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    /**
     * Returns null when str is not valid JSON or has no entry for key, because org.json then
     * throws JSONException, which is printed and swallowed; a Gson error on the extracted text is
     * not a JSONException and still propagates.
     */
    public static ColumnClassifyResponse objectFromData(String str, String key) {
        ColumnClassifyResponse columnClassifyResponse=null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            columnClassifyResponse=new Gson().fromJson(jsonObject.getString(key), ColumnClassifyResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return columnClassifyResponse;
    }

    /**
     * Parses str as a JSON array; for the text [{},{}] it returns a list of two responses whose
     * fields are all null.
     */
    public static List<ColumnClassifyResponse> arrayColumnClassifyResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime; without it
        // Gson would build LinkedTreeMap elements instead of ColumnClassifyResponse objects.
        Type listType = new TypeToken<ArrayList<ColumnClassifyResponse>>() {
        }.getType();

        return (List<ColumnClassifyResponse>) new Gson().fromJson(str, listType);
    }

    /**
     * Keyed array variant: on invalid str or a missing key it prints the stack trace and returns
     * the empty list created first, so callers get size 0 rather than null in that case.
     */
    public static List<ColumnClassifyResponse> arrayColumnClassifyResponseFromData(String str, String key) {
        List columnClassifyResponseList=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ColumnClassifyResponse>>() {
            }.getType();
            columnClassifyResponseList=new Gson().fromJson(jsonObject.getString(key), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return columnClassifyResponseList;
    }

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    /**
     * ColumnBean has no child list, so nesting ends here: response, then ColumnsBean, then
     * ColumnBean.
     */
    public static class ColumnBean implements Serializable{
        /**
         * Kept as String, so Gson accepts either a quoted value or a bare JSON number here and
         * callers must parse it themselves if they need a number.
         */
        private String colInitSubCount;
        private String imgUrl;
        private String colSubCount;
        private String imgBigUrl;
        /**
         * int fields stay 0 when the key is missing, and a non-numeric string value makes Gson
         * throw, unlike the String fields.
         */
        private int columnID;
        private String columnName;
        private String description;
        private int hasSubColumn;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private int isHide;
        private String keyword;
        private String fullColumn;
        private String version;


        /**
         * Same parsing rules as the outer objectFromData, producing a ColumnBean.
         */
        public static ColumnBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnBean.class);
        }

        /**
         * Returns null when str is invalid JSON or lacks key; the JSONException is only printed.
         */
        public static ColumnBean objectFromData(String str, String key) {

            ColumnBean columnBean=null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                columnBean=new Gson().fromJson(jsonObject.getString(key), ColumnBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return columnBean;
        }

        /**
         * Array form for ColumnBean; its TypeToken serves the same purpose as in the outer class.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnBean>>() {
            }.getType();

            return (List<ColumnBean>) new Gson().fromJson(str, listType);
        }

        /**
         * Starts from an empty list so a failed lookup of key yields size 0 instead of null.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str, String key) {
            List columnBeanList=new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ColumnBean>>() {
                }.getType();
                columnBeanList=new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  columnBeanList;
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

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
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
     * Group entry with the same scalar fields as ColumnBean, declared again rather than inherited,
     * plus a columns list of children; a field added to ColumnBean does not appear here.
     */
    public static class ColumnsBean implements Serializable {
        private String colInitSubCount;
        private String imgUrl;
        private String colSubCount;
        private String imgBigUrl;
        private int columnID;
        private String columnName;
        private String description;
        private int hasSubColumn;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private int isHide;
        private String keyword;
        private String fullColumn;
        private String version;

        /**
         * Children of this group; null when the JSON omits columns, empty when it sends an empty
         * array.
         */
        private List<ColumnBean> columns;

        /**
         * Single-object parse producing a ColumnsBean, children included.
         */
        public static ColumnsBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnsBean.class);
        }

        /**
         * Null on invalid str or a missing key, with the JSONException printed.
         */
        public static ColumnsBean objectFromData(String str, String key) {

            ColumnsBean columnsBean=null;
            try {
                JSONObject jsonObject = new JSONObject(str);

                columnsBean=new Gson().fromJson(jsonObject.getString(key), ColumnsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return columnsBean;
        }

        /**
         * Array parse; each element's columns list is filled too.
         */
        public static List<ColumnsBean> arrayColumnsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnsBean>>() {
            }.getType();

            return (List<ColumnsBean>) new Gson().fromJson(str, listType);
        }

        /**
         * For str {"list":[]} and key "items", getString throws, the trace is printed and the
         * empty list comes back.
         */
        public static List<ColumnsBean> arrayColumnsBeanFromData(String str, String key) {
            List columnsBeanList=new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ColumnsBean>>() {
                }.getType();
                 columnsBeanList=new Gson().fromJson(jsonObject.getString(key), listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  columnsBeanList;
        }
        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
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

        /**
         * Returns the field itself, not a copy, so changes made through it alter this bean.
         */
        public List<ColumnBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnBean> columns) {
            this.columns = columns;
        }
    }
}
