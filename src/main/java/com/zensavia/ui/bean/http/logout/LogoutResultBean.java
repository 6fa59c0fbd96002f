/*
 * Has no fields, so JSON read into it with Gson keeps none of its values.
 */
package com.zensavia.ui.bean.http.logout;

public class LogoutResultBean {
}
