/*
 * Computes the MD5 of a string set once in the constructor; compute can be called repeatedly.
 */
package com.sylarix.cs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters.
 */
public class MD5 {
    private final String input;

    public MD5(String input) {
        this.input = input;
    }

    public String compute() {
        try {
            // The input must not be null. The UTF-8 bytes make the result the same on every
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Thrown unchecked, since the platform is expected to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
