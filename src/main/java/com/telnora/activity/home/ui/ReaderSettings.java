/*
 * Mutable holder for a reader entry's text, index, label, visibility, level and checked flag. It
 * has no constructor arguments, so callers fill it one setter at a time. label and checked have
 * setters but no getters here.
 */
package com.telnora.activity.home.ui;

public final class ReaderSettings {
    /**
     * text and label start as empty strings, so getText returns a non-null value until setText is
     * given null.
     */
    private  String text = "";
    private  int index;
    private  String label = "";
    private  boolean visible;
    private  int level;
    private  boolean checked;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }


    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setLabel(String label) {
        this.label = label;
    }


    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }


    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }


    public final void setChecked(boolean checked) {
        this.checked = checked;
    }


}
