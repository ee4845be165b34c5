/*
 * A mutable holder that starts with only a URL and payload and gains a row id and status once the
 * request is stored.
 */
package in.netcore.smartechfcm.model;

/**
 * One request waiting to be sent: its URL, its JSON payload and, once stored, the row that holds
 * it and that row's status (1 while an upload runs).
 */
public class PendingRequest {

    public String url;
    public String data;
    /**
     * Stays -1 until setId or the four-argument constructor records a stored row, so -1 marks a
     * request that is not stored yet.
     */
    public Long rowId = Long.valueOf(-1);
    /**
     * Null for a request built with only a URL and payload.
     */
    public Integer status;

    public PendingRequest(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public PendingRequest(String url, String data, int rowId, Integer status) {
        this(url, data);
        this.rowId = Long.valueOf(rowId);
        this.status = status;
    }

    public void setId(long rowId) {
        this.rowId = rowId;
    }

    public Long getRowId() {
        return rowId;
    }
}
