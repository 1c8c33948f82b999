/*
 * Holds the public key numbers for checking plugin keys and a shared array of LicensedPlugin
 * entries. The static initializer clears that array, derives a DES key from a RotatingLongKey
 * value, decrypts length-prefixed chunks into two hex strings and parses them into modulus and
 * exponent. decode depends on those two numbers being set first.
 */
package com.intellij.crypto;

import app.table.RotatingLongKey;

import com.intellij.ide.licensing.LicensedPlugin;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PluginKeys {
    private static BigInteger exponent;
    /**
     * Stays null after class loading until setPlugins is called.
     */
    private static LicensedPlugin[] plugins;
    private static BigInteger modulus;

    public PluginKeys() {
    }

    // Decodes modified UTF-8 bytes into a string.
    private static String decodeString(byte[] bytes) {
        int count = 0;
        int length = bytes.length;
        char[] chars = new char[length];

        for (int index = 0; index < length; ++index) {
            int value;
            // Below 192 a byte is one char; a lead byte from 192 to 223 takes its low five bits
            // and six bits of the next byte.
            if ((value = 255 & bytes[index]) < 192) {
                chars[count++] = (char)value;
            } else if (value < 224) {
                char high = (char)((char)(value & 31) << 6);
                ++index;
                char combined = (char)(high | (char)(bytes[index] & 63));
                chars[count++] = combined;
            } else if (index < length - 2) {
                char high = (char)((char)(value & 15) << 12);
                ++index;
                char middle = (char)(high | (char)(bytes[index] & 63) << 6);
                ++index;
                char combined = (char)(middle | (char)(bytes[index] & 63));
                chars[count++] = combined;
            }
        }

        return new String(chars, 0, count);
    }

    // Derives the DES key and decrypts the two hex-encoded key numbers.
    static {
        try {
            long key = RotatingLongKey.createKey(-8860773299771942540L, -5266037962013563269L, null).update(74152338862503L) ^ 0x1de301f4c06bL;
            setPlugins(null);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Byte 0 is the top eight bits of the long and byte 7 the lowest, so
            // 0xAABBCCDDEEFF0011 yields AA BB CC DD EE FF 00 11.
            keyBytes[0] = (byte)((int)(key >>> 56));
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
            }

            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            String[] parts = new String[2];
            int count = 0;
            String encoded = "";
            int length = "".length();
            // The first chunk is 136 chars long; every later chunk length is read from the char
            // just before it.
            char chunkLength = 136;
            int offset = -1;

            while (true) {
                ++offset;
                // ISO-8859-1 maps each char to one byte, so the ciphertext bytes are the chars
                // unchanged.
                String part = decodeString(cipher.doFinal(encoded.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                parts[count++] = part;
                if ((offset += chunkLength) >= length) {
                    break;
                }
                chunkLength = encoded.charAt(offset);
            }

            modulus = new BigInteger(parts[0], 16);
            exponent = new BigInteger(parts[1], 16);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setPlugins(LicensedPlugin[] newPlugins) {
        plugins = newPlugins;
    }

    public static LicensedPlugin[] getPlugins() {
        return plugins;
    }
    /**
     * Runs decrypt, then readFields, then verify on a fresh ChecksumState, and returns it only if
     * none of them throws.
     */
    public static ChecksumState decode(String key, String name) throws KeyDecodeException {
        ChecksumState state = new ChecksumState();
        byte[] data = KeyDecoder.decrypt(key, state, exponent, modulus);
        KeyDecoder.readFields(data, state, name, 14);
        KeyDecoder.verify(data, state, name, -1);
        return state;
    }

    /**
     * Lets the initializer rethrow checked exceptions without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
