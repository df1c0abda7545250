package com.quatator.library.utils;

import net.jpountz.lz4.LZ4Factory;

/**
 * LZ4 helpers for the robot map data (one LZ4 block per map frame).
 */
public class Lz4Util {

    /**
     * Decompresses one LZ4 block whose decompressed size is at most maxLen bytes and returns
     * exactly the decompressed bytes.
     */
    public static byte[] safeDecompressorByte(byte[] src, int maxLen) {
        return LZ4Factory.fastestInstance().safeDecompressor().decompress(src, maxLen);
    }
}
