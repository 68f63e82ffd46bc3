/*
 * Gson-mapped model of an e-paper article detail: text fields, author and editor credits, the
 * owning layout, attachments, images reused from NewsDetailResponse.ImagesBean, and related
 * articles. Most fields are public and filled by name. The related field is private with a getter
 * and setter, and Gson still fills it, because Gson reads fields directly rather than through
 * accessors. For the response itself, only a whole-string objectFromData is defined, and it
 * returns null on any parse exception.
 */
package com.telnora.activity.digital.epaper.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnora.activity.newsdetail.bean.NewsDetailResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpaperNewsDetailResponse implements Serializable {
  public int articleType;
  public String attAbstract;
  public List<AttachmentBean> attachment;
  public String author;
  public String collaborator;
  public String content;
  public int discussClosed;
  public String editor;
  public String fileId;
  public ArrayList<NewsDetailResponse.ImagesBean> images;
  public String layout;
  public String layoutId;
  public String publishtime;
  private ArrayList<RelatedEntity> related;

  public ArrayList<RelatedEntity> getRelated() {
    return related;
  }

  public void setRelated(ArrayList<RelatedEntity> related) {
    this.related = related;
  }

  public String shareUrl;
  public String source;
  public String subtitle;
  public String title;
  public long version;

  public static EpaperNewsDetailResponse objectFromData(String str) {

    try {
      return (EpaperNewsDetailResponse) new Gson().fromJson(str, EpaperNewsDetailResponse.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * One related article. Its private fields are filled by Gson through reflection, and the getters
   * and setters only copy values in and out.
   */
  public static class RelatedEntity implements Serializable{

    private int sourceID;
    private String title;
    private String publishtime;
    private String source;
    private String relUrl;
    private int relId;
    private int articleType;

    public static RelatedEntity objectFromData(String str) {

      try {
        return (RelatedEntity) new Gson().fromJson(str, RelatedEntity.class);
      } catch (Exception e) {
        return null;
      }
    }

    /**
     * Prints the exception and returns null when the outer text is not a JSON object or the key is
     * absent.
     */
    public static RelatedEntity objectFromData(String str, String key) {

      try {
        JSONObject jsonObject = new JSONObject(str);

        return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return null;
    }

    /**
     * Throws on malformed input instead of returning an empty list. A null input gives null.
     */
    public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

      Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
      }.getType();

      return (List<RelatedEntity>) new Gson().fromJson(str, listType);
    }

    /**
     * The empty-list fallback mirrors the other keyed list parsers. Gson errors inside the field's
     * text are not caught.
     */
    public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

      try {
        JSONObject jsonObject = new JSONObject(str);

        Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
        }.getType();

        return (List<RelatedEntity>) new Gson().fromJson(jsonObject.getString(key), listType);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return new ArrayList();
    }

    public int getSourceID() {
      return sourceID;
    }

    public void setSourceID(int sourceID) {
      this.sourceID = sourceID;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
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

    public String getRelUrl() {
      return relUrl;
    }

    public void setRelUrl(String relUrl) {
      this.relUrl = relUrl;
    }

    public int getRelId() {
      return relId;
    }

    public void setRelId(int relId) {
      this.relId = relId;
    }

    public int getArticleType() {
      return articleType;
    }

    public void setArticleType(int articleType) {
      this.articleType = articleType;
    }
  }

  /**
   * Attachment with free text content, an integer type and a url. Only a whole-string parser
   * exists, and it returns null on any exception.
   */
  public static class AttachmentBean implements Serializable{
    public String content;
    public int type;
    public String url;

    public static AttachmentBean objectFromData(String str) {

      try {
        return (AttachmentBean) new Gson().fromJson(str, AttachmentBean.class);
      } catch (Exception e) {
        return null;
      }
    }
  }
}
