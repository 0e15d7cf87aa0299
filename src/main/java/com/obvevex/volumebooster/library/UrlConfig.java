/*
 * Static upload settings: an on/off switch, primary and backup server addresses grouped in
 * serverUrls, and a size limit.
 */
package com.obvevex.volumebooster.library;

public class UrlConfig {

    public static boolean enableUpload = true;
    public static String emptyString = "";

    public static String primaryHost = "http://";
    public static String backupHost = "http://";
    /**
     * The array takes the host values at class initialisation; reassigning the hosts later does
     * not change it.
     */
    public static String[] serverUrls = new String[]{primaryHost, backupHost};

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static long maxFileSize = 2 * 1024 * 1024l;
}
