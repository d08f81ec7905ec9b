/*
 * Static string and encoding utilities: null-or-empty checks, case-insensitive prefix tests,
 * bounds-checked array access, random Base64-encoded 128-bit ids, HMAC-SHA256 signatures and a
 * hand-written Base64 encoder. The nested encoder keeps its bit-accumulator state in fields, so
 * encodeBase64 creates a fresh instance for each call.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Helper {
    /**
     * Checks whether a string is null or empty
     * @param str the string to be checked
     * @return boolean value, true if the string is null or empty, false otherwise
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public interface SuccessCallback {
        void run(boolean canShowBanner);
    }

    public static boolean isEqual(String s1, String s2) {
        return Objects.equals(s1, s2);
    }

    /**
     * ("HelloWorld", "hello") gives true. A prefix longer than the string gives false instead of a
     * substring exception.
     */
    public static boolean startsWithIgnoreCase(String string, String end) {
        int len = end.length();

        if (string.length() < len) {
            return false;
        }

        return string.substring(0, len).equalsIgnoreCase(end);
    }

    /**
     * Any index outside 0..length-1 returns the default; for an array of length 3, index 3 gives
     * defaultValue.
     */
    public static <T> T getArray(T[] array, int index, T defaultValue) {
        T result;

        if ((index < 0) || (index >= array.length)) {
            result = defaultValue;
        } else {
            result = array[index];
        }

        return result;
    }

    /**
     * Packs the UUID's two longs into 16 big-endian bytes and Base64-encodes them with the flag
     * value given.
     */
    public static String getUuid() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return new String(android.util.Base64.encode(bb.array(), 11));
    }

    public static String encodeBase64(byte[] value) {
        return new MyBase64().encodeBase64(value);
    }

    /**
     * Key and value are turned into bytes with the platform default charset. NO_WRAP keeps a
     * newline out of the output. If the algorithm is missing or the key is rejected, the result is
     * an empty string.
     */
    public static String getHmacSha256(String value, String key) {
        String encryptedString = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            byte[] bytes = sha256_HMAC.doFinal(value.getBytes());
            encryptedString = new String(android.util.Base64.encode(bytes, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    private static class MyBase64 {
        private final static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        /**
         * mValue accumulates input bytes, mInBits counts bits appended in the current group, and
         * mOutBits counts bits already taken from it.
         */
        int mValue = 0;
        int mInBits = 0;
        int mOutBits = 0;

        private void append(byte in) {
            // each char of the input is always 8bits.
            mValue <<= 8;
            mValue += in & 0xff;
            mInBits += 8;
        }

        private char takeBits() {
            // bring the outBits in the end and zero out the beginning bits.
            char ch = alphabet.charAt((mValue >> (18 - mOutBits)) & 0x3f);
            mOutBits += 6;
            return ch;
        }

        private void appendFullGroup(StringBuilder sb) {
            sb.append(takeBits());
            sb.append(takeBits());
            sb.append(takeBits());
            sb.append(takeBits());
        }

        public String encodeBase64(byte[] inBits) {
            StringBuilder sb = new StringBuilder();

            // Every 3 input bytes (24 bits) become 4 output chars, and then both counters reset
            // for the next group.
            for (byte in : inBits) {
                append(in);
                if (mInBits == 24) {
                    appendFullGroup(sb);
                    mInBits = mOutBits = 0;
                }
            }

            // One leftover byte is padded with two zero bytes and gives 2 chars plus "==". For
            // example, 4 input bytes give 4 + 2 chars and "==", 8 in all.
            if (mInBits == 8) {
                append((byte)0);
                append((byte)0);
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append("==");
            }
            // Two leftover bytes are padded with one zero byte and give 3 chars plus "=".
            if (mInBits == 16) {
                append((byte)0);
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append("=");
            }

            return sb.toString();
        }
    }
}
