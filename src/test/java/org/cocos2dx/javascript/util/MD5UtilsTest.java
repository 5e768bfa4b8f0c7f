/*
 * Checks that MD5Utils.encryption and MD5Utils.stringToMD5 both match the JDK's MD5 as 32
 * lowercase hex digits, for input lengths around the 56-byte padding and 64-byte block boundaries.
 */
package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class MD5UtilsTest {

    private static String expected(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        // Signum 1 keeps the digest positive, and %032x restores the leading zeros that BigInteger
        // drops.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void bothDigestsAreStandardAroundTheBlockBoundaries() throws Exception {
        assertEquals("3b0c8ac703f828b04c6c197006d17218", MD5Utils.encryption("a".repeat(56)));
        for (int length : new int[]{0, 1, 55, 56, 57, 63, 64, 65, 119, 120, 121, 128, 130}) {
            String text = "abcdefghij".repeat(13).substring(0, length);
            assertEquals("length " + length, expected(text), MD5Utils.encryption(text));
            assertEquals("length " + length, expected(text), MD5Utils.stringToMD5(text));
        }
    }
}
