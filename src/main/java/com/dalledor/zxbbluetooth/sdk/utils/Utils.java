/*
 * Stateless string and byte helpers: fixed-width hex and BCD length fields, conversion between
 * text and hex digit strings, zero padding, trimming a trailing F, DES encryption in ECB mode and
 * two-decimal progress text. The length helpers build a zero-padded digit string first and hand it
 * to FM_Bytes.hexStringToBytes, which is how PacketsUtils fills its length fields.
 */
package com.dalledor.zxbbluetooth.sdk.utils;

import cn.com.fmsh.util.FM_Bytes;

import java.text.DecimalFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 字符工具类
 */
public class Utils {
    /**
     * 生成指定位数长度的字符串
     *
     * @param totalLength 数据长度
     * @param lengthFormat 要格式化的位数
     * @param leftBy 是否左补0
     * @return 指定位数的字符串
     */
    public static String getHexStringLength(int totalLength, int lengthFormat, boolean leftBy) {
        String length_hex = Integer.toString(totalLength, 16);
        int length = length_hex.length();
        StringBuilder append = new StringBuilder();
        // Pads with zeros up to lengthFormat digits but never truncates; leftBy true puts the
        // zeros after the digits, so 9 with width 4 gives "0009" when false and "9000" when true,
        // and hex letters come out lowercase.
        for (int i = length; i < lengthFormat; i++) {
            append.append("0");
        }
        if (leftBy) {
            return length_hex + append.toString();
        }
        return append.toString() + length_hex;
    }

    /**
     * 生成指定位数长度的字节
     *
     * @param totalLength 数据长度
     * @param lengthFormat 要格式化的位数
     * @param leftBy 是否左补0
     * @return 指定位数的字节
     */
    public static byte[] getHexStringByteLength(int totalLength, int lengthFormat, boolean leftBy) {
        String hexStringLength = getHexStringLength(totalLength, lengthFormat, leftBy);
        return FM_Bytes.hexStringToBytes(hexStringLength);
    }

    /**
     * 生成指定位数长度的字节,BCD
     *
     * @param totalLength 数据长度
     * @param lengthFormat 要格式化的位数
     * @param leftBy 是否左补0
     * @return 指定位数的字节
     */
    public static byte[] getBCDByteLength(int totalLength, int lengthFormat, boolean leftBy) {
        // The decimal digits are parsed as hex, so each nibble holds one decimal digit: 123 with
        // width 4 and leftBy false becomes "0123" before conversion.
        String bcd = Integer.toString(totalLength);
        int length = bcd.length();
        StringBuilder append = new StringBuilder();
        for (int i = length; i < lengthFormat; i++) {
            append.append("0");
        }
        if (leftBy) {
            return FM_Bytes.hexStringToBytes(bcd + append.toString());
        }
        return FM_Bytes.hexStringToBytes(append.toString() + bcd);
    }

    /**
     * 将字符转成ASCII码
     */
    public static String hexStringToASCII(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Each char becomes its code as at least two lowercase hex digits, so "AB" gives
            // "4142"; chars above 0xFF give more than two digits.
            sb.append(String.format("%02x", (int) str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * asci码换成字符串
     */
    public static String asciiToHexString(String hexValue) {
        // Reads hex digits in pairs, ignoring an odd last digit, and a pair that does not parse
        // raises IllegalArgumentException; the bytes are then decoded as UTF-8, so "4142" gives
        // "AB", and if decoding fails the input string is returned unchanged.
        byte[] baKeyword = new byte[hexValue.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hexValue.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e);
            }
        }
        try {
            hexValue = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hexValue;
    }

    /**
     * 补齐数据
     *
     * @param side：true左边，false:右边
     */
    public static String paddingData(String data, int numByLength, boolean side) {
        int dataLength = data.length();
        // Pads to numByLength * 2 characters; side true appends zeros and false prepends them, so
        // "1A" with 2 gives "001A", and longer input is left as is.
        for (int i = dataLength; i < numByLength * 2; i++) {
            if (side) {
                data += "0";
            } else {
                data = "0" + data;
            }
        }
        return data;
    }

    /**
     * 去掉最后一个F
     */
    public static String eraseLastF(String data) {
        // Removes at most one uppercase F; an empty string throws StringIndexOutOfBoundsException
        // here.
        String lastF=data.substring(data.length()-1,data.length());
        if ("F".equals(lastF)){
            return data.substring(0,data.length()-1);
        }
        return data;
    }

    /**
     * des加密(ECB)
     *
     * @param key  密钥
     * @param data 源数据
     */
    public static String encodeDES(byte[] key, byte[] data) {
        String encodeDES = null;
        try {
            DESKeySpec dks = new DESKeySpec(key);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey secretKey = keyFactory.generateSecret(dks);
            // With NoPadding the data must be a multiple of 8 bytes; any failure, such as that or
            // a key shorter than 8 bytes, is caught and null is returned.
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] doFinal = cipher.doFinal(data, 0, data.length);
            encodeDES = FM_Bytes.bytesToHexString(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeDES;
    }

    /**
     *  进度格式化
     */
    public static String formatProgress(double progress){
        DecimalFormat df = new DecimalFormat("#.00");
        String format = df.format(progress);
        // The "#.00" pattern drops the leading zero below 1, so 0.5 formats as ".50" and is turned
        // into "0.50".
        if (format.startsWith(".")){
            format = "0" + format;
        }
        return format;
    }


}
