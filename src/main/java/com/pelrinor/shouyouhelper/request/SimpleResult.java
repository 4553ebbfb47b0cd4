/*
 * No extra fields, so a parse into it keeps only result and msg.
 */
package com.pelrinor.shouyouhelper.request;

public class SimpleResult extends BaseResult {
}
