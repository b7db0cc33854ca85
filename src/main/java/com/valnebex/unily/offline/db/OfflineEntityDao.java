/*
 * Declares RxJava access to stored offline entities: insertAll and updateAll take
 * OfflineReadingContent, updateState, updateDeletedFlag and updateReadFlag take small state
 * objects, and clear and deleteByIds remove rows. Most writes emit one Integer through a Single,
 * insertAll a list of Longs; observeAll streams the whole list, getById is a Maybe that can
 * complete empty, and getAll reads once.
 */
package com.valnebex.unily.offline.db;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OfflineEntityDao {
    @NotNull
    Single<List<Long>> insertAll(@NotNull OfflineReadingContent... contents);

    @NotNull
    Single<Integer> clear();

    @NotNull
    Single<Integer> deleteByIds(@NotNull List<String> ids);

    @NotNull
    Single<Integer> updateAll(@NotNull OfflineReadingContent... contents);

    @NotNull
    Observable<List<OfflineEntity>> observeAll();

    @NotNull
    Maybe<OfflineEntity> getById(@NotNull String contentIdentifier);

    @NotNull
    Single<Integer> updateState(@NotNull DownloadState... states);

    @NotNull
    Single<Integer> updateDeletedFlag(@NotNull IsDeletedState... isDeletedStates);

    @NotNull
    Single<Integer> updateReadFlag(@NotNull IsReadState... isReadStates);

    @NotNull
    Single<List<OfflineEntity>> getAll();
}
