package com.alvelio.master;

import com.alvelio.master.model.SessionReport;
import com.alvelio.master.model.SoundSetting;
import com.alvelio.master.util.ResultListener;

class SessionResultListener implements ResultListener {
    final AppActivity activity;

    SessionResultListener(AppActivity activity) {
        this.activity = activity;
    }

    /**
     * Applies the report's sound setting to the activity, if the report has one.
     *
     * @param report the finished session report
     */
    @Override
    public void onDataReady(SessionReport report) {
        SoundSetting soundSetting = report.getSoundSetting();

        if (soundSetting != null) {
            AppActivity.applySoundSetting(this.activity, this.activity, soundSetting);
        }
    }
}
