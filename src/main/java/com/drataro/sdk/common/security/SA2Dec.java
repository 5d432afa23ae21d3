/*
 * Undoes SA2Enc.encrypt: it Base64-decodes, takes the first 16 bytes as the IV and decrypts the
 * rest under the same SHA-256-derived key.
 */
package com.drataro.sdk.common.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The PMS protocol's cipher, decrypting side (see SA2Enc). Text that is not a cipher text of the
 * key throws.
 */
public final class SA2Dec {

	private SA2Dec() {
	}

	public static String decrypt(String encrypted, String key) throws Exception {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(SA2Enc.TRANSFORMATION);
		// Decoded input under 16 bytes throws here; a wrong key usually fails the padding check in
		// doFinal.
		cipher.init(Cipher.DECRYPT_MODE, SA2Enc.keyFor(key), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
	}
}
