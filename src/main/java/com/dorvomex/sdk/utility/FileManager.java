/*
 * Stores and looks up files in a dedicated subfolder of the app cache directory. Every method
 * resolves paths through dorvomexCacheDirectory, which rebuilds the folder from the held Context
 * and creates it when absent, so no setup call is needed first. Failures are logged rather than
 * thrown, and listFiles also logs a file table and native heap figures.
 */
package com.dorvomex.sdk.utility;

import android.content.Context;
import android.os.Debug;

import com.dorvomex.sdk.configuration.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every path handed to this class resolves under the "dorvomex" folder inside the app cache
 * directory, which is created on first use.
 */
public class FileManager {
    private static final String DORVOMEX = "dorvomex";

    private Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public void writeStringToFile(String path, String data) {
        // Any existing file is overwritten; for a nested path whose parent folder is missing, the
        // open fails and the failure is only logged.
        File outputFile = new File(dorvomexCacheDirectory(), File.separator + path);
        try {
            FileOutputStream stream = new FileOutputStream(outputFile);
            // Uses the platform default charset.
            stream.write(data.getBytes());
            stream.close();
        } catch (IOException e) {
            Logger.error("Unable to write file " + outputFile.getAbsolutePath() + ": " + e.getMessage());
        }
    }

    public String urlForRelativePath(String path) {
        String url = null;
        try {
            File f = new File(dorvomexCacheDirectory(), File.separator + path);
            // A missing file and a failed check both yield null.
            if (f.exists()) {
                url = f.toURI().toString();
            }
        } catch (Throwable e) {
            Logger.debug("Unable to check if file " + path + " exists: " + e.getMessage());
        }
        return url;
    }

    public String[] fileNames() {
        return dorvomexCacheDirectory().list();
    }

    public List<String> listFiles() {
        List<String> result = new ArrayList();

        long now = System.currentTimeMillis();
        Logger.debug("Files on phone:");
        for (File f : dorvomexCacheDirectory().listFiles()) {
            // Age is shown in whole minutes by integer division, e.g. a file modified 150000 ms
            // ago shows 2.
            Logger.debug(String.format("    %-80s %-10s bytes %d minutes ago", f.getName(), f.length(),
                                   (now - f.lastModified()) / (1000 * 60)));
            result.add(f.getName());
        }
        displayMemoryUsage();
        return result;
    }

    public static String displayMemoryUsage() {
        // Byte counts are shown in MB, e.g. 52428800 bytes prints 50.00.
        String result = String.format("    Total heap available: %.2f MB (%.2f allocated|%.2f free)",
                         Debug.getNativeHeapSize() / 1024.0 / 1024.0,
                         Debug.getNativeHeapAllocatedSize() / 1024.0 / 1024.0,
                         Debug.getNativeHeapFreeSize() / 1024.0 / 1024.0);
        Logger.debug(result);
        return result;
    }

    //On most sdk versions that's going to be path "$phone/cache/dorvomex"
    public File dorvomexCacheDirectory() {
        // Runs on every access, so a folder removed while the app runs is created again on next
        // use.
        File dorvomexDir = new File(context.getCacheDir(), File.separator + DORVOMEX);
        if (!dorvomexDir.exists()) {
            dorvomexDir.mkdirs();
        }

        return dorvomexDir;
    }
}
