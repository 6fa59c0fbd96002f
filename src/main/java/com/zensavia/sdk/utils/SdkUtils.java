/*
 * Builds strings of random decimal digits from one shared SecureRandom.
 */
package com.zensavia.sdk.utils;

import java.security.SecureRandom;

public class SdkUtils {

    private static final SecureRandom random = new SecureRandom();

    /**
     * A string of length random digits.
     */
    public static String createNumberRandom(int length) {
        // A negative length throws here; a length of 0 yields an empty string.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(10) gives 0 to 9, so leading zeros occur, e.g. 0371 for a length of 4.
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
