/*
 * Lets an item report the index text it is grouped or looked up by.
 */
package com.telnora.activity.memberCenter.beans;

public interface Indexable {
    public String getIndex();
}
