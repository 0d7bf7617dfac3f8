package app.survey2;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Runs a load in the background; its result is handed on when it completes (to subscribe's
 * first consumer, or its failure to the second).
 */
public final class DisplayConfiguration {

    private DisplayConfiguration() {
    }

    public static <T> Task<T> fromCallable(Callable<T> source) {
        Task<T> task = new Task<>();
        CompletableFuture.runAsync(() -> {
            try {
                task.complete(source.call());
            } catch (Exception e) {
                task.completeExceptionally(new CompletionException(e));
            }
        });
        return task;
    }

    public static final class Task<T> extends CompletableFuture<T> {
        public void subscribe(java.util.function.Consumer<T> onSuccess, java.util.function.Consumer<Throwable> onError) {
            whenComplete((result, error) -> {
                if (error == null) onSuccess.accept(result);
                else onError.accept(error);
            });
        }
    }
}
