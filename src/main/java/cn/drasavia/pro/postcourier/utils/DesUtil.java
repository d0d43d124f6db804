/*
 * Encrypts strings with DES under the key held in mPassword and returns Base64 text; decrypt
 * reverses the steps. Both sides build the key and the Cipher the same way from the same "DES"
 * transformation name, so their output matches. Only one instance exists, created lazily through
 * the holder class.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密工具类
 */

public class DesUtil {
    private String mPassword = "PLACEHOLDER_DES_KEY";
    public static DesUtil getInstatce(){
        return DesUtilInstance.mDesUtil;
    }
    private static class DesUtilInstance{
        static DesUtil mDesUtil = new DesUtil();
    }
    private DesUtil(){}
    /**
     * Removes CRLF pairs, encrypts the platform-default bytes, then Base64-encodes with flag 0
     * (DEFAULT). Empty or null input and any failure return null, and failures also print the
     * stack trace.
     */
    public String encrypt(String data) {
        if (TextUtils.isEmpty(data)){
            return null;
        }
        try {
            SecureRandom random = new SecureRandom();

            // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if there
            // are fewer.
            DESKeySpec desKey = new DESKeySpec(mPassword.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            byte[] datas = data.replace("\r\n", "").getBytes();
            datas = cipher.doFinal(datas);
            data = new String(Base64.encode(datas, 0), "UTF-8");
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike encrypt, errors while building the key or cipher are thrown to the caller. Only
     * IllegalBlockSizeException, BadPaddingException and UnsupportedEncodingException become a
     * null result. Others, such as an IllegalArgumentException from Base64.decode, propagate.
     */
    public String decrypt(String data) throws Exception {
        if (TextUtils.isEmpty(data)){
            return null;
        }
        SecureRandom random = new SecureRandom();

        DESKeySpec desKey = new DESKeySpec(mPassword.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        try {
            // Removes CRLF pairs from the text, reads it as UTF-8 bytes, Base64-decodes it, then
            // decrypts and reads the result as UTF-8.
            byte[] datas = data.replace("\r\n", "").getBytes("UTF-8");
            byte[] result = Base64.decode(datas,0);
            data = new String(cipher.doFinal(result), "UTF-8");
            return data;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
