/*
 * Holds the single game record for GameDetailResult; size arrives as a string and isdown as an int
 * flag.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class GameDetail implements Serializable {
    int id;
    int gametype;
    String appname;
    String dir;
    String size;
    String images;
    String name;
    String content;
    int isdown;
}
