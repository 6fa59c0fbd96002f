/*
 * An answer type with no fields; any body values are dropped when Gson reads it.
 */
package com.zensavia.ui.bean.http.online;

public class OnlineResultBean {
}
