/*
 * Models an article detail payload as a Gson target. It covers title, author, content, column
 * data, share URL, version, an image URL, and untyped related and image lists. Its factories
 * follow the same keyed and unkeyed pattern as the stats bean, with one difference. The unkeyed
 * single-object parse swallows every exception and returns null, so callers must check for null.
 * The unkeyed list parse still lets Gson errors through. The keyed variants return null or an
 * empty list when the key is missing or the outer JSON is malformed.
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

public class DetailImageResponse implements Serializable {

  private int articleType;
  private String author;
  private String collaborator;
  private String content;
  private String columnDescription;
  private int columnID;
  private String columnName;
  private int discussClosed;
  private String editor;
  private int fileId;
  private String publishtime;
  private String shareUrl;
  private String source;
  private String subtitle;
  private String title;
  /**
   * Declared long, so a version number larger than the int range still parses.
   */
  private long version;
  /**
   * Widgets declares no fields, so Gson builds an empty instance for a "widgets" object and drops
   * whatever keys it contains.
   */
  private Widgets widgets;
  /**
   * With List<?> Gson uses its default mapping for each element: JSON objects become generic maps,
   * numbers become Double, and strings stay strings.
   */
  private List<?> related;
  /**
   * Elements are filled the same way as related, because the element type is Object.
   */
  private List<Object> images;
  private String imageUrl;
  private String attAbstract;
  private String columnIcon;

  /**
   * Any exception, including Gson's syntax errors, is caught without logging, so bad or partial
   * input simply yields null.
   */
  public static DetailImageResponse objectFromData(String str) {
    DetailImageResponse detailImageResponse = null;
    try {
      detailImageResponse = new Gson().fromJson(str, DetailImageResponse.class);
    } catch (Exception e) {
    }
    return detailImageResponse;
  }

  public static DetailImageResponse objectFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);

      // The member under key is read as text and parsed again by Gson. A missing key is caught
      // below and gives null.
      return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str) {

    // The TypeToken keeps the element type, so each array entry becomes a DetailImageResponse.
    Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
    }.getType();

    return new Gson().fromJson(str, listType);
  }

  public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str, String key) {

    try {
      JSONObject jsonObject = new JSONObject(str);
      Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
      }.getType();

      return new Gson().fromJson(jsonObject.getString(key), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // An empty raw ArrayList is returned when the key is missing or the outer JSON fails to parse.
    return new ArrayList();
  }

  public Widgets getWidgets() {
    return widgets;
  }

  public void setWidgets(Widgets widgets) {
    this.widgets = widgets;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getDiscussClosed() {
    return discussClosed;
  }

  public void setDiscussClosed(int discussClosed) {
    this.discussClosed = discussClosed;
  }

  public String getAttAbstract() {
    return attAbstract;
  }

  public void setAttAbstract(String attAbstract) {
    this.attAbstract = attAbstract;
  }

  public String getColumnIcon() {
    return columnIcon;
  }

  public void setColumnIcon(String columnIcon) {
    this.columnIcon = columnIcon;
  }

  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getFileId() {
    return fileId;
  }

  public void setFileId(int fileId) {
    this.fileId = fileId;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getEditor() {
    return editor;
  }

  public void setEditor(String editor) {
    this.editor = editor;
  }

  public String getCollaborator() {
    return collaborator;
  }

  public void setCollaborator(String collaborator) {
    this.collaborator = collaborator;
  }

  public String getPublishtime() {
    return publishtime;
  }

  public void setPublishtime(String publishtime) {
    this.publishtime = publishtime;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getColumnDescription() {
    return columnDescription;
  }

  public void setColumnDescription(String columnDescription) {
    this.columnDescription = columnDescription;
  }

  public int getColumnID() {
    return columnID;
  }

  public void setColumnID(int columnID) {
    this.columnID = columnID;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public int getArticleType() {
    return articleType;
  }

  public void setArticleType(int articleType) {
    this.articleType = articleType;
  }

  public List<?> getRelated() {
    return related;
  }

  public void setRelated(List<?> related) {
    this.related = related;
  }

  public List<Object> getImages() {
    return images;
  }

  public void setImages(List<Object> images) {
    this.images = images;
  }

  /**
   * Has no fields, so it only records that a widgets object was present.
   */
  public static class Widgets {
  }
}
