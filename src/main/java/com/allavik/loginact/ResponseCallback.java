package com.allavik.loginact;

/**
 * Callback interface for server response
 */
public interface ResponseCallback {
    void onResponse(String response, int statusCode);
}
