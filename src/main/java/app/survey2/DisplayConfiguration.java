package app.survey2;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Runs a load in the background; its result is handed on when it completes.
 */
public final class DisplayConfiguration {

    private DisplayConfiguration() {
    }

    public static <T> CompletableFuture<T> fromCallable(Callable<T> source) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return source.call();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
    }
}
