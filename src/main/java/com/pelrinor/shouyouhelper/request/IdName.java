/*
 * Holds one id and name pair from an array-based list response.
 */
package com.pelrinor.shouyouhelper.request;

class IdName {
	int id;
    String name;
}
