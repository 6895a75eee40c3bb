package com.belvitia.lelstudent.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding, UTF-8) for the token and other values sent to the server. The
 * cipher text is URL-safe Base64 without padding, so it can go into a URL as it is.
 */
public class Des3Util {

    private static final String KEY = "lelstudent3desKey2024!@#";
    private static final String IV = "01234567";

    public static String encode(String plain) throws Exception {
        if (plain == null) return "";
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Also accepts the standard Base64 alphabet, padding and line breaks. */
    public static String decode(String encoded) throws Exception {
        if (encoded == null || encoded.isEmpty()) return "";
        String text = encoded.replaceAll("[\\s=]", "").replace('+', '-').replace('/', '_');
        byte[] in = Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
