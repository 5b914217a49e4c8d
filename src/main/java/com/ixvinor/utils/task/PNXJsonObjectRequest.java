/*
 * A Volley request for form-posting endpoints. Volley encodes getParams into the body,
 * parseNetworkResponse turns the raw reply bytes into a JSONObject, and deliverResponse passes
 * that object to the listener given to the constructor.
 */
package com.ixvinor.utils.task;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Posts its parameters as a form and hands the reply, parsed as a JSON object, to the listener.
 */
public class PNXJsonObjectRequest extends Request<JSONObject> {
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public PNXJsonObjectRequest(int method, String url, Map<String, String> params,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, falling back to UTF-8
            // when none is named.
            String json = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            // The cache entry is built from the response headers, so Volley's caching follows what
            // the server sends.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Invalid JSON, an unknown charset name or a reply that isn't a JSON object all end
            // here and reach the error listener instead.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
