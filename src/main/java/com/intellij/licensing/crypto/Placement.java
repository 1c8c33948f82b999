/*
 * Checks and decodes license keys in several formats into LicenseData records. parseLicense picks
 * a decoder from the key's length and dash count. Each decoder turns the key into a number, runs
 * it through modPow with an exponent and modulus pair, and pads the result to a fixed byte count.
 * It then checks that the key id is bound into the payload and unpacks the edition, type and date
 * fields. The static initializer must run first: it decrypts the hex strings for the moduli and
 * exponents and builds the three cutoff dates that classifyDate compares issue dates against.
 */
package com.intellij.licensing.crypto;

import app.table.RotatingLongKey;
import com.intellij.crypto.ChecksumState;
import com.intellij.crypto.KeyDecodeException;
import com.intellij.crypto.KeyDecoder;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Placement {
   private static final BigInteger licenseModulus;
   private static final BigInteger licenseExponent;
   private static final BigInteger legacyModulus;
   private static final BigInteger legacyExponent;
   private static final BigInteger altModulus;
   private static final BigInteger altExponent;
   public static final Date cutoffDateA;
   public static final Date cutoffDateB;
   public static final Date cutoffDateC;
   private static BigInteger checksumModulus;
   private static BigInteger checksumExponent;
   private static String[] cachedStrings = null;
   /**
    * Seed mixed into every string-decryption key built in the static block and in makeDate.
    */
   private static final long decryptSeed = RotatingLongKey.createKey(-7358471630379682836L, 2351596593553583991L, null).update(74647520601827L);
   private static final String[] encryptedStrings;
   private static final String[] decryptedStrings;
   /**
    * Maps a thread id to that thread's Cipher, SecretKeyFactory and IV, because a Cipher instance
    * holds state between init and doFinal and cannot be shared while in use.
    */
   private static final Map cipherCache;

   /**
    * Keys shorter than 25 characters go to decodeAlternate; keys with at most one dash go to
    * decodeLegacy. Otherwise 5 dashes mean a numeric product prefix comes first, and 4 dashes mean
    * there is no prefix (productCode -1). For example "12-AAAAA-BBBBB-CCCCC-DDDDD-EEEEE" gives
    * productCode 12, and only the five groups after the first dash are decoded.
    */
   public static LicenseData parseLicense(String keyId, String key) throws KeyDecodeException {
      if (key.length() < 25) {
         return decodeAlternate(keyId, key);
      }

      LicenseData data = new LicenseData();
      data.key = keyId;
      int dashCount = 0;

      for (int i = 0; i < key.length(); ++i) {
         char c = key.charAt(i);
         if (c == '-') {
            ++dashCount;
         }
      }

      if (dashCount <= 1) {
         return decodeLegacy(keyId, key);
      }

      if (dashCount == 5) {
         int dash = key.indexOf(45);

         try {
            data.productCode = Integer.parseInt(key.substring(0, dash));
            key = key.substring(dash + 1);
         } catch (NumberFormatException e) {
            throw new KeyDecodeException();
         }
      } else if (dashCount == 4) {
         data.productCode = -1;
      } else {
         throw new KeyDecodeException();
      }

      // BigInteger.toByteArray adds a leading zero sign byte when the top bit is set and drops
      // leading zero bytes, so 12 payload bytes can come back as 13 or fewer.
      byte[] tmp = Crc16Checksum.decodeGroups(key).modPow(licenseExponent, licenseModulus).toByteArray();
      // Normalize the decrypted value to exactly 12 bytes
      byte[] payload;
      if (tmp.length == 12) {
         payload = tmp;
      } else if (tmp.length == 13) {
         if (tmp[0] != 0) {
            throw new KeyDecodeException();
         }

         payload = new byte[12];
         System.arraycopy(tmp, 1, payload, 0, 12);
      } else if (tmp.length < 12) {
         payload = new byte[12];
         // A shorter result is right-aligned, so a 10-byte result fills payload[2..11] and the
         // missing high bytes stay zero.
         System.arraycopy(tmp, 0, payload, 12 - tmp.length, tmp.length);
      } else {
         throw new KeyDecodeException();
      }

      // With a null key id the checksum test is skipped. Otherwise bytes 10 and 11 must hold the
      // low and high byte of the CRC over the key id, product code and payload.
      if (keyId != null) {
         short cs = Crc16Checksum.checksum(keyId, data.productCode, payload);
         if (payload[10] != (byte)(cs & 255) || payload[11] != (byte)(cs >> 8 & 255)) {
            throw new KeyDecodeException();
         }
      }

      // Byte 0 holds the edition in its high nibble and the license type in its low nibble; byte 1
      // holds the category in its high nibble and the raw date kind in its low nibble.
      data.edition = payload[0] >> 4;
      data.licenseType = payload[0] & 15;
      data.category = payload[1] >> 4;

      // The shift binds more loosely than the additions, so the little-endian 32-bit value in
      // bytes 2..5 is shifted as a whole into milliseconds in units of 65536 ms; bytes 01 00 00 00
      // give 65536 ms after the epoch.
      long issued = ((long)payload[2] & 255L) + ((long)payload[3] & 255L) * 256L + ((long)payload[4] & 255L) * 65536L + ((long)payload[5] & 255L) * 16777216L << 16;
      data.issueDate = new Date(issued);
      data.dateKind = classifyDate(payload[1] & 15, data.issueDate);
      // Bytes 6..7 are a little-endian day count; 0x6E, 0x01 give 366 days after issue. Zero means
      // no expiry, and expiryDate stays unset.
      int days = (payload[6] & 255) + (payload[7] & 255) * 256;
      if (days != 0) {
         data.expiryDate = new Date(issued + (long)days * 24L * 60L * 60L * 1000L);
      }

      return data;
   }

   private static LicenseData decodeLegacy(String keyId, String key) throws KeyDecodeException {
      // The order matters: decrypt fills the state used by readFields and verify, and the state
      // object itself is returned as the result.
      ChecksumState state = new ChecksumState();
      byte[] rawData = KeyDecoder.decrypt(key, state, checksumExponent, checksumModulus);
      KeyDecoder.readFields(rawData, state, keyId, 14);
      KeyDecoder.verify(rawData, state, keyId, -1);
      return state;
   }

   private static LicenseData decodeAlternate(String keyId, String key) throws KeyDecodeException {
      BigInteger num = BigInteger.ZERO;

      // Each character is a 6-bit digit, read from the last character to the first
      for (int i = key.length() - 1; i >= 0; --i) {
         char c = key.charAt(i);
         int val;
         if (48 <= c && c <= 57) {
            val = c - 48;
         } else if (65 <= c && c <= 90) {
            val = c - 65 + 10;
         } else if (97 <= c && c <= 122) {
            val = c - 97 + 36;
         } else if (c == '<' || c == '+') {
            val = 62;
         } else if (c == '>' || c == '-') {
            val = 63;
         } else {
            throw new KeyDecodeException();
         }

         num = num.shiftLeft(6).add(BigInteger.valueOf((long)val));
      }

      // Keys under 20 characters use the alternate key pair with a 12-byte payload; keys of 20 to
      // 24 characters use the legacy pair with 14 bytes.
      if (key.length() < 20) {
         return decodeFromValue(keyId, num);
      }

      byte[] tmp = num.modPow(legacyExponent, legacyModulus).toByteArray();
      // Normalize the decrypted value to exactly 14 bytes
      byte[] payload;
      if (tmp.length == 14) {
         payload = tmp;
      } else if (tmp.length == 15) {
         if (tmp[0] != 0) {
            throw new KeyDecodeException();
         }

         payload = new byte[14];
         System.arraycopy(tmp, 1, payload, 0, 14);
      } else if (tmp.length < 14) {
         payload = new byte[14];
         System.arraycopy(tmp, 0, payload, 14 - tmp.length, tmp.length);
      } else {
         throw new KeyDecodeException();
      }

      LicenseData data = new LicenseData();
      data.key = keyId;
      if (keyId != null) {
         // Each key id character updates the sum: add the char, add 666, XOR 30869, and truncate
         // to 16 bits each time. Payload bytes 0 and 1 must equal the sum's low and high bytes, so
         // both become zero after subtraction.
         short sum = 1976;

         for (int i = 0; i < keyId.length(); ++i) {
            sum = (short)(sum + keyId.charAt(i));
            sum = (short)(sum + 666);
            sum = (short)(sum ^ 30869);
         }

         // The first two bytes must cancel out against the key id sum
         payload[0] -= (byte)(sum & 255);
         payload[1] -= (byte)(sum >> 8 & 255);
         if (payload[0] != 0 || payload[1] != 0) {
            throw new KeyDecodeException();
         }
      }

      // Here the issue date sits in bytes 5..8 and the day count in bytes 9..10, shifted by one
      // byte from parseLicense's layout; byte 4 is the edition and bytes 2..3 are unused.
      data.issueDate = new Date(((long)payload[5] & 255L) + ((long)payload[6] & 255L) * 256L + ((long)payload[7] & 255L) * 65536L + ((long)payload[8] & 255L) * 16777216L << 16);
      int days = (payload[9] & 255) + (payload[10] & 255) * 256;
      data.expiryDate = days != 0 ? new Date(data.issueDate.getTime() + (long)days * 24L * 60L * 60L * 1000L) : null;
      data.edition = payload[4];
      data.licenseType = 1;
      // Format-fixed fields: these keys carry no type, date kind or category bits.
      data.dateKind = 2;
      data.category = 5;
      return data;
   }

   private static LicenseData decodeFromValue(String keyId, BigInteger value) throws KeyDecodeException {
      LicenseData data = new LicenseData();
      data.key = keyId;
      byte[] tmp = value.modPow(altExponent, altModulus).toByteArray();
      // Normalize the decrypted value to exactly 12 bytes
      byte[] payload;
      if (tmp.length == 12) {
         payload = tmp;
      } else if (tmp.length == 13) {
         if (tmp[0] != 0) {
            throw new KeyDecodeException();
         }

         payload = new byte[12];
         System.arraycopy(tmp, 1, payload, 0, 12);
      } else if (tmp.length < 12) {
         payload = new byte[12];
         System.arraycopy(tmp, 0, payload, 12 - tmp.length, tmp.length);
      } else {
         throw new KeyDecodeException();
      }

      if (keyId != null) {
         short sum = 1976;

         for (int i = 0; i < keyId.length(); ++i) {
            sum = (short)(sum + keyId.charAt(i));
            sum = (short)(sum + 666);
            sum = (short)(sum ^ 30869);
         }

         // The first two bytes must cancel out against the key id sum
         payload[0] -= (byte)(sum & 255);
         payload[1] -= (byte)(sum >> 8 & 255);
         if (payload[0] != 0 || payload[1] != 0) {
            throw new KeyDecodeException();
         }
      }

      // This format stores only an expiry date in bytes 2..5, in the same 65536 ms units, and byte
      // 10 as the edition.
      data.issueDate = null;
      // 255 in byte 5 marks a key without expiry
      if ((payload[5] & 255) != 255) {
         data.expiryDate = new Date(((long)payload[2] & 255L) + ((long)payload[3] & 255L) * 256L + ((long)payload[4] & 255L) * 65536L + ((long)payload[5] & 255L) * 16777216L << 16);
      } else {
         data.expiryDate = null;
      }

      data.edition = payload[10];
      data.licenseType = 1;
      data.dateKind = 2;
      data.category = 0;
      return data;
   }

   /**
    * Raises kind 3, 4 or 5 by exactly one step when the date falls no earlier than three hours
    * before the matching cutoff (A, B or C). Only one step is taken: a 3 past every cutoff still
    * becomes 4. Other kinds pass through unchanged.
    */
   public static int classifyDate(int prevKind, Date date) {
      if (prevKind == 5 && isBeforeWithMargin(cutoffDateC, date)) {
         return 6;
      }

      if (prevKind == 4 && isBeforeWithMargin(cutoffDateB, date)) {
         return 5;
      }

      if (prevKind == 3 && isBeforeWithMargin(cutoffDateA, date)) {
         return 4;
      }

      return prevKind;
   }

   // True when date lies before checkDate plus three hours
   public static boolean isBeforeWithMargin(Date date, Date checkDate) {
      long time = date.getTime();
      long chkTime = checkDate.getTime();
      return time < chkTime + 3L * 60L * 60L * 1000L;
   }

   public static Date makeDate(int year, int month, int date, short slong, short siss, int rdate) {
      // The date, slong and siss arguments are the three parts of the packed date key, put back
      // into one long to build the decryption key for the time zone id; rdate is the day of the
      // month.
      Calendar calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone(decryptString(24154, 0x4d8cf2e394c1abf7L ^ (((long)date << 32 | (long)slong << 48 >>> 32 | (long)siss << 48 >>> 48) ^ decryptSeed))));
      // clear() zeroes the time fields, so the result is midnight in that zone; month is 0-based
      // as Calendar expects, so 9 means October.
      calendar.clear();
      calendar.set(year, month, rdate);
      return calendar.getTime();
   }

   public static void setCachedStrings(String[] strings) {
      cachedStrings = strings;
   }

   public static String[] getCachedStrings() {
      return cachedStrings;
   }

   private static String decodeModifiedUtf8(byte[] bytes) {
      int count = 0;
      int length = bytes.length;
      char[] chars = new char[length];

      // Bytes below 0xC0 are copied as single chars; 0xC0..0xDF lead a two-byte sequence and
      // higher values a three-byte one. A three-byte lead within the last two bytes is dropped.
      for (int i = 0; i < length; ++i) {
         int b = 255 & bytes[i];
         if (b < 192) {
            chars[count++] = (char)b;
         } else if (b < 224) {
            chars[count++] = (char)((char)(b & 31) << 6 | (char)(bytes[++i] & 63));
         } else if (i < length - 2) {
            chars[count++] = (char)((char)(b & 15) << 12 | (char)(bytes[++i] & 63) << 6 | (char)(bytes[++i] & 63));
         }
      }

      return new String(chars, 0, count);
   }

   private static String decryptString(int index, long key) {
      try {
         // The index and the low 15 bits of the key pick the slot, and each slot is decrypted only
         // once and then served from decryptedStrings.
         int slot = index ^ (int)(key & 32767L) ^ 0x9b6;
         if (decryptedStrings[slot] == null) {
            Object[] cipherParts;
            try {
               Long threadId = Thread.currentThread().getId();
               cipherParts = (Object[])cipherCache.get(threadId);
               if (cipherParts == null) {
                  cipherParts = new Object[3];
                  cipherParts[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                  cipherParts[1] = SecretKeyFactory.getInstance("DES");
                  cipherParts[2] = new IvParameterSpec(new byte[8]);
                  cipherCache.put(threadId, cipherParts);
               }
            } catch (Exception e) {
               throw new RuntimeException("com/intellij/a/a/k", e);
            }

            // The 64-bit key is split big-endian into the 8 DES key bytes, most significant byte
            // first.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)((int)(key >>> 56));

            for (int i = 1; i < 8; ++i) {
               keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
            }

            DESKeySpec spec = new DESKeySpec(keyBytes);
            SecretKey secretKey = ((SecretKeyFactory)cipherParts[1]).generateSecret(spec);
            ((Cipher)cipherParts[0]).init(2, secretKey, (IvParameterSpec)cipherParts[2]);
            // ISO-8859-1 maps each char back to exactly one byte, so the stored ciphertext string
            // round-trips to its bytes.
            byte[] encrypted = encryptedStrings[slot].getBytes("ISO-8859-1");
            decryptedStrings[slot] = decodeModifiedUtf8(((Cipher)cipherParts[0]).doFinal(encrypted));
         }

         return decryptedStrings[slot];
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Type erasure makes the cast unchecked, so checked exceptions escape undeclared; the
      // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees the
      // path end.
      throw (T) thrown;
   }

   static {
      try {
         // The string key and the date key both derive from decryptSeed; the date key is split
         // into its high 32 bits, bits 16..31 and bits 0..15 for makeDate.
         long key = decryptSeed ^ 0x24ea8cfa1a6eL;
         long dateKey = key ^ 0x3bccd0176675L;
         int dateKeyHigh = (int)(dateKey >>> 32);
         int dateKeyMid = (int)(dateKey << 32 >>> 48);
         int dateKeyLow = (int)(dateKey << 48 >>> 48);
         // cipherCache, encryptedStrings and decryptedStrings must all be set before the first
         // decryptString call, so this order cannot change.
         cipherCache = new HashMap(13);
         setCachedStrings((String[])null);
         Cipher encryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         byte[] param = new byte[8];
         param[0] = (byte)((int)(key >>> 56));

         for (int i = 1; i < 8; ++i) {
            param[i] = (byte)((int)(key << i * 8 >>> 56));
         }

         // Mode 2 is Cipher.DECRYPT_MODE, used with an all-zero IV.
         encryptor.init(2, keyFactory.generateSecret(new DESKeySpec(param)), new IvParameterSpec(new byte[8]));
         String[] stringbuff = new String[7];
         int count = 0;

         // Each packed block holds encrypted chunks, each preceded by its length
         String packed = "";
         int packedLength = "".length();
         int chunkLength = 24;
         int pos = -1;

         while (true) {
            // The pre-increment skips the length char before each chunk; the first chunk's length
            // is given up front, and each later length is the char just past the previous chunk.
            ++pos;
            String decrypted = decodeModifiedUtf8(encryptor.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
            stringbuff[count++] = decrypted;
            if ((pos += chunkLength) >= packedLength) {
               break;
            }

            chunkLength = packed.charAt(pos);
         }

         String packed2 = "";
         int packedLength2 = "".length();
         int chunkLength2 = 64;
         int pos2 = -1;

         while (true) {
            ++pos2;
            String decrypted = decodeModifiedUtf8(encryptor.doFinal(packed2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
            stringbuff[count++] = decrypted;
            if ((pos2 += chunkLength2) >= packedLength2) {
               break;
            }

            chunkLength2 = packed2.charAt(pos2);
         }

         // Seven slots are filled in total, and decryptString indexes them by slot number.
         encryptedStrings = stringbuff;
         decryptedStrings = new String[7];
         // Each modulus and exponent is a hex string decrypted from its slot.
         licenseModulus = new BigInteger(decryptString(27810, 0x32b782405c9f4fc5L ^ key), 16);
         licenseExponent = new BigInteger(decryptString(13610, 0x36debd9028a9964eL ^ key), 16);
         legacyModulus = new BigInteger(decryptString(12342, 0x3545c267608f1355L ^ key), 16);
         legacyExponent = new BigInteger(decryptString(23985, 0x4fc23fcf8062fed3L ^ key), 16);
         altModulus = new BigInteger(decryptString(30904, 0x535f7e61eb875bd8L ^ key), 16);
         altExponent = new BigInteger(decryptString(23985, 0x4fc23fcf8062fed3L ^ key), 16);
         // The cutoff dates are used by classifyDate, so they are built here before any key can be
         // parsed.
         cutoffDateA = makeDate(2003, 9, dateKeyHigh, (short)dateKeyMid, (short)dateKeyLow, 15);
         cutoffDateB = makeDate(2005, 4, dateKeyHigh, (short)dateKeyMid, (short)dateKeyLow, 1);
         cutoffDateC = makeDate(2006, 6, dateKeyHigh, (short)dateKeyMid, (short)dateKeyLow, 12);
         checksumModulus = new BigInteger(decryptString(7278, 0x6948a54db0813f0bL ^ key), 16);
         checksumExponent = new BigInteger(decryptString(23985, 0x4fc23fcf8062fed3L ^ key), 16);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }
}
