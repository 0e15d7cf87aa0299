/*
 * Stores and fetches byte arrays by name; FileByteStore keeps each in a file.
 */
package com.obvevex.volumebooster.library;

public interface ByteStore {
    public void write(String filename, byte[] data);
    public byte[] read(String filename);
    public boolean exists(String filename);
}
