/*
 * Both flags start false and are set by SyncProcessor.process.
 */
package in.netcore.smartechfcm.sync;

/**
 * What a missed-push poll decided: whether polling stays on, and whether it must be scheduled
 * again because its frequency changed.
 */
public class SyncResult {
    public boolean enabled;
    public boolean reschedule;
}
