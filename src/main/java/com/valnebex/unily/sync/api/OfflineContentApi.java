package com.valnebex.unily.sync.api;

import com.valnebex.unily.offline.db.ManifestResponse;

import d.a.t;

import h.d0;

import k.m;
import k.s.d_2;
import k.s.o;

import org.jetbrains.annotations.NotNull;

/**
 * Both content paths are keyed by the user id, and fetchContentItem also needs the content id.
 * downloadResource takes a full URL instead of a path.
 */
public interface OfflineContentApi {
    @k.s.a_2("api/v1/offline-content/{userID}/{contentId}")
    @NotNull
    t<m<d0>> fetchContentItem(@o("userID") @NotNull String userId, @o("contentId") @NotNull String contentId);

    @d_2("/api/v1/offline-content/{userID}")
    @NotNull
    t<ManifestResponse> fetchManifest(@o("userID") @NotNull String userId);

    @d_2
    @NotNull
    t<d0> downloadResource(@k.s.t @NotNull String url);
}
