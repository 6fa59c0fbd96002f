/*
 * Keeps the last status given to setStatus; it is null until the first call.
 */
package com.zensavia.sdk.helper;

public class SdkStatusHelper {

    public enum Status {
        LOGIN_SUCCESS
    }

    private static Status status;

    public static void setStatus(Status newStatus) {
        status = newStatus;
    }
}
