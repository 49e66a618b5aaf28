// Stand-in for the itron reader SDK: hex, bit-string and date helpers.
package com.itron.android.ftf;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	public static String BinToHex(byte[] b, int off, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = off; i < off + len; i++) {
			sb.append(toHex(b[i]));
		}
		return sb.toString();
	}

	public static byte[] HexToBin(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	public static byte[] hexStringToByteArray(String s) {
		return HexToBin(s);
	}

	/** "01111011" to 123. */
	public static int binaryStr2Byte(String s) {
		return Integer.parseInt(s, 2);
	}

	public static String toHex(byte b) {
		return String.format("%02X", b & 0xFF);
	}

	public static String getCurrentDateYY() {
		return new SimpleDateFormat("yyMMdd").format(new Date());
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("HHmmss").format(new Date());
	}
}
