/*
 * Logs each download request and its response at verbose level, then returns the response
 * unchanged. The call goes down the chain first, so nothing is logged until a response arrives,
 * and an IOException from proceed skips all logging. The request's host, encoded path and query
 * are printed first, then the status code, message, body length, every response header and the
 * final URL.
 */
package com.solrelin.data.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            HttpUrl url = request.url();
            String host = url.host();
            String path = url.encodedPath();
            String query = url.query();
            Log.v("DownloadInterceptor", "---------------download net start---------------------------");
            Log.v("DownloadInterceptor", "<---------------request");
            Log.v("DownloadInterceptor", "host:" + host);
            Log.v("DownloadInterceptor", "path:" + path);
            Log.v("DownloadInterceptor", "query:" + query);
            Log.v("DownloadInterceptor", "--------------->response");
            Log.v("DownloadInterceptor", "code:"+response.code());
            Log.v("DownloadInterceptor", "message:"+response.message());
            // contentLength returns -1 when the length isn't known, for example with a chunked
            // body, and that case is printed as unknown-length instead of a byte count.
            long bodySize= response.body().contentLength();
            Log.v("DownloadInterceptor", "bodySize:"+(bodySize !=  -1 ? bodySize + "-byte" : "unknown-length"));
            Log.v("DownloadInterceptor", "headers:");
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                Log.v("DownloadInterceptor", name + ": " + value);
            }
            // This URL comes from the request that actually produced the response, so it can
            // differ from the host and path above if redirects happened further down the chain.
            Log.v("DownloadInterceptor", "url:" + response.request().url());
            Log.v("DownloadInterceptor", "---------------download net end---------------------------");
            return response;
        }
    }
