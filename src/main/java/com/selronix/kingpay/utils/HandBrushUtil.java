/*
 * Static helpers for the signed-in session. Tokens, the refresh token, the phone number and the
 * password are read from and written to the first AccountManager account of type ACCOUNT_TYPE.
 * User data, dictionary data and the head portrait are serialized to JSON with Gson, passed
 * through Util.strEnDecodeXor, written to fixed files under external storage, and read back the
 * same way. signOut and logout remove accounts and delete local files, then start
 * AuthenticatorActivity and close the other activities. downloadApk fetches an update and opens
 * the installer only when the archive's package name and signatures match the installed app.
 */
package com.selronix.kingpay.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velvovik.library.Config;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.util.UtilFile;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selronix.kingpay.MyUtils.MyApplication;
import com.selronix.kingpay.authenticator.AuthenticatorActivity;
import com.selronix.kingpay.data.AllDictData;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserHeadPortrait;

import java.io.File;
import java.util.Arrays;

/**
 * 手刷操作相关
 */
public class HandBrushUtil {

    /**
     * 退出到登录页面
     *
     * @param context
     */
    public static void signOut(Context context) {
        // Steps run in order: remove accounts, clear preferences, delete the project root and the
        // app data directory, then go to login and close every activity.
        clearAccount();// 清除鉴权信息
        // 清除SharedPreferences
        SharedPreferences saving = context.getSharedPreferences("xiumin", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the preferences are cleared before the folder
        // deletions below run.
        saving.edit().clear().commit();
        delFolder(Constants.FILE_ROOT_DIR);// 删除项目根目录
        Log.e(Constants.TAG, context.getFilesDir().getPath());
        // 清除other 临时下载图片文件
        delFolder("/data/data/" + context.getPackageName());// 删除临时文件
        // The login screen is started before the current activity finishes; finish() is called
        // only when the context really is an Activity.
        context.startActivity(new Intent(context, AuthenticatorActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        MyApplication.getInstance().destoryAllActivity();
    }

    /**
     * 删除目录下所有文件
     *
     * @param folderPath
     */
    public static void delFolder(String folderPath) {
        // The contents are deleted first because File.delete removes a directory only when it is
        // empty. Any exception is printed and swallowed, so callers get no failure signal, and the
        // boolean from delete() is ignored.
        try {
            delAllFile(folderPath); //删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); //删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     * @return
     */
    public static boolean delAllFile(String path) {
        // Returns true only when at least one subdirectory was found and recursed into. Deleting
        // plain files leaves it false, and a missing path or a regular file returns false without
        // deleting anything.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Adds a separator only when the path lacks a trailing one; for example "/a/" + "b"
            // and "/a" + "/" + "b" both give "/a/b".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // A subdirectory is emptied recursively first, then delFolder removes the now-empty
            // directory.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);//再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 检测userinfo对象
     *
     * @param context
     * @param userInfoData
     */
    public static boolean checkAccountSign(Context context, UserData userInfoData) {
        // Returns false and sends the user to login when the data is null or getSaruNum is null or
        // empty; otherwise returns true with no side effects.
        boolean checkResult = true;
        if (userInfoData == null
                || TextUtils.isEmpty(userInfoData.getSaruNum())) {
            checkResult = false;
            UtilDialog.showNormalToast("账号信息为空，请重新登陆！");
            context.startActivity(new Intent(MyApplication.getInstance(),
                    AuthenticatorActivity.class));
            MyApplication.getInstance().destoryAllActivity();
        }
        return checkResult;
    }

    /**
     * 保存token
     *
     * @param context
     * @param token
     */
    public static void saveToken(Context context, String token) {
        // Writes only to the first account of ACCOUNT_TYPE, under the "authtoken" key. With no
        // such account, the token is silently dropped.
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                am.setUserData(accounts[0], "authtoken", token);
            }
        }
    }

    /**
     * 获取token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        // Returns "" when no account exists. If an account exists but the key was never set,
        // AccountManager returns null instead.
        String token = "";
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                token = am.getUserData(accounts[0], "authtoken");
            }
        }
        return token;
    }

    /**
     * 保存刷新的token
     *
     * @param context
     * @param refreshToken
     */
    public static void saveRefreshToken(Context context, String refreshToken) {
        // Uses the same "refresh_token" key that getRefreshToken reads; the two must stay matched.
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                am.setUserData(accounts[0], "refresh_token", refreshToken);
            }
        }
    }

    /**
     * 获取刷新的token
     *
     * @param context
     * @return
     */
    public static String getRefreshToken(Context context) {
        // Same lookup as getToken: "" with no account, and the stored value (possibly null)
        // otherwise.
        String refreshToken = "";
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                refreshToken = am.getUserData(accounts[0], "refresh_token");
            }
        }
        return refreshToken;
    }

