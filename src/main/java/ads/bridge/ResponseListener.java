/*
 * Receives the outcome of a banner request: the body on success, or the exception on failure.
 */
package ads.bridge;

public interface ResponseListener {
    void onReadyResponse(String body);
    void onFailureResponse(Exception e);
}
