package support;

/**
 * The owner handed to ExceptionRethrower.
 */
public interface OwnerRef {
}
