package com.telnora.activity.bean;

/**
 * The version of a site's column list under one parent column, as NewsColumnAttDao stores it
 * (NEWS_SITEID, NEWS_COLUMN_ATT_TYPE, NEWS_COLUMN_ATT_VERSION). The type is the parent column id.
 */
public class ColumnVersion {

    private int siteId;
    private int type;
    private long version;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets the type: the parent column the version belongs to.
     */
    public void setParentColumnId(int parentColumnId) {
        this.type = parentColumnId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
