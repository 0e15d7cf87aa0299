// Stand-in for the phone that the app runs on: the permissions granted, the media store and the
// player serving a folder of audio files, and the app's service binding delivered in process.
package com.obvevex.volumebooster.device;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obvevex.volumebooster.service.MusicService;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
    private Phone() {
    }

    /** Taps the app's launcher icon, with the songs of the folder on the phone. */
    public static ActivityController<MainActivity> start(File music) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(DevicePlayer.install(music));
        Intent bind = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class, bind).create().get().onBind(bind));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
