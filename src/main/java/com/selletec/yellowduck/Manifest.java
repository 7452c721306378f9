/*
 * Exposes the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.selletec.yellowduck;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selletec.yellowduck.permission.JPUSH_MESSAGE";
    }
}
