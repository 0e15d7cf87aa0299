/*
 * Offers three static helpers: encode turns text into line-wrapped Base64, while encrypt and
 * decrypt run AES in ECB mode with PKCS5 padding and carry the ciphertext as unwrapped Base64.
 * Encrypt and decrypt catch every exception and return an empty string, so callers cannot tell a
 * failure from an empty result.
 */
package com.obvevex.volumebooster.controls;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
	/**
	 * Encode
	 *
	 * @param stringKey
	 */
	public static String encode(String stringKey) {
		// Only UnsupportedEncodingException is caught, in which case the empty string is returned;
		// flag 0 is Base64.DEFAULT, which inserts line breaks, unlike the NO_WRAP used by encrypt
		// and decrypt.
		String base64 = "";
		try {
			byte[] data = stringKey.getBytes("UTF-8");
			base64 = Base64.encodeToString(data, 0);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return base64;
	}

	public static String encrypt(String Data, String Key) {
		byte[] dataToSend = null;
		try {
			// The key bytes come from the platform default charset and must be 16, 24 or 32 bytes
			// long for AES, otherwise init throws and the method returns "".
			byte[] key = Key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			dataToSend = cipher.doFinal(Data.getBytes());
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return "";
		}
		return Base64.encodeToString(dataToSend, Base64.NO_WRAP);
	}

	/**
	 * * @param base64_data: converted base64 by AES -encrypted data
	 * * @param Key (Key): Decryption Key
	 */

	public static String decrypt(String base64_data, String Key) {
		// Null or empty input returns "" before any cipher work is attempted.
		if (base64_data == null || base64_data.equals(""))
			return "";

		byte[] encrypt = null;

		try {
			byte[] encryptionKey = Key.getBytes();

			SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			encrypt = cipher.doFinal(Base64.decode(base64_data, Base64.NO_WRAP));

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		// Any failure above leaves encrypt null, so the result is "" rather than an exception.
		if (encrypt != null) {
			String de = "";
			try {
				de = new String(encrypt);
			} catch (Exception ex) {
				return "";
			}
			return de;
		} else return "";

	}
}
