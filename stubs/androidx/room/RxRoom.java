// Stands in for androidx.room.RxRoom (room-rxjava2, not served for room-runtime 2.2.5): queries as
// Rx streams, watching the tables through the database's InvalidationTracker.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
    // Runs the query on subscribe and again each time one of the tables changes, until disposed.
    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction, String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        return Observable.<Boolean>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(true);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(true);
        }).subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).flatMapMaybe(changed -> Maybe.fromCallable(callable));
    }

    // Fails with EmptyResultSetException when the query gives null.
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(() -> {
            T result = callable.call();
            if (result == null) throw new EmptyResultSetException("Query returned empty result set");
            return result;
        });
    }
}
