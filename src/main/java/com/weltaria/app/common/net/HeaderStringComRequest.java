/*
 * A Volley string request that sends the given map as its headers. The body and response parsing
 * come from StringRequest.
 */
package com.weltaria.app.common.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 带请求头的String请求
 */
public class HeaderStringComRequest extends StringRequest
{
    private final HashMap<String,String> header;

    public HeaderStringComRequest(int method, String url, HashMap<String,String> header, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is returned as it is, without a copy, so changes made to it after construction
        // still reach the request when headers are read.
        return header;
    }
}
