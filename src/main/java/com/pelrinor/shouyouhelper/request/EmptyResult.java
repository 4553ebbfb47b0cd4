/*
 * Adds nothing to BaseResult, so a parse into it keeps only result and msg.
 */
package com.pelrinor.shouyouhelper.request;

public class EmptyResult extends BaseResult {
}
