/*
 * Gson-mapped model of one date's layouts with a numeric version. Each layout carries its size as
 * strings, image and PDF addresses, its article entries, and hot areas that tie an article id to a
 * list of mapping strings. Parsing returns null on any Gson exception.
 */
package com.telnora.activity.digital.epaper.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperLayoutResponse implements Serializable {
  public String date;
  public List<EpaperLayout> layouts;
  public long version;

  public static EPaperLayoutResponse objectFromData(String str) {
    try {
      return (EPaperLayoutResponse) new Gson().fromJson(str, EPaperLayoutResponse.class);
    } catch (Exception e) {
      return null;
    }
  }

  public class HotLayout implements Serializable {
    public long articleID;
    public List<String> mapping;
  }


  public class EpaperLayout implements Serializable {
    public String date;
    public String height;
    public int id;
    public List<EPaperPerResponse> list;
    public List<HotLayout> mapping;
    public String name;
    public String pdfUrl;
    public String picUrl;
    public String width;
  }
}
