/*
 * When run, throws the stored exception wrapped in a RuntimeException, so it surfaces on whichever
 * thread executes this Runnable.
 */
package app.crash;

import support.OwnerRef;

public class ExceptionRethrower implements Runnable {
    public final Exception exception;

    public ExceptionRethrower(OwnerRef ownerRef, Exception exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        throw new RuntimeException(exception);
    }
}
