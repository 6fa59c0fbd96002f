/*
 * Stand-in for the HTTP library com.lookballs.request, which no registry serves: the answer of one
 * request, on the main thread.
 */
package com.lookballs.request.listener;

public interface OnHttpListener {

    void onSucceed(String body);

    void onFail(Exception e);
}
