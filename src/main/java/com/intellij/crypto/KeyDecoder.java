package com.intellij.crypto;

import java.math.BigInteger;
import java.util.Date;

public class KeyDecoder {
    private static final int KEY_BYTES = 14;

    // Reads the key's 6-bit digits, last character first, and decrypts the number into KEY_BYTES bytes.
    public static byte[] decrypt(String key, ChecksumState state, BigInteger exponent, BigInteger modulus) throws KeyDecodeException {
        BigInteger num = BigInteger.ZERO;
        for (int i = key.length() - 1; i >= 0; --i) {
            num = num.shiftLeft(6).add(BigInteger.valueOf(digit(key.charAt(i))));
        }

        byte[] tmp = num.modPow(exponent, modulus).toByteArray();
        int skip = tmp.length - KEY_BYTES;
        if (skip > 1 || skip == 1 && tmp[0] != 0) {
            throw new KeyDecodeException();
        }

        byte[] payload = new byte[KEY_BYTES];
        System.arraycopy(tmp, Math.max(skip, 0), payload, Math.max(-skip, 0), Math.min(tmp.length, KEY_BYTES));
        return payload;
    }

    private static int digit(char c) throws KeyDecodeException {
        if ('0' <= c && c <= '9') {
            return c - '0';
        } else if ('A' <= c && c <= 'Z') {
            return c - 'A' + 10;
        } else if ('a' <= c && c <= 'z') {
            return c - 'a' + 36;
        } else if (c == '<' || c == '+') {
            return 62;
        } else if (c == '>' || c == '-') {
            return 63;
        }
        throw new KeyDecodeException();
    }

    // Reads the dates and the edition of a payload of the given length.
    public static void readFields(byte[] data, ChecksumState state, String name, int length) throws KeyDecodeException {
        if (data.length != length) {
            throw new KeyDecodeException();
        }

        state.key = name;
        state.issueDate = new Date(((long)data[5] & 255L) + ((long)data[6] & 255L) * 256L + ((long)data[7] & 255L) * 65536L + ((long)data[8] & 255L) * 16777216L << 16);
        int days = (data[9] & 255) + (data[10] & 255) * 256;
        state.expiryDate = days != 0 ? new Date(state.issueDate.getTime() + (long)days * 24L * 60L * 60L * 1000L) : null;
        state.edition = data[4];
        state.licenseType = 1;
        state.dateKind = 2;
        state.category = 5;
    }

    // The first two bytes must equal the sum of the name; the product code is recorded.
    public static void verify(byte[] data, ChecksumState state, String name, int productCode) throws KeyDecodeException {
        state.productCode = productCode;
        if (name == null) {
            return;
        }

        short sum = 1976;
        for (int i = 0; i < name.length(); ++i) {
            sum = (short)(sum + name.charAt(i));
            sum = (short)(sum + 666);
            sum = (short)(sum ^ 30869);
        }

        if (data[0] != (byte)(sum & 255) || data[1] != (byte)(sum >> 8 & 255)) {
            throw new KeyDecodeException();
        }
    }
}
