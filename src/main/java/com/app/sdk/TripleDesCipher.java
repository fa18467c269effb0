/*
 * Runs Triple DES in ECB mode with no cipher padding over whole 8-byte blocks. A key of 8, 16 or
 * 24 bytes is expanded to 24 bytes, data of uneven length is zero-padded, and encrypt and decrypt
 * pick the direction.
 */
package com.app.sdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesCipher {
	// mode 0 decrypts, any other value encrypts
	private static byte[] doCipher(int mode, byte[] keyBytes, byte[] data)
		  throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
		{
		byte[] key = null;
		// Key lengths other than 8, 16 or 24 bytes, and null data, throw IllegalArgumentException
		// before any cipher work.
		if (keyBytes == null || (keyBytes.length != 8 && keyBytes.length != 16 && keyBytes.length != 24))
	    {
	       throw new IllegalArgumentException();
	    }
		
		if (data == null)
	    {
	       throw new IllegalArgumentException();
	    }
		
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		byte[] keyMaterial = new byte[24];

	    // An 8-byte key K is repeated as K K K. A 16-byte key K1 K2 becomes K1 K2 K1.
	    if (keyBytes.length == 8)
	    {
	       System.arraycopy(keyBytes, 0, keyMaterial, 0, 8);
	       System.arraycopy(keyBytes, 0, keyMaterial, 8, 8);
	       System.arraycopy(keyBytes, 0, keyMaterial, 16, 8);
	    }
	    else if (keyBytes.length == 16)
	    {
	       System.arraycopy(keyBytes, 0, keyMaterial, 0, 16);
	       System.arraycopy(keyBytes, 0, keyMaterial, 16, 8);
	    }
	    else
	       System.arraycopy(keyBytes, 0, keyMaterial, 0, 24);
		
	    // Data is zero-filled up to the next multiple of 8: 13 bytes gives j = 8 * (1 + 1) = 16,
	    // with bytes 13 to 15 set to 0. The output keeps the padded length in both directions.
	    if (data.length % 8 != 0)
		{
			int j = 8 * (1 + data.length / 8);
			key = new byte[j];
			System.arraycopy(data, 0, key, 0, data.length);
			Arrays.fill(key, data.length, key.length, (byte)0);
		} else {
			key = data;
		}
		
	    SecretKey secretKey = null;
	    
	    // Only mode 0 decrypts, which is why decrypt passes 0. encrypt passes Cipher.ENCRYPT_MODE,
	    // which is non-zero.
	    if (mode == 0) {
	    	secretKey =  new SecretKeySpec(keyMaterial, "DESede");	      
	      cipher.init(Cipher.DECRYPT_MODE, secretKey);
		} else  {
			secretKey = new SecretKeySpec(keyMaterial, "DESede");
		    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		}
		
	    return cipher.doFinal(key);
	}

	 public static byte[] encrypt(byte[] k, byte p[])
		  throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
		{
		    return doCipher(Cipher.ENCRYPT_MODE, k, p);
		}
	 
    public static byte[] decrypt(byte[] key, byte[] cipherText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	return doCipher(0, key, cipherText);
    }
	
}
