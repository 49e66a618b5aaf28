// Stand-in for the FMSH util library: byte/hex/int conversions (uppercase hex, big-endian ints).
package cn.com.fmsh.util;

public class FM_Bytes {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String bytesToHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(HEX[(x >> 4) & 0xF]).append(HEX[x & 0xF]);
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	/** Unsigned big-endian value of 1 to 4 bytes. */
	public static int bytesToInt(byte[] b) {
		int v = 0;
		for (byte x : b) {
			v = (v << 8) | (x & 0xFF);
		}
		return v;
	}

	public static byte[] intToBytes(int value, int len) {
		byte[] b = new byte[len];
		for (int i = len - 1; i >= 0; i--, value >>>= 8) {
			b[i] = (byte) value;
		}
		return b;
	}

	/** Callers pass only false (a length prefix), taken as big-endian. */
	public static byte[] intToBytes(int value, int len, boolean flag) {
		return intToBytes(value, len);
	}
}
