package com.dalledor.zxbbluetooth.sdk;

/**
 * Wrapper class for a list of resources. It contains resource classes for all
 * types of resources in the Android resource structure.
 */
public final class R {

    /**
     * Contains resources for string value types.
     */
    public static final class string {
        public static int app_name = 2130837504;
    }

    /**
     * Contains resources for attributes.
     */
    public static final class attr {
    }
}
