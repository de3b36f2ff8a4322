// Stand-in for Play Core's AppUpdateManager: asks Google Play for updates of the app. The only
// implementation is AppUpdateManagerFactory's, where no update ever exists.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                                     ActivityResultLauncher<IntentSenderRequest> launcher,
                                     AppUpdateOptions options);

    Task<Void> completeUpdate();

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);
}
