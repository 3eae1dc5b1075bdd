package uk.vallaren.connect;

import android.content.Context;

import com.a.a.a.b;

import java.util.concurrent.TimeUnit;

/**
 * Holds one shared request queue. Each builder tags, configures and enqueues its request before
 * returning it.
 */
public class RequestManager {
    private static final String REQUEST_TAG = "CONNECT";

    private static RequestManager instance;

    private com.a.a.s queue;

    /**
     * Keeps the application context so the singleton does not hold on to an Activity.
     */
    private RequestManager(Context context) {
        queue = com.a.a.a.s.a(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Contexts passed on
     * later calls are ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (null == instance)
            instance = new RequestManager(context);
        return instance;
    }

    public com.a.a.a.p newStringRequest(String url, com.a.a.x listener, com.a.a.w errorListener) {
        com.a.a.a.p stringRequest = new com.a.a.a.p(0, url, null, listener, errorListener);
        // This tag is what cancelAll passes to the queue.
        stringRequest.a((Object) REQUEST_TAG);
        stringRequest.a(false);
        // Despite the name, this is 50 seconds (50000 ms), the same value used in all three
        // builders.
        int oneMinute = (int) TimeUnit.SECONDS.toMillis(50);
        stringRequest.a(new com.a.a.f(oneMinute, 1, 1.0f));

        queue.a(stringRequest);

        return stringRequest;
    }

    public void cancelAll() {
        queue.a(REQUEST_TAG);
    }

    public com.a.a.a.o newJsonObjectRequest(String url, com.a.a.x listener, com.a.a.w errorListener) {
        com.a.a.a.o jsonObjectRequest = new com.a.a.a.o(url, listener, errorListener);
        jsonObjectRequest.a((Object)REQUEST_TAG);
        jsonObjectRequest.a(false);
        int oneMinute = (int)TimeUnit.SECONDS.toMillis(50);
        jsonObjectRequest.a(new com.a.a.f(oneMinute, 1, 1.0f));
        queue.a(jsonObjectRequest);
        return jsonObjectRequest;
    }

    public b newJsonArrayRequest(String url, com.a.a.x listener, com.a.a.w errorListener) {
        b jsonArrayRequest = new b(0, url, listener, errorListener);
        jsonArrayRequest.a((Object)REQUEST_TAG);
        jsonArrayRequest.a(false);
        int oneMinute = (int)TimeUnit.SECONDS.toMillis(50);
        jsonArrayRequest.a(new com.a.a.f(oneMinute, 1, 1.0f));
        queue.a(jsonArrayRequest);
        return jsonArrayRequest;
    }
}
