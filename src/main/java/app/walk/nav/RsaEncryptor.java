/*
 * Encrypts a UTF-8 string with an RSA public key and returns the ciphertext as Base64 text.
 */
package app.walk.nav;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    /**
     * Uses the embedded public key; to use a different key, call rsaEncrypt directly.
     */
    public static String encrypt(String plainText) throws Exception {
        String publicKeyBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2jz2rqQXyO0jloAWDpom7xsVhDfHCiGtyDofrqwSGnfXqH80sY8FUJ8LhzDkWhXkZdmjuZ9PuYEs3TaJV0JA8yQ6pHh8o6bAP2RmnwBZySGXBSx6MJ/o36wvKdkW9AQ7At3q7cXRe1tVVyOftZnIS+tvYrBSP+1QkpZKVSsLdpVHXpSqiLp2vdrJBjYq8U+ifZDflxJF9hO1QSy1sNq8L96xwa7CB9mngr2wuQF96BFSjPOuoSJlRJ/CbLjbmRUUTCwIkOOfhmfqU6lox0f/t+2vBwfvaKM+EG9shimix1ivVexH9YSk6sChdb+roPf8DQfPUebG7BSzPdQLlW/yVQIDAQAB";
        return rsaEncrypt(plainText, publicKeyBase64);

    }

    public static String rsaEncrypt(String plainText, String publicKeyBase64) throws Exception {
        // The string must be Base64 of an X.509 SubjectPublicKeyInfo structure, otherwise
        // generatePublic throws.
        byte[] publicKeyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        // PKCS#1 v1.5 padding is randomized, so the same input gives a different ciphertext on
        // each call. Input longer than the key's byte length minus 11 makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Base64.DEFAULT wraps output lines and ends with a newline, so the receiver must accept
        // line breaks.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

}
