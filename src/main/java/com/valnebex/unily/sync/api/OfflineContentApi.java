package com.valnebex.unily.sync.api;

import com.valnebex.unily.offline.db.ManifestResponse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import org.jetbrains.annotations.NotNull;

/**
 * Both content paths are keyed by the user id, and deleteContent also needs the content id.
 * downloadResource takes a full URL instead of a path.
 */
public interface OfflineContentApi {
    @retrofit2.http.DELETE("api/v1/offline-content/{userID}/{contentId}")
    @NotNull
    Single<Response<ResponseBody>> deleteContent(@Path("userID") @NotNull String userId, @Path("contentId") @NotNull String contentId);

    @GET("/api/v1/offline-content/{userID}")
    @NotNull
    Single<ManifestResponse> fetchManifest(@Path("userID") @NotNull String userId);

    @GET
    @NotNull
    Single<ResponseBody> downloadResource(@retrofit2.http.Url @NotNull String url);
}
