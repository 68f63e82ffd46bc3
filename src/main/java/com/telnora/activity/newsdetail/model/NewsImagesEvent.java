/*
 * Describes an image set opened at a given position, with title, icon, image count, flag and
 * selection state; the full constructor fills every field but isSelected, which stays false.
 */
package com.telnora.activity.newsdetail.model;

import com.telnora.activity.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

public class NewsImagesEvent {
    public int position;
    public String title;
    public String icon;
    public int count;
    public int flag;
    public boolean isSelected;
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }


    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public NewsImagesEvent() {
    }

    /**
     * flag comes second in the argument list, right after position, although the field is declared
     * after count.
     */
    public NewsImagesEvent(int position, int flag, String title, String icon, int count, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images) {
        this.position = position;
        this.title = title;
        this.icon = icon;
        this.count = count;
        this.images = images;
        this.flag = flag;
    }

}
