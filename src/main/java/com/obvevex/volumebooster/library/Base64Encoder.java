/*
 * Encodes bytes as Base64 text bytes: each group of 3 input bytes becomes four 6-bit indices into
 * ENCODE_TABLE, and a last group of 1 or 2 bytes is padded out to four output bytes with the value
 * 61.
 */
package com.obvevex.volumebooster.library;

public class Base64Encoder {
    private static final byte[] ENCODE_TABLE = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    /**
     * Every entry is -1 except the 64 set in the static block, which map three ranges and two
     * single values onto 0 to 63.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 65; i <= 90; i++) {
            DECODE_TABLE[i] = (byte) ((i - 65) + 0);
        }
        for (int i = 97; i <= 122; i++) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 48; i <= 57; i++) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
    }

    public static byte[] encode(byte[] data) {
        int remainder = data.length % 3;
        int length = data.length / 3;
        // Output length is always a multiple of 4: 6 input bytes give 8, and 5 bytes (remainder 2,
        // one full group) give (1 + 1) * 4 = 8; an empty array gives an empty result and neither
        // tail branch runs.
        byte[] encoded = new byte[remainder == 0 ? (data.length * 4) / 3 : (length + 1) * 4];
        int i = 0;
        // the trailing group is written into the last four bytes
        int write = encoded.length - 4;
        for (int i2 = 0; i2 < data.length - remainder; i2 += 3) {
            // & 255 turns a signed byte such as -1 into 255; each & 63 then keeps 6 bits: the top
            // 6 of b0, its low 2 with the high 4 of b1, b1's low 4 with b2's top 2, and b2's low
            // 6.
            int b0 = data[i2] & 255;
            int b1 = data[i2 + 1] & 255;
            int b2 = data[i2 + 2] & 255;
            encoded[i] = ENCODE_TABLE[(b0 >>> 2) & 63];
            encoded[i + 1] = ENCODE_TABLE[((b0 << 4) | (b1 >>> 4)) & 63];
            encoded[i + 2] = ENCODE_TABLE[((b1 << 2) | (b2 >>> 6)) & 63];
            encoded[i + 3] = ENCODE_TABLE[b2 & 63];
            i += 4;
        }
        if (remainder == 1) {
            int last = data[data.length - 1] & 255;
            encoded[write] = ENCODE_TABLE[(last >>> 2) & 63];
            encoded[write + 1] = ENCODE_TABLE[((last << 4) & 63)];
            encoded[write + 2] = 61;
            encoded[write + 3] = 61;
        } else if (remainder == 2) {
            int b0 = data[data.length - 2] & 255;
            int b1 = data[data.length - 1] & 255;
            encoded[write] = ENCODE_TABLE[(b0 >>> 2) & 63];
            encoded[write + 1] = ENCODE_TABLE[((b0 << 4) | (b1 >>> 4)) & 63];
            encoded[write + 2] = ENCODE_TABLE[(b1 << 2) & 63];
            encoded[write + 3] = 61;
        }
        return encoded;
    }
}
