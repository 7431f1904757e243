/*
 * Fetches a URL's bytes, first from a FileCache when caching is on, otherwise through a Volley
 * RequestQueue, and hands the result to a FileListener. A cache hit calls back at once with
 * isImmediate true. A network result is stored in the cache and then delivered with isImmediate
 * false through Volley's delivery. Failures reach the listener's error side. Both flags are read
 * at the moment get and deliverResponse run.
 */
package com.weltaria.app.common.net;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 文件下载器: answers from its cache when it can, else downloads through the queue
 */
public class FileLoader
{
    public interface FileCache
    {
        byte[] getData(String url);
        void putData(String url, byte[] data);
    }

    /**
     * Extends Volley's error listener, so one object receives both data and failures.
     */
    public interface FileListener extends Response.ErrorListener
    {
        void onResponse(FileContainer fileContainer, boolean isImmediate);
    }

    public static class FileContainer
    {
        private final byte[] data;

        FileContainer(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    private final RequestQueue mRequestQueue;
    private final FileCache mCache;
    private boolean mUseCache = true;
    /**
     * On by default, so get throws when it is called off the main thread.
     */
    private boolean mMustRunMainThread = true;

    public FileLoader(RequestQueue queue, FileCache cache)
    {
        mRequestQueue = queue;
        mCache = cache;
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    public void setMustRunMainThread(boolean mustRunMainThread) {
        mMustRunMainThread = mustRunMainThread;
    }

    public void get(final String url, final FileListener listener)
    {
        // Checked before the cache, so an off-thread call fails even when the data is cached.
        if (mMustRunMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("FileLoader.get must be called from the main thread");
        }
        if (mUseCache) {
            byte[] cached = mCache.getData(url);
            // Null means a cache miss. An empty array still counts as a hit.
            if (cached != null) {
                listener.onResponse(new FileContainer(cached), true);
                return;
            }
        }
        // The listener also serves as the request's error listener.
        mRequestQueue.add(new Request<byte[]>(Request.Method.GET, url, listener) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // The body bytes pass through unchanged, and the cache headers parsed from the
                // response go to Volley's own HTTP cache.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                // Read at delivery time, so changing mUseCache during a download decides whether
                // that result is stored.
                if (mUseCache) {
                    mCache.putData(url, data);
                }
                listener.onResponse(new FileContainer(data), false);
            }
        });
    }
}
