/*
 * Immutable record of one page entry: a title, position, subtitle, selected flag, level and
 * enabled flag. Only enabled can change after construction. subtitle is stored but has no accessor
 * in this class.
 */
package com.telnora.activity.home.ui;

public class PageState {
    private  String title;
    private  int position;
    private  String subtitle;
    private  boolean selected;
    private  int level;
    private  boolean enabled;

    /**
     * Every value is fixed here, and setEnabled is the only setter that changes any of them later.
     */
    public PageState(String title, int position, String subtitle, boolean selected, int level, boolean enabled) {
        this.title = title;
        this.position = position;
        this.subtitle = subtitle;
        this.selected = selected;
        this.level = level;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
