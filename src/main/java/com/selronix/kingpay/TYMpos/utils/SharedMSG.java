package com.selronix.kingpay.TYMpos.utils;

/**
 * Message codes passed between parts of the app. Each value must stay distinct from the others,
 * since a receiver tells messages apart only by this number. Device codes sit at 95 to 100, apart
 * from the display and card codes at 22 to 32.
 */
public class SharedMSG {
    /**
     * @description: No device has been selected
     */
    public static final int No_Device_Selected = 95;

    /**
     * @description: Device found
     */
    public static final int Device_Found = 97;

    /**
     * @description: No device
     */
    public static final int No_Device=98;

    /**
     * @description: Device was ensured
     */
    public static final int Device_Ensured=99;

    /**
     * @description: Device was disconnected
     */
    public static final int Device_Disconnected=100;

    /**
     * @description: TOAST display Error message
     */
    public static final int TOAST_ERROR_MESSAGE=22;

    /**
     * @description: Swing card
     */
    public static final int TOAST_SWING_CARD=23;

    /**
     * @description: Exception occurred
     */
    public static final int EXCEPTION=24;

    /**
     * @description: Downgrade readers
     */
    public static final int DOWN_GRADE=25;

    /**
     * @description: Password encryption
     */
    public static final int ENCRYPT_PASS=26;

    /**
     * @description: Connection state
     */
    public static final int CONNECT_STATE=27;

    /**
     * @description: IC card data
     */
    public static final int DEAL_IC_CARD_DATA=28;

    /**
     * @description: MAGNETIC card data
     */
    public static final int DEAL_MAGNETIC_CARD_DATA=29;

    /**
     * @description: Update work
     */
    public static final int UPDATE_WORK=30;

    /**
     * @description: Show message
     */
    public static final int SHOW_MSG=31;
    /**
     * Status display code, one above SHOW_MSG; a new code must not reuse any value already in this
     * class.
     */
    public static final int SHOW_STATUS=32;
}
