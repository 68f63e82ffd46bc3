/*
 * Holds an article's counters (click, discuss, praise, share, share-click) and its sid, filled by
 * Gson from JSON text. Gson maps JSON keys to these fields by name. The static factories either
 * parse the text directly or first read it with org.json and parse only the member under a given
 * key. The unkeyed factories let Gson's parse errors reach the caller. The keyed ones catch a
 * missing key or bad outer JSON and return null for the single object or an empty list for the
 * array.
 */
package com.telnora.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticalStatCountBean implements Serializable {

  private int countClick;
  private int countDiscuss;
  private int countPraise;
  private int countShare;
  private int countShareClick;
  private String sid;

  public static ArticalStatCountBean objectFromData(String str) {

    return new Gson().fromJson(str, ArticalStatCountBean.class);
  }

  /**
   * The outer text is parsed with org.json and the value under key is taken as text, then handed
   * to Gson. A missing key or malformed outer JSON throws JSONException, which is logged here, and
   * the method returns null.
   */
  public static ArticalStatCountBean objectFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);

      return new Gson().fromJson(jsonObject.getString(key), ArticalStatCountBean.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str) {

    // The anonymous TypeToken subclass keeps the generic type ArrayList<ArticalStatCountBean>, so
    // Gson builds bean elements instead of generic maps.
    Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
    }.getType();

    return new Gson().fromJson(str, listType);
  }

  public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str,
      String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
      }.getType();

      return new Gson().fromJson(jsonObject.getString(key), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // On JSONException callers get an empty list rather than null, unlike the keyed single-object
    // factory.
    return new ArrayList();
  }

  public int getCountClick() {
    return countClick;
  }

  public void setCountClick(int countClick) {
    this.countClick = countClick;
  }

  public int getCountDiscuss() {
    return countDiscuss;
  }

  public void setCountDiscuss(int countDiscuss) {
    this.countDiscuss = countDiscuss;
  }

  public int getCountPraise() {
    return countPraise;
  }

  public void setCountPraise(int countPraise) {
    this.countPraise = countPraise;
  }

  public int getCountShare() {
    return countShare;
  }

  public void setCountShare(int countShare) {
    this.countShare = countShare;
  }

  public int getCountShareClick() {
    return countShareClick;
  }

  public void setCountShareClick(int countShareClick) {
    this.countShareClick = countShareClick;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
