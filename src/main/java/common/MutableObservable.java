package common;

/**
 * An Observable its owner sets values on.
 */
public class MutableObservable<T> extends Observable<T> {
}
