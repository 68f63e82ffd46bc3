/*
 * Gson-mapped model of a layout list: a date plus layouts, each layout holding an index, a name
 * and its entries (date, id, layoutIndex, title). Each of the three levels offers the same four
 * static parsers: whole string to one object, a named field of a JSON object to one object, whole
 * string to a list, and a named field to a list. The keyed variants first parse the outer text
 * with org.json, then hand the value read by getString for that key to Gson.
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

public class EPaperLayoutListResponse implements Serializable {
  public String date;
  public List<LayoutsBean> layouts;

  /**
   * Any exception Gson throws, such as one from malformed JSON, turns into null. A null input also
   * yields null, because Gson returns null for it.
   */
  public static EPaperLayoutListResponse objectFromData(String str) {
    try {
      return (EPaperLayoutListResponse) new Gson().fromJson(str, EPaperLayoutListResponse.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Only JSONException is caught, which comes from non-object input or a missing key, and it
   * yields null. A Gson syntax error in the field's text is a runtime JsonSyntaxException, so it
   * propagates to the caller.
   */
  public static EPaperLayoutListResponse objectFromData(String str, String key) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      return new Gson().fromJson(jsonObject.getString(key), EPaperLayoutListResponse.class);
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Unlike objectFromData, nothing is caught here, so malformed input throws. The anonymous
   * TypeToken subclass keeps the element type at runtime, so Gson builds EPaperLayoutListResponse
   * elements instead of generic maps.
   */
  public static List<EPaperLayoutListResponse> arrayEPaperLayoutListResponseFromData(String str) {
    Type listType = new TypeToken<ArrayList<EPaperLayoutListResponse>>() {
    }.getType();
    return (List) new Gson().fromJson(str, listType);
  }

  /**
   * Falls back to an empty ArrayList, not null, when the outer text is not a JSON object or lacks
   * the key. Gson errors in the field's own text still propagate.
   */
  public static List<EPaperLayoutListResponse> arrayEPaperLayoutListResponseFromData(String str, String key) {
    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<EPaperLayoutListResponse>>() {
      }.getType();
      return (List) new Gson().fromJson(jsonObject.getString(key), listType);
    } catch (JSONException e) {
      e.printStackTrace();
      return new ArrayList();
    }
  }

  /**
   * One layout: its index string, display name and the entries placed on it. Gson fills the public
   * fields by name.
   */
  public static class LayoutsBean implements Serializable {
    public String index;
    public List<ListBean> list;
    public String name;

    public static LayoutsBean objectFromData(String str) {
      try {
        return (LayoutsBean) new Gson().fromJson(str, LayoutsBean.class);
      } catch (Exception e) {
        return null;
      }
    }

    public static LayoutsBean objectFromData(String str, String key) {
      try {
        JSONObject jsonObject = new JSONObject(str);
        return new Gson().fromJson(jsonObject.getString(key), LayoutsBean.class);
      } catch (JSONException e) {
        e.printStackTrace();
        return null;
      }
    }

    public static List<LayoutsBean> arrayLayoutsBeanFromData(String str) {
      Type listType = new TypeToken<ArrayList<LayoutsBean>>() {
      }.getType();
      return (List) new Gson().fromJson(str, listType);
    }

    public static List<LayoutsBean> arrayLayoutsBeanFromData(String str, String key) {
      try {
        JSONObject jsonObject = new JSONObject(str);
        Type listType = new TypeToken<ArrayList<LayoutsBean>>() {
        }.getType();
        return (List) new Gson().fromJson(jsonObject.getString(key), listType);
      } catch (JSONException e) {
        e.printStackTrace();
        return new ArrayList();
      }
    }

    /**
     * Leaf entry of a layout. The id is a primitive int, so an id absent from the JSON reads as 0
     * after parsing.
     */
    public static class ListBean implements Serializable {
      public String date;
      public int id;
      public String layoutIndex;
      public String title;

      public static ListBean objectFromData(String str) {
        try {
          return (ListBean) new Gson().fromJson(str, ListBean.class);
        } catch (Exception e) {
          return null;
        }
      }

      public static ListBean objectFromData(String str, String key) {
        try {
          JSONObject jsonObject = new JSONObject(str);
          return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
        } catch (JSONException e) {
          e.printStackTrace();
          return null;
        }
      }

      public static List<ListBean> arrayListBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<ListBean>>() {
        }.getType();
        return (List) new Gson().fromJson(str, listType);
      }

      public static List<ListBean> arrayListBeanFromData(String str, String key) {
        try {
          JSONObject jsonObject = new JSONObject(str);
          Type listType = new TypeToken<ArrayList<ListBean>>() {
          }.getType();
          return (List) new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
          e.printStackTrace();
          return new ArrayList();
        }
      }
    }
  }
}
