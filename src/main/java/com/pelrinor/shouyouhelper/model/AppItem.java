/*
 * Plain data holder for one app entry with an id, title, icon, version, package name and size,
 * read and written only through its accessors.
 */
package com.pelrinor.shouyouhelper.model;

public class AppItem {

    private int id;
    private String title;
    private String url;
    private String icon;
    private String version;
    private String packageName;
    private long size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * setSummary and getSummary store their value in the url field.
     */
    public void setSummary(String url) {
        this.url = url;
    }

    public String getSummary() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * setIconUrl and getIconUrl store their value in the version field, not in icon.
     */
    public void setIconUrl(String version) {
        this.version = version;
    }

    public String getIconUrl() {
        return version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
