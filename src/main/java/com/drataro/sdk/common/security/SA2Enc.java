/*
 * Encrypts text for the PMS protocol and shares its key derivation and transformation with SA2Dec,
 * so both sides stay in step.
 */
package com.drataro.sdk.common.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The PMS protocol's cipher, encrypting side: AES-128-CBC under the first 16 bytes of the key's
 * SHA-256, a random IV before the cipher text, all in Base64. SA2Dec reverses it.
 */
public final class SA2Enc {
	static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private SA2Enc() {
	}

	/**
	 * SHA-256 gives 32 bytes, and only the first 16 become the key, so a key string of any length
	 * yields AES-128.
	 */
	static SecretKeySpec keyFor(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String plain, String key) throws Exception {
		byte[] iv = new byte[16];
		// A fresh IV per call makes equal plain texts encrypt differently; SA2Dec reads it back
		// from the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keyFor(key), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// E.g. 5 bytes of UTF-8 pad to one 16-byte block, so out is 32 bytes and 44 Base64
		// characters.
		byte[] out = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}
}
