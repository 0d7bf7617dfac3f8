/*
 * Holds one value and calls each observer synchronously, on the setting thread, with every value
 * set, even an equal one.
 */
package common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its observers of every new value set on it.
 */
public class Observable<T> {

    public interface Observer<T> {
        void onChanged(T value);
    }

    /**
     * Copy-on-write lets an observer add or remove observers during setValue without breaking the
     * loop, which iterates a snapshot.
     */
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : observers) {
            observer.onChanged(value);
        }
    }

    public void addObserver(Observer<T> observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
