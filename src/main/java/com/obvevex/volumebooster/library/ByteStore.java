package com.obvevex.volumebooster.library;

/**
 * Byte arrays stored by name. A read returns null when the name is absent.
 */
public interface ByteStore {
    public void meThod(String filename, byte[] data);
    public byte[] meThod(String filename);
    public boolean GetBytes(String filename);
}
