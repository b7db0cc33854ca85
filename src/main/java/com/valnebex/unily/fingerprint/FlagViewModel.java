/*
 * Carries a Boolean answer as one-time events in a single stream: setFingerprintEnabled posts the
 * value through BaseViewModel.postEventValue, and getFlag and getFingerprintEnabled both return
 * that same stream.
 */
package com.valnebex.unily.fingerprint;

import androidx.lifecycle.LiveData;

import com.valnebex.unily.BaseViewModel;
import com.valnebex.unily.OneTimeEvent;

import org.jetbrains.annotations.NotNull;

public final class FlagViewModel extends BaseViewModel {
    @NotNull
    private final LiveData<OneTimeEvent<Boolean>> fingerprintEnabled = new androidx.lifecycle.MutableLiveData<>();

    @NotNull
    public final LiveData<OneTimeEvent<Boolean>> getFlag() {
        return this.fingerprintEnabled;
    }

    // WebScreenActivity's name for the answer to the fingerprint question.
    @NotNull
    public final LiveData<OneTimeEvent<Boolean>> getFingerprintEnabled() {
        return this.fingerprintEnabled;
    }

    public final void setFingerprintEnabled(boolean enabled) {
        postEventValue(this.fingerprintEnabled, enabled);
    }
}
