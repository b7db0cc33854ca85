/*
 * ViewModel that posts a one-time Unit event through the inherited postEvent when reported load
 * progress goes past 20.
 */
package com.valnebex.unily.upload;

import androidx.lifecycle.LiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.OneTimeEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ThresholdEventsViewModel extends BaseViewModel {
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> events = new androidx.lifecycle.MutableLiveData<>();

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getEvents() {
        return this.events;
    }

    public final void onLoadProgress(int progress) {
        // The test is strict: 20 posts nothing and 21 posts, and each call above 20 posts again.
        if (progress > 20) {
            this.postEvent(this.events);
        }
    }
}
