/*
 * Downloads a URL's body into a byte array, returning null when the server reports no content
 * length or an IOException occurs, and the bytes read otherwise; downloads run one at a time.
 */
package com.obvevex.volumebooster.library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlDownloader {
    /**
     * The method lock and the inner block both use the UrlDownloader class object, so concurrent
     * callers wait for each other.
     */
    public static synchronized byte[] download(String urlStr) {
        byte[] fileBytes = new byte[0];
        synchronized (UrlDownloader.class) {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            try {
                urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                int fileSize = urlConnection.getContentLength();
                // A reported length of 0 skips the loop and returns an empty array, not null.
                if (fileSize == -1) {
                    fileBytes = null;
                } else {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] tempBytes = new byte[512];
                    int alreadyReadSize = 0;
                    // Reads in chunks of up to 512 bytes and never past fileSize; if the stream
                    // ends early the result is shorter than the reported length.
                    while (alreadyReadSize < fileSize) {
                        int readOnceSize = inputStream.read(tempBytes, 0, Math.min(tempBytes.length, fileSize - alreadyReadSize));
                        if (readOnceSize <= 0) {
                            break;
                        }
                        outputStream.write(tempBytes, 0, readOnceSize);
                        alreadyReadSize += readOnceSize;
                    }
                    fileBytes = outputStream.toByteArray();
                }
            } catch (IOException e) {
                fileBytes = null;
            } catch (Throwable e) {
            } finally {
                // The stream and the connection are released on every path.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return fileBytes;
    }
}
