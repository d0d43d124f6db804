/*
 * Logs each OkHttp exchange through Log.d, at a level that can be changed at any time. intercept
 * reads the level once, logs the request, times chain.proceed and then logs the response. isText
 * and charsetOf decide whether a body is printed and how it is decoded. Bodies are read from
 * buffers, so the request still reaches the network and the response still reaches the caller.
 */
package cn.drasavia.pro.postcourier.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志，通过 android.util.Log 以 tag 输出。
 * NONE prints nothing; BASIC the request line and the response code with its time; HEADERS adds
 * the headers; BODY adds the request and response bodies (text only).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private final String tag;
    /**
     * volatile, so a level set on one thread is seen by intercept running on other threads. It
     * starts at NONE, so nothing is logged until setPrintLevel is called.
     */
    private volatile Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        // A null level is stored as NONE, so intercept never sees null.
        this.printLevel = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once, so a level change in mid-call cannot log a request at one level and its
        // response at another.
        Level level = printLevel;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        log("--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (logHeaders) {
            if (requestBody != null && requestBody.contentType() != null) {
                log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null) {
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                // The body is written into this throwaway buffer, and written again by proceed
                // when it is sent.
                requestBody.writeTo(buffer);
                log(buffer.readString(charsetOf(requestBody.contentType())));
            } else {
                log("(binary " + requestBody.contentLength() + "-byte body omitted)");
            }
        }
        log("--> END " + request.method());

        // Timing starts after the request is logged, so tookMs covers only proceed, the network
        // and any later interceptors.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and rethrown unchanged, so callers still get the IOException.
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            if (isText(responseBody.contentType())) {
                // Reads a copy of the buffered body, so the caller still gets the whole body.
                BufferedSource source = responseBody.source();
                // Pulls the entire response body into memory before it is printed.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                log(buffer.clone().readString(charsetOf(responseBody.contentType())));
            } else {
                log("(binary body omitted)");
            }
        }
        log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * A missing content type counts as text, so such a body is printed rather than skipped.
     */
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String type = contentType.type();
        String subtype = contentType.subtype();
        // The subtype is matched by substring. For example, application/json; charset=utf-8 has
        // subtype json and is text, application/problem+json also matches, and image/png does not.
        return "text".equals(type) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    private static Charset charsetOf(MediaType contentType) {
        // Uses the media type's charset parameter, or UTF-8 when there is no parameter or no media
        // type. For example, text/plain; charset=GBK decodes as GBK.
        Charset charset = contentType == null ? null : contentType.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    private void log(String message) {
        // Every line goes out at debug level under the tag given to the constructor.
        Log.d(tag, message);
    }
}
