/*
 * Computes lowercase hex MD5 digests in two ways. encryption is hand-written: it cuts the input
 * bytes into 64-byte blocks, pads the tail, and feeds each block to processBlock, which updates
 * the shared static state array in place. toWords turns each block into sixteen little-endian
 * words, and roundFunction supplies the per-round bitwise mix. stringToMD5 instead asks
 * MessageDigest and zero-pads the hex, so both produce 32 characters.
 */
package org.cocos2dx.javascript.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * Starting values of the four chaining words, restored at the start of every encryption call.
     */
    static final long INIT_A = 0x67452301L;
    static final long INIT_B = 0xEFCDAB89L;
    static final long INIT_C = 0x98BADCFEL;
    static final long INIT_D = 0x10325476L;
    /**
     * Shared by every call; processBlock reads and writes it, and encryption prints it at the end.
     */
    private static long[] state = {INIT_A, INIT_B, INIT_C, INIT_D};

    /**
     * Per-step additive constants indexed [round][step]; negative entries are signed ints widened
     * to long, and the later 0xFFFFFFFFL masks keep only their low 32 bits.
     */
    static final long[][] sineTable = {
            {-680876936, -389564586, 606105819, -1044525330, -176418897, 1200080426, -1473231341, -45705983, 1770035416, -1958414417, -42063, -1990404162, 1804603682, -40341101, -1502002290, 1236535329},
            {-165796510, -1069501632, 643717713, -373897302, -701558691, 38016083, -660478335, -405537848, 568446438, -1019803690, -187363961, 1163531501, -1444681467, -51403784, 1735328473, -1926607734},
            {-378558, -2022574463, 1839030562, -35309556, -1530992060, 1272893353, -155497632, -1094730640, 681279174, -358537222, -722521979, 76029189, -640364487, -421815835, 530742520, -995338651},
            {-198630844, 1126891415, -1416354905, -57434055, 1700485571, -1894986606, -1051523, -2054922799, 1873313359, -30611744, -1560198380, 1309151649, -145523070, -1120210379, 718787259, -343485551}};

    /**
     * 16个M中元素的排列顺序
     */
    final static int[][] messageIndex = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            {1, 6, 11, 0, 5, 10, 15, 4, 9, 14, 3, 8, 13, 2, 7, 12},
            {5, 8, 11, 14, 1, 4, 7, 10, 13, 0, 3, 6, 9, 12, 15, 2},
            {0, 7, 14, 5, 12, 3, 10, 1, 8, 15, 6, 13, 4, 11, 2, 9}};
    /**
     * 每一步的位移量
     */
    final static int[][] shiftAmounts = {
            {7, 12, 17, 22},
            {5, 9, 14, 20},
            {4, 11, 16, 23},
            {6, 10, 15, 21}};

    /**
     * Returns 32 hex characters built from the four state words after every padded block has been
     * processed.
     */
    public static String encryption(String msgStr) {
        // 每次计算前重置状态
        state = new long[]{INIT_A, INIT_B, INIT_C, INIT_D};
        // getBytes() uses the platform default charset, so non-ASCII text can give different
        // bytes, and so different digests, under different defaults.
        byte[] msg = msgStr.getBytes();
        int length = msg.length;
        long bitLength = length << 3;//补位之前的二进制数组长度（位为单位），第0-64位

        //第一步 填充 处理最后长度小于512位的块
        byte[] lastBytes = new byte[64];//（一个消息块的二进制位长度为512位，转成字节是64）
        // Number of complete 64-byte blocks; for example a 100-byte input gives N = 1 and over =
        // 36.
        int N = length / 64;
        for (int i = 0; i < N; i++) {
            // i << 6 is the byte offset i * 64 of block i.
            long[] M = toWords(msg, i << 6);//取前N个满块去做运算  转成4个字节的长度的整型，这样物理内存低位存高位
            processBlock(M);//每个块做四轮（轮同一种变换）运算
        }
        int over = length % 64;
        //将最后的小于512bit的数据,放到字节数组里面，准备拼接信息
        for (int j = 0; j < over; j++) {
            lastBytes[j] = msg[length - over + j];
        }

        //第二步 拼接 bitlength
        if (over < 56) {//最后剩下的byte字节小于56  需进行拼接 atlast 8
            lastBytes[over] = (byte) 0x80;
            for (int i = 1; i < 56 - over; i++) {
                lastBytes[over + i] = 0;
            }
            // The length goes in low byte first, filling bytes 56 to 63.
            for (int i = 0; i < 8; i++) {//bitlength 分8个字节写入
                lastBytes[56 + i] = (byte) (bitLength & 0xFF);
                bitLength >>= 8;
            }
            long[] M = toWords(lastBytes, 0);
            processBlock(M);
        } else {//要多进行一次运算
            lastBytes[over] = (byte) 0x80;
            for (int i = over + 1; i < 64; i++) {
                lastBytes[i] = 0;
            }
            long[] M = toWords(lastBytes, 0);
            processBlock(M);
            // Clears the data and marker left from the previous block so the second block holds
            // only zeros and the length.
            for (int i = 0; i < 56; i++) {
                lastBytes[i] = 0;
            }
            for (int i = 0; i < 8; i++) {//bitlength 分8个字节写入
                lastBytes[56 + i] = (byte) (bitLength & 0xFF);
                bitLength >>= 8;
            }
            M = toWords(lastBytes, 0);
            processBlock(M);
        }

        // Each word is printed low byte first; for example a word of 0x67452301 prints as
        // "01234567".
        String result = "";
        result += String.format("%02x", (state[0] & 0xFF));
        result += String.format("%02x", ((state[0] & 0xFF00) >> 8));
        result += String.format("%02x", ((state[0] & 0xFF0000) >> 16));
        // 0xFF000000 is an int literal that sign-extends to long, but processBlock leaves each
        // state word below 2^32, so the shifted result is still one byte.
        result += String.format("%02x", ((state[0] & 0xFF000000) >> 24));

        for (int i = 1; i < 4; i++) {
            result += String.format("%02x", (state[i] & 0xFF));
            result += String.format("%02x", ((state[i] & 0xFF00) >> 8));
            result += String.format("%02x", ((state[i] & 0xFF0000) >> 16));
            result += String.format("%02x", ((state[i] & 0xFF000000) >> 24));
        }
        return result;
    }

    /**
     * Reads 16 little-endian 32-bit words starting at offset mark, so block must hold at least
     * mark + 64 bytes; bytes 61 62 63 80 become 0x80636261.
     */
    private static long[] toWords(byte[] block, int mark) {
        long[] words = new long[16];
        for (int i = 0; i < words.length; i++) {
            words[i] = (toUnsigned(block[i * 4 + mark]) |
                    (toUnsigned(block[i * 4 + 1 + mark]) << 8) |
                    (toUnsigned(block[i * 4 + 2 + mark]) << 16) |
                    (toUnsigned(block[i * 4 + 3 + mark]) << 24));
        }
        return words;
    }

    /**
     * Runs 64 steps over the current state and then adds the saved starting words back. Between
     * steps the words may grow past 32 bits, but every use masks them to the low 32 bits, so
     * results stay correct modulo 2^32.
     */
    private static void processBlock(long[] M) {
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];

        for (int i = 0; i < 4; i++) {//四轮
            // Each step adds the round function, the message word chosen by messageIndex and the
            // step constant to A.
            for (int j = 0; j < 16; j++) {
                // The mask is needed because ~ in roundFunction() sets bits above 31 in a long.
                state[0] += ((roundFunction(i, state[1], state[2], state[3]) & 0xFFFFFFFFL)
                        + M[messageIndex[i][j]]
                        + sineTable[i][j]);
                // Rotates the low 32 bits of A left by the step's shift, which cycles through four
                // amounts per round, then adds B.
                state[0] = state[1] +
                        ((((state[0] & 0xFFFFFFFFL) << shiftAmounts[i][j % 4]) |
                                (((state[0] & 0xFFFFFFFFL) >>> (32 - shiftAmounts[i][j % 4])))));

                // Moves the registers around so that (A, B, C, D) becomes (old D, new value, old
                // B, old C) for the next step.
                long temp = state[3];
                state[3] = state[2];
                state[2] = state[1];
                state[1] = state[0];
                state[0] = temp;
            }
        }

        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

        // Masks each word to an unsigned 32-bit value, so the next block and the hex output see
        // proper words.
        for (int i = 0; i < 4; i++) {
            state[i] = state[i] & 0xFFFFFFFFL;
        }
    }

    /**
     * Uses the library digest of the default-charset bytes instead of the hand-written rounds.
     */
    public static String stringToMD5(String str) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one so callers need no try block.
            throw new RuntimeException("没有这个md5算法！");
        }
        // The signum of 1 keeps the number positive, but toString(16) drops leading zeros; a
        // digest whose first byte is 0x0a gives 31 characters here.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // Prepends zeros until the text is exactly 32 characters long.
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /**
     * 把a转成无符号整数
     */
    private static long toUnsigned(byte a) {
        // Masks off sign extension; for example byte -128 becomes 128 (0x80).
        if (a < 0) {
            return a & 0xFF;
        }
        return a;
    }

    /**
     * Chooses the bitwise mix for rounds 0 to 3. Any other round falls through and returns 0, but
     * processBlock only passes 0 to 3.
     */
    private static long roundFunction(int round, long x, long y, long z) {
        long result = 0;
        switch (round) {
            case 0:
                // (x & y) | ((~x) & z)
                result = (x & y) | ((~x) & z);
                break;
            case 1:
                // (x & z) | (y & (~z))
                result = ((x & z) | (y & (~z)));
                break;
            case 2:
                // x ^ y ^ z
                result = (x ^ y ^ z);
                break;
            case 3:
                // y ^ (x | (~z))
                result = (y ^ (x | (~z)));
                break;
        }
        return result;
    }
}
