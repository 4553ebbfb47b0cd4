/*
 * Marker type for request bodies, since ApiRequest serializes any implementation's fields to JSON.
 */
package com.pelrinor.shouyouhelper.request;

public interface BaseRequest {
}
