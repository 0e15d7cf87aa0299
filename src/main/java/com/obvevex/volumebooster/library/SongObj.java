/*
 * Holds one song's metadata in public fields, with no behaviour.
 */
package com.obvevex.volumebooster.library;

public class SongObj {
    public long id;
    public long duration;
    public String title;
    public String artist;
    public String album;
    public String displayName;
    public String data;
    public long idAlbum;
}
