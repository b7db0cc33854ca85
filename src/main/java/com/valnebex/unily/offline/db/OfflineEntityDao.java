package com.valnebex.unily.offline.db;

import d.a.j_2;
import d.a.m;
import d.a.t;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * insertAll yields one Long row id per item. The other writes yield an Integer count of changed
 * rows. Varargs parameters also accept zero items.
 */
public interface OfflineEntityDao {
    @NotNull
    t<List<Long>> insertAll(@NotNull OfflineReadingContent... contents);

    @NotNull
    t<Integer> clear();

    @NotNull
    t<Integer> deleteByIds(@NotNull List<String> list);

    @NotNull
    t<Integer> updateAll(@NotNull OfflineReadingContent... contents);

    @NotNull
    m<List<OfflineEntity>> observeAll();

    @NotNull
    j_2<OfflineEntity> observeById(@NotNull String str);

    @NotNull
    t<Integer> insertEntries(@NotNull DownloadStateUpdate... states);

    @NotNull
    t<Integer> deleteEntries(@NotNull IsDeletedState... isDeletedStates);

    @NotNull
    t<Integer> deleteContents(@NotNull IsReadState... isReadStates);

    @NotNull
    t<List<OfflineEntity>> getAll();
}
