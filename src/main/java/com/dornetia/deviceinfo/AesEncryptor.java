/*
 * Encrypts byte arrays with AES in CBC mode with PKCS5 padding. It uses a key and IV that
 * setKeyAndIv must supply before the first encrypt call.
 */
package com.dornetia.deviceinfo;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private Cipher cipher;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    private void initCipher()
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,NoSuchPaddingException {
        // The cipher is built and initialised only once, on the first encrypt. A later setKeyAndIv
        // call therefore leaves it using the first key and IV.
        if (cipher == null) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // alg/mod/pad
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        }
    }

    public void setKeyAndIv(byte[] key, byte[] iv) {
        this.key = new SecretKeySpec(key, "AES"); 
        this.iv = new IvParameterSpec(iv);
    }

    public byte[] encrypt(byte[] inBytes)
            throws InvalidAlgorithmParameterException, InvalidKeyException,NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException,  NoSuchPaddingException {
        initCipher();
        // Padding always adds 1 to 16 bytes, so a 20-byte input gives 32 bytes and a 16-byte input
        // also gives 32.
        return cipher.doFinal(inBytes);
    }
}
