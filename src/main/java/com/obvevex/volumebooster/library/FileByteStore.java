/*
 * Keeps each named byte array as a file in the app's internal files directory and uses the name as
 * the file name, so a name must not contain a path separator. write and read print their errors
 * instead of passing them up. read gives null when the file is missing or cannot be read.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileByteStore implements ByteStore {
    private Context context;

    public FileByteStore(Context context) {
        this.context = null;
        this.context = context;
    }

    @Override
    public final void write(String name, byte[] data) {
        Exception error;
        writeAttempt:
        {
            FileOutputStream outputStream = null;
            try {
                // Mode 0 is MODE_PRIVATE, which replaces any existing file of the same name.
                outputStream = this.context.openFileOutput(name, 0);
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception e) {
                error = e;
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                }
                // Leaving the labelled block skips the normal close and goes to the cleanup below
                // with error set.
                break writeAttempt;
            }

            try {
                outputStream.close();
                // Only a write, flush and close that all succeed return here without cleanup.
                return;
            } catch (Exception e) {
                error = e;
            }
        }

        Exception failure = error;

        // Remove a partially written file.
        try {
            if (this.exists(name)) {
                this.context.deleteFile(name);
            }
        } catch (Exception deleteError) {
            deleteError.printStackTrace();
        }

        failure.printStackTrace();
    }

    @Override
    public final byte[] read(String name) {
        if (this.exists(name)) {
            try (FileInputStream inputStream = this.context.openFileInput(name)) {
                // The buffer is sized from available() and filled by a single read call.
                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public final boolean exists(String name) {
        return this.context.getFileStreamPath(name).exists();
    }
}
