/*
 * Base for one encoded API call whose response type is the subclass's type argument. The
 * constructor builds the request URL, getUrl exposes it, and onResponse turns a raw body into a
 * typed result for onSuccess.
 */
package com.pelrinor.shouyouhelper.net;

import com.google.gson.Gson;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.BaseResult;
import com.pelrinor.shouyouhelper.util.ProtocolCodec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiRequest<T extends BaseResult> {

    private String url;
    private Gson gson;

    public ApiRequest(BaseRequest request) {
        gson = new Gson();
        // Gson turns the request's fields into JSON keys, and that JSON is passed through
        // ProtocolCodec.encode before being appended as the data value.
        url = "http://api.example/apis?data=" + ProtocolCodec.encode(gson.toJson(request));
    }

    /**
     * 子类声明的泛型参数即响应类型
     */
    private Type getResponseType() {
        // This works only when the runtime class directly extends ApiRequest with a concrete type,
        // such as new ApiRequest<BannerResult>(req) {...}; otherwise the cast throws
        // ClassCastException.
        Type superClass = getClass().getGenericSuperclass();
        return ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }

    public String getUrl() {
        return url;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(Exception e);

    public void onResponse(String response) {
        // The body is decoded before parsing, and any exception from Gson leaves this method
        // without onError being called.
        String rtn = ProtocolCodec.decode(response);
        onSuccess(gson.fromJson(rtn, getResponseType()));
    }
}
