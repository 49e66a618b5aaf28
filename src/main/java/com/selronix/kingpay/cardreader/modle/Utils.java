/*
 * Reads settings from the assets file config.properties, which is loaded once on first lookup and
 * then cached, and converts hex strings to bytes or text.
 */
package com.selronix.kingpay.cardreader.modle;

import com.velvovik.library.CustomApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置读取(assets/config.properties)与十六进制转换
 */
public class Utils {

	private static Properties config;

	public static String getConfig(String key) {
		return getConfig(key, null);
	}

	/**
	 * Synchronized so the lazy load runs only once across threads. If loading throws, config stays
	 * an empty Properties that is never reloaded, so every lookup returns def.
	 */
	public static synchronized String getConfig(String key, String def) {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = CustomApplication.getInstance().getAssets().open("config.properties");
				config.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config.getProperty(key, def);
	}

	public static byte[] hexStr2Bytes(String hex) {
		// For example, "3F0A" gives {0x3F, 0x0A}. A trailing odd character is dropped, and a
		// non-hex pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	public static String hexStr2Str(String hex) {
		// The bytes are decoded with the platform default charset.
		return new String(hexStr2Bytes(hex));
	}
}
