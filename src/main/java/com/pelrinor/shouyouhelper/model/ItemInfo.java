/*
 * Small list entry with an id and three strings; each string accessor uses a field named
 * differently from itself.
 */
package com.pelrinor.shouyouhelper.model;

public class ItemInfo {

    private int id;
    private String title;
    private String subtitle;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The image URL goes in title, the title in subtitle and the summary in icon.
     */
    public void setImageUrl(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return title;
    }

    public void setTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return subtitle;
    }

    public void setSummary(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return icon;
    }
}
