// Stand-in for a library response-handler role that PurchaseAcknowledger carries (no members are called).
package handlers;

public interface ResponseHandler {
}
