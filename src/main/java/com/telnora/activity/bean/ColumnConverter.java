/*
 * Converts the app's three server column shapes (a NewColumn, a notice column and a special-topic
 * column entity) into the Column that list pages use. Each converter returns null for a null
 * input. The notice converter also returns null when the notice carries no column object. The
 * toColumn overloads are chosen at compile time by the argument's static type, so a bare null
 * passed to toColumn matches three overloads and does not compile. The named convert and from...
 * methods take one type each and delegate to the matching overload.
 */
package com.telnora.activity.bean;

import com.telnora.activity.newsdetail.bean.NewsSpecialDataResponse;

/**
 * 把服务端的各种栏目（NewColumn、公告栏目、专题栏目）转换成列表页使用的 Column。
 * 传入 null 时返回 null。
 */
public class ColumnConverter {

    /**
     * 服务端栏目转换为列表栏目
     */
    public static Column convert(NewColumn newColumn) {
        if (newColumn == null) {
            return null;
        }
        Column column = new Column();
        column.setColumnId(newColumn.columnID);
        column.setColumnName(newColumn.columnName);
        column.setColumnStyle(newColumn.columnStyle);
        column.setColumnType(newColumn.channelType);
        column.setColumnImgUrl(newColumn.imgUrl);
        column.setHighColumnImgUrl(newColumn.imgBigUrl);
        column.setLinkUrl(newColumn.linkUrl);
        column.setDescription(newColumn.description);
        column.setFullNodeName(newColumn.fullColumn);
        column.setKeyword(newColumn.keyword);
        // The server's topCount is written into two Column properties, the top number and the top
        // count, so both hold the same value.
        column.setColumnTopNum(newColumn.topCount);
        column.setTopCount(newColumn.topCount);
        // hasSubColumn and isHide are assigned straight to Column fields and keep the server's int
        // values; per NewColumn, 0 for isHide means shown.
        column.hasSubColumn = newColumn.hasSubColumn;
        column.isHide = newColumn.isHide;
        return column;
    }

    public static Column toColumn(NewColumn newColumn) {
        return convert(newColumn);
    }

    /**
     * 公告栏目转换为列表栏目，用于“更多”打开整个公告栏目
     */
    public static Column toColumn(NoticeColumn noticeColumn) {
        if (noticeColumn == null || noticeColumn.getColumn() == null) {
            return null;
        }
        NoticeColumn.ColumnEntity entity = noticeColumn.getColumn();
        Column column = new Column();
        column.setColumnId(entity.getColumnID());
        column.setColumnName(entity.getColumnName());
        // A missing style becomes the empty string, unlike convert, which passes a null
        // columnStyle through.
        column.setColumnStyle(entity.getColumnStyle() == null ? "" : entity.getColumnStyle());
        column.setFullNodeName(entity.getFullColumn());
        column.setColumnTopNum(entity.getTopCount());
        column.setTopCount(entity.getTopCount());
        return column;
    }

    public static Column fromNoticeColumn(NoticeColumn noticeColumn) {
        return toColumn(noticeColumn);
    }

    /**
     * 专题栏目转换为列表栏目，用于“更多”打开整个专题栏目
     */
    public static Column toColumn(NewsSpecialDataResponse.ColumnEntity columnEntity) {
        if (columnEntity == null) {
            return null;
        }
        // A special-topic column fills only the id and the name, so every other Column property
        // keeps its default.
        Column column = new Column();
        column.setColumnId(columnEntity.getColumnID());
        column.setColumnName(columnEntity.getColumnName());
        return column;
    }

    public static Column fromSpecialColumn(NewsSpecialDataResponse.ColumnEntity columnEntity) {
        return toColumn(columnEntity);
    }
}
