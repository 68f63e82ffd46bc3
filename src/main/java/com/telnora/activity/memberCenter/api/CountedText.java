/*
 * Mutable holder pairing an integer count with a text value.
 */
package com.telnora.activity.memberCenter.api;

public class CountedText {
    public int count;
    public String text;

    public CountedText(int c, String s) {
        count = c;
        text = s;
    }
}
