/*
 * Holds one info record; hot, num and infotype are ints as Gson reads them.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class InfoItem implements Serializable {
    int id;
    int game;
    long addtime;
    String title;
    String summary;
    String images;
    int hot;
    int num;
    int infotype;
}
