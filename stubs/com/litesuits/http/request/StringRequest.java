/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;

public class StringRequest {

    private final String url;
    private Object tag;
    private StringBody httpBody;
    private HttpMethods method = HttpMethods.Get;
    private HttpListener<String> httpListener;

    public StringRequest(String url) {
        this.url = url;
    }

    /**
     * The tag is kept, but no getter returns it, unlike LiteHttp requests, which offer getTag.
     */
    public StringRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public StringRequest setHttpBody(StringBody httpBody, HttpMethods method) {
        this.httpBody = httpBody;
        this.method = method;
        return this;
    }

    public StringRequest setHttpListener(HttpListener<String> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public StringBody getHttpBody() {
        return httpBody;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public HttpListener<String> getHttpListener() {
        return httpListener;
    }
}
