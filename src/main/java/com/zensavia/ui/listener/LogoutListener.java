/*
 * Single callback, fired when a logout has happened.
 */
package com.zensavia.ui.listener;

public interface LogoutListener {

    void onLogout();
}
