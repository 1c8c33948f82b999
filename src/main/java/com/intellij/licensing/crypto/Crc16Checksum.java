package com.intellij.licensing.crypto;

import com.intellij.crypto.KeyDecodeException;

import java.math.BigInteger;

class Crc16Checksum {
   // Joins the dash-separated decimal groups of a key into one number.
   static BigInteger decodeGroups(String key) throws KeyDecodeException {
      String digits = key.replace("-", "");
      for (int i = 0; i < digits.length(); ++i) {
         if (digits.charAt(i) < '0' || digits.charAt(i) > '9') {
            throw new KeyDecodeException();
         }
      }

      if (digits.isEmpty()) {
         throw new KeyDecodeException();
      }
      return new BigInteger(digits);
   }

   // CRC-16 (polynomial 0x1021) over the key id, the product code and the first ten payload bytes.
   static short checksum(String keyId, int productCode, byte[] payload) {
      int crc = 0xffff;
      byte[] code = {(byte)(productCode >> 24), (byte)(productCode >> 16), (byte)(productCode >> 8), (byte)productCode};
      for (int i = 0; i < keyId.length() + code.length + 10; ++i) {
         int b;
         if (i < keyId.length()) {
            b = keyId.charAt(i) & 255;
         } else if (i < keyId.length() + code.length) {
            b = code[i - keyId.length()] & 255;
         } else {
            b = payload[i - keyId.length() - code.length] & 255;
         }

         crc ^= b << 8;
         for (int bit = 0; bit < 8; ++bit) {
            crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
         }
      }

      return (short)crc;
   }
}