    /**
     * 获取手机号
     *
     * @param context
     * @return
     */
    public static String getPhoneNum(Context context) {
        // The phone number is the account name itself, not a user-data entry, so it is available
        // as soon as the account exists.
        String phoneNumString = "";
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                phoneNumString = accounts[0].name;
            }
        }
        return phoneNumString;
    }

    /**
     * 获取账户密码
     *
     * @param context
     * @return
     */
    public static String getPassword(Context context) {
        // Reads the password stored on the first matching account, or returns "" when there is
        // none.
        String passoord = "";
        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = am.getAccountsByType(Constants.ACCOUNT_TYPE);
            if (accounts.length > 0) {
                passoord = am.getPassword(accounts[0]);
            }
        }
        return passoord;
    }

    /**
     * 对象转json
     *
     * @param obj
     * @return
     */
    public static String objectToJson(Object obj) {
        // A new Gson is created on each call; a null object serializes to the text "null".
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * 保存个人信息到本地文本
     *
     * @param context
     * @param userInfoData
     */
    public static void setUserInfoData(Context context, UserData userInfoData) {
        // Serializes, transforms with Util.strEnDecodeXor, and writes to FILE_ROOT_DIR +
        // "userinfo". getUserInfoData reverses these steps with the same transform, so the two
        // must change together.
        String encodeString = Util.strEnDecodeXor(objectToJson(userInfoData));
        String filePath = Constants.FILE_ROOT_DIR + "userinfo";
        DebugFlag.logInfo("UtilOffline", "fileName:" + filePath);
        UtilFile.writeFileData(filePath, encodeString, "UTF-8");
    }

    /**
     * Same scheme as setUserInfoData, but under FILE_ALLDICT. signOut and logout do not delete
     * this directory, so the dictionary file survives them.
     */
    public static void setAllDictData(Context context, AllDictData allDictData) {
        String encodeString = Util.strEnDecodeXor(objectToJson(allDictData));
        String filePath = Constants.FILE_ALLDICT + "alldict";
        DebugFlag.logInfo("UtilOffline", "fileName:" + filePath);
        UtilFile.writeFileData(filePath, encodeString, "UTF-8");
    }

    /**
     * 保存用户头像
     *
     * @param context
     * @param userHeadPortrait
     */
    public static void setUserPortratit(Context context,
                                        UserHeadPortrait userHeadPortrait) {
        // Stored under FILE_HEADPORTRAIT, which is also outside FILE_ROOT_DIR, so the portrait is
        // not removed by logout.
        String encodeString = Util.strEnDecodeXor(objectToJson(userHeadPortrait));
        String filePath = Constants.FILE_HEADPORTRAIT + "user_head_portrait";
        DebugFlag.logInfo("UtilOffline", "fileName:" + filePath);
        UtilFile.writeFileData(filePath, encodeString, "UTF-8");
    }


    /**
     * 获取用户头像
     *
     * @return
     */
    public static UserHeadPortrait getHeadPortrait() {
        // Returns null when the file is absent or its decoded text fails to parse; both parse
        // exceptions are swallowed silently.
        UserHeadPortrait userHeadPortrait = null;
        String filePath = Constants.FILE_HEADPORTRAIT + "user_head_portrait";
        DebugFlag.logInfo("UserHeadPortrait", filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            DebugFlag.logInfo("UserHeadPortrait", "not exist");
        } else {
            String jsonString = Util.strEnDecodeXor(UtilFile.readFileData(
                    filePath, "UTF-8"));
            try {
                Gson gson = new Gson();
                userHeadPortrait = gson.fromJson(jsonString,
                        UserHeadPortrait.class);
            } catch (JsonSyntaxException ex) {

            } catch (IllegalArgumentException ex) {

            }
        }
        return userHeadPortrait;
    }

    /**
     * 读取个人信息
     *
     * @return
     */
    public static UserData getUserInfoData() {
        // Returns null when the file is missing or unparsable. After signOut or logout has deleted
        // FILE_ROOT_DIR this yields null, and checkAccountSign then redirects to login.
        UserData userInfoData = null;
        String filePath = Constants.FILE_ROOT_DIR + "userinfo";
        DebugFlag.logInfo("UserInfo", filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            DebugFlag.logInfo("UserInfo", "not exist");
        } else {
            String jsonString = Util.strEnDecodeXor(UtilFile.readFileData(
                    filePath, "UTF-8"));
            try {
                Gson gson = new Gson();
                userInfoData = gson.fromJson(jsonString, UserData.class);
            } catch (JsonSyntaxException ex) {

            } catch (IllegalArgumentException ex) {

            }
        }
        return userInfoData;
    }


    /**
     * Mirrors getUserInfoData for the dictionary file, returning null when it is missing or fails
     * to parse.
     */
    public static AllDictData getAllDictData() {
        AllDictData allDictData = null;
        String filePath = Constants.FILE_ALLDICT + "alldict";
        DebugFlag.logInfo("UserInfo", filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            DebugFlag.logInfo("UserInfo", "not exist");
        } else {
            String jsonString = Util.strEnDecodeXor(UtilFile.readFileData(
                    filePath, "UTF-8"));
            try {
                Gson gson = new Gson();
                allDictData = gson.fromJson(jsonString, AllDictData.class);
            } catch (JsonSyntaxException ex) {

            } catch (IllegalArgumentException ex) {

            }
        }
        return allDictData;
    }

    /**
     * 重新登录
     *
     * @param context
     */
    public static void logout(Context context) {
        // Unlike signOut, this keeps SharedPreferences and the app data directory and does not
        // finish the calling activity; only accounts and FILE_ROOT_DIR are removed.
        clearAccount();// 清除鉴权信息
        delFolder(Constants.FILE_ROOT_DIR);// 删除项目根目录
        context.startActivity(new Intent(context, AuthenticatorActivity.class));
        MyApplication.getInstance().destoryAllActivity();
    }

    /**
     * 清除鉴权信息
     */
    public static void clearAccount() {
        // Takes the application instance instead of a caller-supplied context, so it can run
        // without one.
        AccountManager accountManager = AccountManager
                .get(CustomApplication.getInstance());
        if (accountManager != null) {
            Account[] accounts = accountManager
                    .getAccountsByType(Constants.ACCOUNT_TYPE);
            for (int i = 0; i < accounts.length; i++) {
                // The constant is a string literal and therefore interned, so comparing the
                // interned type by reference acts like equals.
                if (accounts[i].type.intern() == Constants.ACCOUNT_TYPE) {
                    // Removal runs asynchronously, and with no callback its result is never
                    // checked.
                    accountManager.removeAccount(accounts[i], null, null);
                }
            }
        }
    }


    public static void downloadApk(Context context, AndroidVersion androidVersion) {
        final String path = Config.SDCARD_PATH + "/king_pay.apk";
        // Progress and completion arrive through the listener; the expected file size is passed as
        // the last argument.
        HttpEngine.getInstance().downloadFileAsync(androidVersion.getUrl(), path, new HttpEngine.DownloadListener() {

            @Override
            public void onProgress(int percent) {
                // The notification shows the fixed label "hand-brush.apk", not the saved file
                // name, with the reported percent.
                NotifyManager.getInstance().setNewAppDownloadNotification(
                        "hand-brush.apk", percent);
            }

            @Override
            public void onFileDownload(boolean isSuccess, int errType) {
                // The progress notification is cleared before any outcome is handled.
                NotifyManager.clearNewAppDownloadNotification();
                // errType 1 is checked first, so it shows the network dialog even if isSuccess is
                // true.
                if (errType == 1) {
                    UtilDialog.showNetDisconnectDialog();
                } else if (isSuccess && isSignedByThisApp(context, path)) {
                    Intent intent = new Intent(
                            "android.intent.action.VIEW");
                    intent.setDataAndType(
                            Uri.fromFile(new File(path)),
                            "application/vnd.android.package-archive");
                    ((Activity) context)
                            .startActivityForResult(intent, 100);
                }else{
                    NotifyManager.getInstance().setDownloadFailedNotification();
                }
            }
        }, androidVersion.getFileSize());
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private static boolean isSignedByThisApp(Context context, String apkPath) {
        // With GET_SIGNATURES, a null archive means the file could not be parsed as a package.
        // That case, and an archive with no signatures, returns false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both conditions must hold. For example, the same package name with one signature
            // differing, or in a different order, makes Arrays.equals false.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
