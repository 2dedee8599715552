package com.beltavia.apps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Follows the package.permission.C2D_MESSAGE pattern used for cloud messaging.
         */
        public static final String C2D_MESSAGE="com.beltavia.apps.permission.C2D_MESSAGE";
    }
}
