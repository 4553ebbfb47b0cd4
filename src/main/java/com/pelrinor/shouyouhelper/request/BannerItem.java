/*
 * Holds one banner record read by Gson; images is the image path string.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class BannerItem implements Serializable {
    int id;
    String title;
    String images;
    String summary;
}
