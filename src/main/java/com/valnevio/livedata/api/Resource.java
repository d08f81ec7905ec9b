/*
 * Immutable record of a value with its load state. The overloads that take another Resource copy
 * its data and timestamp, so a refresh can go from loading to success or error and keep the cached
 * data and its write time. A null source gives null data and a null timestamp.
 */
package com.valnevio.livedata.api;

import androidx.annotation.Nullable;

/**
 * A value with its load state, the error text and, when it came from the disk cache, the time it
 * was written.
 */
public class Resource<T> {

    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    @Nullable
    public final Long timeStamp;

    public Resource(Status status, @Nullable T data, @Nullable String message, @Nullable Long timeStamp) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(@Nullable T data, long timeStamp) {
        return new Resource<>(Status.SUCCESS, data, null, timeStamp);
    }

    /**
     * Success with the data and time stamp of another resource (null gives no data).
     */
    public static <T> Resource<T> success(@Nullable Resource<T> resource) {
        return new Resource<>(Status.SUCCESS, dataOf(resource), null, timeOf(resource));
    }

    public static <T> Resource<T> error() {
        return new Resource<>(Status.ERROR, null, null, null);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg, null);
    }

    /**
     * Keeps the earlier data so it can still be shown. For example, error("timeout",
     * loading(cached)) has the data and timestamp of cached.
     */
    public static <T> Resource<T> error(String msg, @Nullable Resource<T> resource) {
        return new Resource<>(Status.ERROR, dataOf(resource), msg, timeOf(resource));
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    public static <T> Resource<T> loading(@Nullable Resource<T> resource) {
        return new Resource<>(Status.LOADING, dataOf(resource), null, timeOf(resource));
    }

    private static <T> T dataOf(@Nullable Resource<T> resource) {
        return resource == null ? null : resource.data;
    }

    private static Long timeOf(@Nullable Resource<?> resource) {
        return resource == null ? null : resource.timeStamp;
    }

    /** Loading is over, whatever its outcome. */
    public boolean isFinished() {
        // Both SUCCESS and ERROR count as finished.
        return status != Status.LOADING;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    /** Succeeded with data to use. */
    public boolean isReady() {
        // A success with null data is successful but not ready.
        return status == Status.SUCCESS && data != null;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", message='" + message + "', data=" + data + ", timeStamp=" + timeStamp + '}';
    }
}
