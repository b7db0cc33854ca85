/*
 * ViewModel exposing a stream of one-time Unit events; refresh hands the stream to the inherited
 * postEvent, and observers read it through getEvents.
 */
package com.valnebex.unily.upload;

import androidx.lifecycle.LiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.OneTimeEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class SyncEventsViewModel extends BaseViewModel {
    /**
     * Created as MutableLiveData but typed as LiveData, so outside code can only observe it.
     */
    @NotNull
    private final LiveData<OneTimeEvent<Unit>> events = new androidx.lifecycle.MutableLiveData<>();

    @NotNull
    public final LiveData<OneTimeEvent<Unit>> getEvents() {
        return this.events;
    }

    public final void refresh() {
        this.postEvent(this.events);
    }
}
