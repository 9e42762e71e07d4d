/*
 * Callback contract with one method that receives a failure's exception.
 */
package app.push.action;

public abstract class ErrorCallback {
    public abstract void onError(Exception e);
}
