/*
 * Declares a custom READ permission name as a compile-time string constant.
 */
package com.zalrevex.lantero;

public final class Manifest {

    public static final class permission {
        public static final String READ="com.zalrevex.lantero.filesharing.fileprovider.READ";
    }
}
