// Stand-in for OkGo's GetRequest (not served): a GET of one URL with optional headers.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest {
    private final String url;
    private final Request.Builder builder;

    public GetRequest(String url) {
        this.url = url;
        this.builder = new Request.Builder().url(url).get();
    }

    public String getUrl() {
        return url;
    }

    public GetRequest headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    /** The OkHttp request, asking for the bytes from {@code from} on when it is above 0. */
    public Request generateRequest(long from) {
        Request.Builder b = builder.build().newBuilder();
        if (from > 0) b.header("Range", "bytes=" + from + "-");
        return b.build();
    }
}
