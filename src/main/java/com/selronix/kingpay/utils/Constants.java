/*
 * Holds app-wide constants: storage directory paths built from the external storage root when the
 * class loads, account and token type strings for AccountManager, activity request codes,
 * preference keys and card reader type names. HandBrushUtil builds its file paths from these
 * directories and finds its accounts by ACCOUNT_TYPE.
 */
package com.selronix.kingpay.utils;

import android.os.Environment;

public class Constants {

    public static final String TAG = "hand_brush"; // 项目名称
    /**
     * Each path is computed once, at class load, and ends with a slash, so callers append a bare
     * file name such as "userinfo".
     */
    public static final String FILE_ROOT_DIR = Environment.getExternalStorageDirectory() + "/hand_brush/"; // 文件目录
    public static final String FILE_ALLDICT = Environment.getExternalStorageDirectory() + "/shuaka/"; // 文件目录
    public static final String FILE_HEADPORTRAIT = Environment.getExternalStorageDirectory() + "/Boohee/"; // 文件目录
    public static final String ACCOUNT_TYPE = "com.selronix.kingpay"; // 账号类型
    public static final String AUTHTOKEN_TYPE = "com.selronix.kingpay"; // AUTHTOKEN

    /**
     * This sits inside FILE_ROOT_DIR, so deleting the root directory also removes it.
     */
    public static final String FILE_ACCOUNT_AUTH = Environment.getExternalStorageDirectory()
            + "/hand_brush/AuthPhoto/"; // 鉴权信息目录

    // request
    public final static int REQUESTCODE_PICK_FROM_CAMERA = 0x71; // 相机
    /**
     * The request codes are distinct (0x71, 0x72, 0x73, i.e. 113 to 115), so activity results can
     * tell them apart.
     */
    public final static int REQUESTCODE_PICK_FROM_FILE = 0x72; // 图片
    public final static int REQUESTCODE_CROP_FROM_CAMERA = 0x73; // 图片

    public static final String BRAND = "4";// 品牌

    public static final String USER_REFRESH_TOKEN = "refresh_token"; // 刷新的授权码

    public static final String FIRST_LOG_IN = "frist_log_in";

    public static final String CARD_READER_AUDIO = "audio";

    public static final String CARD_READER_BLUETOOTH = "bluetooth";

    public static final String CARD_READER_TYPE = "device_type";

    public static final String JHL_TAG="jinhonglin";
    public static final  String DCIM =  Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();  ;

    /**
     * This field is non-final and mutable, so any code can change it at runtime.
     */
    public static  boolean testBoolean =false;
}
