/*
 * Receives the row id of a queued insert, or -1 when the insert failed.
 */
package in.netcore.smartechfcm.g;

public interface InsertCallback {
    void onResult(long result);
}
