/*
 * Pairs one sentence to be read aloud with the paragraph index it came from, kept as a string;
 * both values are fixed at construction.
 */
package com.telnora.activity.newsdetail.bean;

/**
 * 朗读用的一句话，index 是它所在段落（页面中第几个 p）的序号。
 */
public class TtsSegment {

    private String index;
    private String content;

    public TtsSegment(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
