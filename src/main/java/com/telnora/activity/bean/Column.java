/*
 * Serializable holder for one column of a list screen, with public fields plus accessors. Some
 * fields have only a setter (columnValue, highColumnImgUrl, showcolumn, forbidden), and
 * hasSubColumn and isHide have neither, so code reads those fields directly. No serialVersionUID
 * is declared, so Java uses the default one derived from the class's structure; changing the
 * fields changes that id.
 */
package com.telnora.activity.bean;

import java.io.Serializable;

/**
 * 列表页使用的栏目，由 NewColumn、公告栏目或专题栏目转换而来（见 ColumnConverter），
 * 也由 ColumnHelper 从栏目缓存文件读出。作为 "column" 参数在 Bundle 中传递。
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName;
    /**
     * Starts as an empty string rather than null, so it reads as non-null unless a caller sets
     * null.
     */
    public String columnStyle = "";
    public String columnType;
    public String columnValue;
    public String columnImgUrl;
    public String highColumnImgUrl;
    public String linkUrl;
    /**
     * 置顶文章数，列表取前 columnTopNum 条作为头部
     */
    public int columnTopNum;
    public int topCount;
    public boolean showcolumn;
    public boolean forbidden;
    public String description;
    public String fullNodeName;
    /**
     * Kept as an int, with no accessors; read and written only through the field.
     */
    public int hasSubColumn;
    public String keyword;
    public int isHide;

    public Column() {
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public String getColumnImgUrl() {
        return columnImgUrl;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public void setHighColumnImgUrl(String highColumnImgUrl) {
        this.highColumnImgUrl = highColumnImgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getColumnTopNum() {
        return columnTopNum;
    }

    public void setColumnTopNum(int columnTopNum) {
        this.columnTopNum = columnTopNum;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Covers only the id, name, style and top-article count; the other fields are left out.
        return "Column{columnId=" + columnId + ", columnName=" + columnName
                + ", columnStyle=" + columnStyle + ", columnTopNum=" + columnTopNum + "}";
    }
}
