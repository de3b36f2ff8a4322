// Stand-in for Play Core's InstallState: the state reported to an InstallStateUpdatedListener.
// The stand-in AppUpdateManager never downloads anything, so none is ever reported.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
