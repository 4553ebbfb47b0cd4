/*
 * Holds one name entry read by Gson.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class NameItem implements Serializable {
    String name;
}
