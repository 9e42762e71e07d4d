/*
 * Marker type with no methods; SendEventCallback casts its instances to EventJobCallback.
 */
package ads.bridge;

public interface ResponseTarget {
}
