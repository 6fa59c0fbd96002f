/*
 * Result type with no fields, so it keeps nothing from an answer.
 */
package com.zensavia.ui.bean.http.sms;

public class SmsSendResultBean {
}
