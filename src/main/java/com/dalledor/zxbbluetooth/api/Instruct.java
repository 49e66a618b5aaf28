/*
 * Holds the two-byte command codes, one public constant per device operation, for other code to
 * reference. The class has no behaviour of its own, and no two constants share the same pair of
 * bytes.
 */
package com.dalledor.zxbbluetooth.api;

public class Instruct {
    /**
     * Each array holds exactly two bytes written as decimal literals, all within the signed byte
     * range; the largest value used is 119.
     */
    public static final byte[] GET_DEVICE_INFO = new byte[]{1, 1};

    public static final byte[] UPDATE_KEY = new byte[]{2, 2};

    public static final byte[] GET_CHECKCODE = new byte[]{2, 3};

    public static final byte[] SET_FACTOR = new byte[]{2, 4};

    public static final byte[] OPEN_CARD_READER = new byte[]{3, 4};

    public static final byte[] CLOSE_CARD_READER = new byte[]{5, 16};

    public static final byte[] READ_CARD_NUMBER = new byte[]{3, 5};

    public static final byte[] READ_TRACK_DATA = new byte[]{3, 6};

    public static final byte[] EXECUTE_PBOC_PROCESS = new byte[]{5, 3};

    public static final byte[] ENCRYPT_PIN = new byte[]{85, 1};

    public static final byte[] CALCULATE_MAC = new byte[]{85, 2};

    public static final byte[] WRITE_DEVICE_ID = new byte[]{119, 1};

    public static final byte[] WRITE_MAIN_KEY = new byte[]{119, 2};

    public static final byte[] UPGRADE_FIRMWARE = new byte[]{1, 12};

    public static final byte[] CHANGE_TO_UPGRADE_MODE = new byte[]{119, 0};

    public static final byte[] TEST_COMMUNICATE = new byte[]{119, 7};
}
