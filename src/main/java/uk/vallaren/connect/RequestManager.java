/*
 * Keeps one Volley request queue for the process and builds GET requests for JSON objects, JSON
 * arrays and raw bytes on it. Every request gets the same tag, is not cached, has the same retry
 * policy and is queued as soon as it is built, so cancelAll stops all of them at once. The queue
 * is built from the application context, optionally with a URL rewriter that sends every request
 * to another host.
 */
package uk.vallaren.connect;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class RequestManager {
    private static final String REQUEST_TAG = "CONNECT";

    private static RequestManager instance;

    private com.android.volley.RequestQueue queue;

    private RequestManager(Context context) {
        // The system property SERVICE_HOST (e.g. "http://127.0.0.1:8080"), when set, takes the
        // place of the scheme and host of every URL, to reach the stand-in server in stubs/.
        final String serviceHost = System.getProperty(SERVICE_HOST);
        if (serviceHost == null || serviceHost.isEmpty()) {
            // Using the application context keeps the queue from holding on to whichever component
            // first called getInstance.
            queue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
        } else {
            queue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(), new com.android.volley.toolbox.HurlStack(new com.android.volley.toolbox.HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    // indexOf("//") + 2 is where the host starts, and the next '/' begins the
                    // path, so only the path and query are kept and appended to serviceHost; the
                    // URL must contain a '/' after its host, or indexOf returns -1 and substring
                    // throws.
                    return serviceHost + url.substring(url.indexOf('/', url.indexOf("//") + 2));
                }
            }));
        }
    }

    public static final String SERVICE_HOST = "uk.vallaren.connect.serviceHost";

    public static synchronized RequestManager getInstance(Context context) {
        // Only the first caller's context is used; later calls return the same instance whatever
        // context they pass.
        if (null == instance)
            instance = new RequestManager(context);
        return instance;
    }

    public com.android.volley.toolbox.JsonObjectRequest newJsonObjectRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, listener, errorListener);
        jsonObjectRequest.setTag(REQUEST_TAG);
        jsonObjectRequest.setShouldCache(false);
        // This is 50 seconds (50000 ms), the same value used in all three
        // builders.
        int timeoutMs = (int) TimeUnit.SECONDS.toMillis(50);
        // One retry with backoff multiplier 1.0: Volley adds the current timeout times the
        // multiplier, so the retry waits 100 s.
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMs, 1, 1.0f));

        queue.add(jsonObjectRequest);

        return jsonObjectRequest;
    }

    public void cancelAll() {
        // Cancels every pending request from all three builders, since they share this tag and
        // this queue.
        queue.cancelAll(REQUEST_TAG);
    }

    public com.android.volley.toolbox.JsonArrayRequest newJsonArrayRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest = new com.android.volley.toolbox.JsonArrayRequest(url, listener, errorListener);
        jsonArrayRequest.setTag(REQUEST_TAG);
        jsonArrayRequest.setShouldCache(false);
        int timeoutMs = (int)TimeUnit.SECONDS.toMillis(50);
        jsonArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        queue.add(jsonArrayRequest);
        return jsonArrayRequest;
    }

    public ByteArrayRequest newByteArrayRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        ByteArrayRequest byteArrayRequest = new ByteArrayRequest(com.android.volley.Request.Method.GET, url, listener, errorListener);
        byteArrayRequest.setTag(REQUEST_TAG);
        byteArrayRequest.setShouldCache(false);
        int timeoutMs = (int)TimeUnit.SECONDS.toMillis(50);
        byteArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        queue.add(byteArrayRequest);
        return byteArrayRequest;
    }
}
