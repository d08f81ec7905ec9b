/*
 * Stores Gson-serialized responses as one file per key in a folder under the app cache directory,
 * and reads them back only when the stored format version matches. Each file holds a bracketed
 * JSON header with the format version and the save time, followed directly by the response JSON.
 * saveDataToCache writes the header and body; loadDataFromCache splits the header off, checks its
 * version and returns the body as a successful Resource carrying the save time. Every public
 * method is synchronized on the instance, which also guards the shared metadata object whose
 * timestamp each save overwrites.
 */
package com.valnevio.livedata.cache;

import android.content.Context;

import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class DiskCache {

    private static final String TAG = "DiskCache";

    public static final String cacheFolderName = "ValnevioLiveDataSdkCache";
    /**
     * Written into every file header; loads reject headers holding another value, so raising it
     * makes every older file read as absent.
     */
    public static final int API_DISK_CACHE_VERSION = 1;

    private File cacheDir;
    private Gson gson;
    private MetaInfo meta;

    public DiskCache(Context context) {
        // The key is used directly as a file name inside this folder, so keys must be valid file
        // names.
        this.cacheDir = new File(context.getCacheDir(), cacheFolderName);
        // Creating the folder here lets saves open files in it directly; mkdirs leaves an existing
        // folder unchanged.
        this.cacheDir.mkdirs();

        this.gson = new GsonBuilder().create();

        // One MetaInfo is reused for every save, and only its timestamp changes between saves.
        this.meta = new MetaInfo();
        meta.version = API_DISK_CACHE_VERSION;
    }

    /**
     * Overwrites any earlier file for the key; a save at time 5000 writes a header like
     * [{version:1,timeStamp:5000}] followed by the response JSON.
     */
    public synchronized <T> void saveDataToCache(String key, T responseData) {
        try {
            String rawData = getJsonString(responseData);
            // Null means serialization failed after its retries, so any earlier file for the key
            // is left in place.
            if (rawData == null)
                return;

            File f = new File(this.cacheDir, key);

            FileOutputStream fos = new FileOutputStream(f);
            // The header must come first because readMetaInfoFromRawData ends it at the first ] in
            // the file.
            fos.write(getMetaString().getBytes());
            fos.write(rawData.getBytes());
            fos.close();
        } catch (Exception e) {
            Logger.e(TAG, null, e);
        }
    }

    // retries serialization after a GC when memory runs out
    private <T> String getJsonString(T responseData) {
        // Makes three attempts in all, waiting 500 ms after the first OutOfMemoryError and 1000 ms
        // after the second, and returns null if the third also fails. Exceptions other than
        // OutOfMemoryError from the first two attempts are not caught here and reach the caller's
        // catch.
        String rawData = null;
        try {
            rawData = gson.toJson(responseData);
        } catch (OutOfMemoryError e) {
            System.gc();
            Utils.sleep(500); // sleep 500ms
            try {
                rawData = gson.toJson(responseData);
            } catch (OutOfMemoryError e1) {
                System.gc();
                Utils.sleep(1000); // sleep 1000ms
                try {
                    rawData = gson.toJson(responseData);
                } catch (OutOfMemoryError e2) {
                    Logger.e(TAG, "We have OutOfMemoryError issue in getJsonString()");
                } catch (Exception e2) {
                    Logger.e(TAG, null, e2);
                }
            }
        }
        return rawData;
    }

    /**
     * Returns null when the file is missing or empty, the header is absent or has another version,
     * the body parses to null, or any exception occurs, so callers treat all of these as no cached
     * data.
     */
    public synchronized <T> Resource<T> loadDataFromCache(String key, Class<T> type) {
        try {
            File f = new File(this.cacheDir, key);
            if (f.exists() == false) {
                return null;
            }
            FileInputStream fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so lines are joined without them; the compact JSON Gson
            // writes by default escapes newlines inside strings, so the parsed data is unaffected.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            isr.close();
            String rowData = sb.toString();
            if (StringUtils.isNullOrEmpty(rowData)) {
                return null;
            }

            // The one-element array lets readMetaInfoFromRawData pass back the body with the
            // header removed, alongside the MetaInfo it returns.
            String[] tempRaw = new String[1];
            tempRaw[0] = rowData;

            MetaInfo meta = readMetaInfoFromRawData(tempRaw);
            // A header without a version leaves the field null, and comparing it with the int
            // constant throws a NullPointerException, which the catch below turns into null.
            if (meta == null || meta.version != API_DISK_CACHE_VERSION) {
                return null;
            }

            T responseData = gson.fromJson(tempRaw[0], type);
            if (responseData == null)
                return null;

            return Resource.success(responseData, meta.timeStamp);
        } catch (Exception e) {
            Logger.e(TAG, null, e);
            return null;
        }
    }

    /**
     * Same steps as the Class overload, but takes a Type so generic targets such as a
     * parameterized list can be read; T is whatever type the caller assigns the result to.
     */
    public synchronized <T> Resource<T> loadDataFromCache(String key, Type type) {
        try {
            File f = new File(this.cacheDir, key);
            if (f.exists() == false) {
                return null;
            }
            FileInputStream fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            isr.close();
            String rowData = sb.toString();
            if (StringUtils.isNullOrEmpty(rowData)) {
                return null;
            }

            String[] tempRaw = new String[1];
            tempRaw[0] = rowData;

            MetaInfo meta = readMetaInfoFromRawData(tempRaw);
            if (meta == null || meta.version != API_DISK_CACHE_VERSION) {
                return null;
            }

            T responseData = gson.fromJson(tempRaw[0], type);
            if (responseData == null)
                return null;

            return Resource.success(responseData, meta.timeStamp);
        } catch (Exception e) {
            Logger.e(TAG, null, e);
            return null;
        }
    }

    /**
     * delete returns false for a missing file and that result is dropped, so deleting an absent
     * key does nothing.
     */
    public synchronized void deleteData(String key) {
        File f = new File(this.cacheDir, key);
        f.delete();
    }

    // meta

    private String getMetaString() {
        // Stamping at this point makes each file record the time of its own save.
        meta.timeStamp = System.currentTimeMillis();
        return "[" + gson.toJson(meta) + "]";
    }

    private MetaInfo readMetaInfoFromRawData(String[] rawData) {
        // The header JSON holds only numbers, so it contains no ]. For [{...}]{body} the first ]
        // closes the header; an index of -1 (no bracket), 0 (body starts with ]) or 1 (empty
        // brackets) gives null.
        int metaRawEndIndex = rawData[0].indexOf("]");
        if (metaRawEndIndex <= 1)
            return null;

        String metaString = rawData[0].substring(1, metaRawEndIndex);
        MetaInfo meta = gson.fromJson(metaString, MetaInfo.class);
        if (meta != null) {
            // The body is cut off only when the header parsed, so a null return leaves the input
            // string untouched.
            rawData[0] = rawData[0].substring(metaRawEndIndex + 1);
        }
        return meta;
    }

    /**
     * Gson writes and reads these two fields as the file header.
     */
    private class MetaInfo {
        Integer version;
        long timeStamp;
    }
}
