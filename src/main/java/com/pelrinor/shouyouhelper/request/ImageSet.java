/*
 * Holds an image set id and its relative image paths.
 */
package com.pelrinor.shouyouhelper.request;

class ImageSet {
    int id;
    String[] content;
}
