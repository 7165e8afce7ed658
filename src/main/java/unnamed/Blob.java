/*
 * Empty marker type, the value taken by bindBlob and writeBlob.
 */
package unnamed;

public interface Blob {
}
