/*
 * Result type with no fields, handed to StartupListener.onStartup.
 */
package com.zensavia.ui.bean.http.startup;

public class StartupResultBean {
}
