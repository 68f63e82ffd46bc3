/*
 * Holds one item of the server's column list as public fields that Gson fills by matching field
 * names to JSON keys. ColumnConverter.convert copies the fields into a Column, and the instance is
 * Serializable so it can travel between screens.
 */
package com.telnora.activity.bean;

import java.io.Serializable;

/**
 * 栏目（服务端栏目接口返回的一项）。Gson 按字段名对应 JSON 键：columnID、columnName、columnStyle 等。
 * 未返回的键保持默认值（对象为 null，数字为 0）。
 */
public class NewColumn implements Serializable {
    public int columnID;
    public String columnName;
    public String columnStyle;
    public String description;
    public int hasSubColumn;
    public String linkUrl;
    public String channelType;
    /**
     * Copied into both the top number and the top count of the converted Column.
     */
    public int topCount;
    /**
     * 0 显示，其他值隐藏
     */
    public int isHide;
    public String keyword;
    /**
     * 栏目全路径名，用于统计
     */
    public String fullColumn;
    public String imgUrl;
    public String imgBigUrl;
    /**
     * Kept as a string, unlike the long version that ColumnVersion keeps.
     */
    public String version;

    public NewColumn() {
    }

    @Override
    public String toString() {
        // Prints only the id, the name and the style, so log lines stay short.
        return "NewColumn{columnID=" + columnID + ", columnName=" + columnName
                + ", columnStyle=" + columnStyle + "}";
    }
}
