package com.valnebex.unily.auth;

import androidx.lifecycle.LiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.OneTimeEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Events are built as a mutable LiveData subtype but exposed only as LiveData, so observers can
 * read them but cannot post. Emissions go through BaseViewModel.postEvent.
 */
public final class HomeViewModel extends BaseViewModel {
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> firstEvent = new androidx.lifecycle.MutableLiveData<>();
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> secondEvent = new androidx.lifecycle.MutableLiveData<>();

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getFirstEvent() {
        return this.firstEvent;
    }

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getSecondEvent() {
        return this.secondEvent;
    }

    // The positive button (retry) posts the second event, the negative one (cancel) the first.
    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getRetryEvents() {
        return this.secondEvent;
    }

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getCancelEvents() {
        return this.firstEvent;
    }

    public final void postRetry() {
        postEvent(this.secondEvent);
    }

    public final void postCancel() {
        postEvent(this.firstEvent);
    }
}
