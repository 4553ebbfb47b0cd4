/*
 * Holds one article record as Gson fills it; each field name matches a JSON key.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class ArticleItem implements Serializable {
    int id;
    long addtime;
    String title;
    String dir;
    String name;
    String subsummary;
    String summary;
}
