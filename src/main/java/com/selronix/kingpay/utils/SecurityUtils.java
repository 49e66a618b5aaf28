package com.selronix.kingpay.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * PIN block encryption for the audio reader: two-key triple DES.
 */
public class SecurityUtils {

	/** The session key for a random: 3DES(key, random) followed by 3DES(key, ~random). */
	public byte[] subKey(byte[] key, byte[] random) {
		byte[] not = new byte[random.length];
		for (int i = 0; i < not.length; i++) {
			not[i] = (byte) ~random[i];
		}
		byte[] left = des3(key, random, "ECB"), right = des3(key, not, "ECB");
		byte[] wk = new byte[left.length + right.length];
		System.arraycopy(left, 0, wk, 0, left.length);
		System.arraycopy(right, 0, wk, left.length, right.length);
		return wk;
	}

	/** data encrypted in CBC mode with a zero IV; null unless the key has 16 bytes. */
	public byte[] encryptoCBCKey2(byte[] data, byte[] key) {
		return key == null || key.length != 16 ? null : des3(key, data, "CBC");
	}

	private byte[] des3(byte[] key, byte[] data, String mode) {
		byte[] k = new byte[24];
		System.arraycopy(key, 0, k, 0, 16);
		System.arraycopy(key, 0, k, 16, 8);
		try {
			Cipher cipher = Cipher.getInstance("DESede/" + mode + "/NoPadding");
			SecretKeySpec spec = new SecretKeySpec(k, "DESede");
			if (mode.equals("CBC")) {
				cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[8]));
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, spec);
			}
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
