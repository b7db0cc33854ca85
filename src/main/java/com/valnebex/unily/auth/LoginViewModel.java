/*
 * Holds the same two payload-free one-time event streams as HomeViewModel, cancel and retry, each
 * under two getter names. postRetry and postCancel hand the matching field to
 * BaseViewModel.postEvent, and observers subscribe through the getters.
 */
package com.valnebex.unily.auth;

import androidx.lifecycle.LiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.OneTimeEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class LoginViewModel extends BaseViewModel {
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> cancelEvents = new androidx.lifecycle.MutableLiveData<>();
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> retryEvents = new androidx.lifecycle.MutableLiveData<>();

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getFirstEvent() {
        return this.cancelEvents;
    }

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getSecondEvent() {
        return this.retryEvents;
    }

    // The positive button (retry) posts retryEvents, which getSecondEvent also returns; the
    // negative one (cancel) posts cancelEvents, which getFirstEvent also returns.
    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getRetryEvents() {
        return this.retryEvents;
    }

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getCancelEvents() {
        return this.cancelEvents;
    }

    public final void postRetry() {
        postEvent(this.retryEvents);
    }

    public final void postCancel() {
        postEvent(this.cancelEvents);
    }
}
