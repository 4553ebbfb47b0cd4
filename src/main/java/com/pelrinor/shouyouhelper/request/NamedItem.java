/*
 * Holds one id and name record for ItemListResult.
 */
package com.pelrinor.shouyouhelper.request;

import java.io.Serializable;

@SuppressWarnings("serial")
class NamedItem implements Serializable {
    int id;
    String name;
}
