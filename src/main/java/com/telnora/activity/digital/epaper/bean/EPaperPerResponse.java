/*
 * Gson-mapped model of a single article entry on a layout, with id, title, date, layout index, two
 * link strings and a version held as a string. Its four static parsers mirror those of the layout
 * list beans: whole or keyed input, single object or list.
 */
package com.telnora.activity.digital.epaper.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EPaperPerResponse implements Serializable {
  public String curl;
  public String date;
  public int id;
  public String layoutIndex;
  public String pic1;
  public String title;
  public String version;

  public static EPaperPerResponse objectFromData(String str) {

    try {
      return (EPaperPerResponse) new Gson().fromJson(str, EPaperPerResponse.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * A JSONException from non-object input or a missing key is printed, and the method then falls
   * through to return null.
   */
  public static EPaperPerResponse objectFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);

      return new Gson().fromJson(jsonObject.getString(key), EPaperPerResponse.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  public static List<EPaperPerResponse> arrayEPaperPerResponseFromData(String str) {

    Type listType = new TypeToken<ArrayList<EPaperPerResponse>>() {
    }.getType();

    return (List<EPaperPerResponse>) new Gson().fromJson(str, listType);
  }

  /**
   * Any JSONException falls through to an empty ArrayList, so a bad outer object never gives the
   * caller null here.
   */
  public static List<EPaperPerResponse> arrayEPaperPerResponseFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);

      Type listType = new TypeToken<ArrayList<EPaperPerResponse>>() {
      }.getType();

      return (List<EPaperPerResponse>) new Gson().fromJson(jsonObject.getString(key), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return new ArrayList();
  }
}
