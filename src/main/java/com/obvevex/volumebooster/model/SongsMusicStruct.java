/*
 * Holds one song's metadata as mutable fields with plain getters and setters, and exposes two
 * shared comparators for sorting song lists. Both comparators read fields through the getters and
 * need them non-null, since String.compareTo and Long.compareTo throw NullPointerException on a
 * null argument or receiver.
 */
package com.obvevex.volumebooster.model;

import java.util.Comparator;

public class SongsMusicStruct{
    private String namePlaylist;
    /**
     * Selection flag, read and written only through getSeleted and setSeleted.
     */
    private boolean isSelect;
    private Long idAlbum;
    private String mDisplay;
    private Long idSong;
    private String mAlbum;
    /**
     * Compared by mComparatorBySize; it is a boxed Long, so it stays null until setDurationSong is
     * called.
     */
    private Long durationSong;
    private String nameArtist;
    private String nameSong;
    private String songPath;

    public String getNamePlaylist() {
        return namePlaylist;
    }

    public void setNamePlaylist(String namePlaylist) {
        this.namePlaylist = namePlaylist;
    }

    public boolean getSeleted() {
        return isSelect;
    }

    public void setSeleted(boolean seleted) {
        isSelect = seleted;
    }

    public Long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(Long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String mDisplay) {
        this.mDisplay = mDisplay;
    }

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    public void setDurationSong(Long durationSong) {
        this.durationSong = durationSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }


    /**
     * Orders by song name ascending and breaks ties by artist name; for two songs both named
     * "Intro" by artists "Ana" and "Ben", Ana sorts first.
     */
    public static Comparator<SongsMusicStruct> mComparatorByName = new Comparator<SongsMusicStruct>() {
        @Override
        public int compare(SongsMusicStruct o1, SongsMusicStruct o2) {
            return o1.getNameSong().compareTo(o2.getNameSong()) == 0
                    ? (o1.getNameArtist().compareTo(o2.getNameArtist()))
                    :(o1.getNameSong().compareTo(o2.getNameSong()));
        }
    };

    /**
     * Orders by duration descending, because the negation reverses Long's natural order, and
     * breaks equal durations by song name ascending; durations 300 and 200 compare as 1, which is
     * negated to -1, so the 300 song sorts first.
     */
    public static Comparator<SongsMusicStruct> mComparatorBySize = new Comparator<SongsMusicStruct>() {
        @Override
        public int compare(SongsMusicStruct o1, SongsMusicStruct o2) {
            return o1.getDurationSong().compareTo(o2.getDurationSong()) == 0
                    ? (o1.getNameSong().compareTo(o2.getNameSong()))
                    :(-o1.getDurationSong().compareTo(o2.getDurationSong()));
        }
    };
}
