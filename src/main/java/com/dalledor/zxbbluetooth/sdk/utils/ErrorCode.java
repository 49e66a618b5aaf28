package com.dalledor.zxbbluetooth.sdk.utils;

/**
 * 错误码
 *
 */
public class ErrorCode {
    /**
     * 执行成功
     */
    public static final int SUCCESS = 0;
    /**
     * 通信超时
     */
    public static final int COMMUNICATE_TIMEOUT = -1;
    /**
     * 建立通信流失败
     */
    public static final int CREATE_SOCKET_FAILED = -2;
    /**
     * 连接蓝牙失败
     */
    public static final int CONNECT_FAILED = -3;
    /**
     * 连接蓝牙断开
     */
    public static final int BLUETOOTH_DISCONNECT = -4;
    /**
     * 正在传输数据
     */
    public static final int TRANSFER_DATA_BUSY = -5;
    /**
     * 蓝牙不可用
     */
    public static final int BLUETOOTH_NOT_SUPPORT = -6;
    /**
     * 解析数据错误
     */
    public static final int PARSE_DATA_ERROR = -7;
    /**
     * 参数长度错误
     */
    public static final int PARAMS_LENGTH_ERROR = -8;
    /**
     * 通讯错误
     */
    public static final int COMMUNICATE_ERROR = -9;
    /**
     * 校验CRC错误
     */
    public static final int CRC_ERROR = -10;
}
