/*
 * Holds a numeric code and its message in two public mutable fields.
 */
package in.netcore.smartechfcm.n;

public class CodeMessage {

    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
