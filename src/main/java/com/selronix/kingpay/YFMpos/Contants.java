/*
 * Defines the Message what codes that CardDataLinster posts to its Handler, one per forwarded
 * callback event.
 */
package com.selronix.kingpay.YFMpos;

/**
 *
 * 蓝牙刷卡器消息类型
 */
public class Contants {

    public static final int FOUND_DEVICE = -1;//搜索到的蓝牙设备

    public static final int CONNECT_STATE = -2;//连接状态

    public static final int IMPORT_UPDATE_WORKKEY = -3;//设备信息

    public static final int ERROR_INFO = -4;//错误消息

    public static final int TOAST_START_SWING_CARD = -5;//工作密钥更新成功

    public static final int INPUT_PASSWORD = -6;//IC卡数据已读取

    /**
     * Sent for every swipe status, success included.
     */
    public static final int SWING_CARD_ERROR = -7;//刷卡状态

    public static final int ENCRYPT_PASS = -8;//密码加密

    public static final int INPUT_PASSWORD_TRACK = -9;//磁道数据已读取

}
