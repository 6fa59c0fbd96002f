/*
 * Callbacks for a role info report: submitted, or failed with code and message.
 */
package com.zensavia.ui.listener;

public interface RoleInfoListener {

    void onSubmitted();

    void onFailed(int code, String msg);
}
