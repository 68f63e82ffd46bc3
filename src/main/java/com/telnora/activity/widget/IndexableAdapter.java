package com.telnora.activity.widget;

import com.telnora.activity.memberCenter.beans.Indexable;

/**
 * Adapter whose items carry an index key, so {@link ZSideBar} can find the first item of a
 * letter.
 */
public interface IndexableAdapter {

    Indexable getCountryItem(int position);

    int getItemCount();
}
