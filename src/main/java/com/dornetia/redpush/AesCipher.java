/*
 * Encrypts byte arrays with AES in CBC mode with PKCS5 padding. Call setKeyAndIv before the first
 * encrypt. The cipher is built and initialised lazily on that first call, and later calls to
 * setKeyAndIv do not reach an existing cipher.
 */
package com.dornetia.redpush;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private Cipher cipher;
	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;

	private void initCipher() throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		if (cipher == null) {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		}
	}

	public void setKeyAndIv(byte[] key, byte[] iv) {
		keySpec = new SecretKeySpec(key, "AES");
		ivSpec = new IvParameterSpec(iv);
	}

	public byte[] encrypt(byte[] data)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		initCipher();
		// doFinal returns the cipher to its initialised state, so repeated calls with equal input
		// and the same key and IV give equal output.
		return cipher.doFinal(data);
	}

}
