/*
 * A process-wide singleton holding two flags: whether the screen is off, and whether a jump from
 * the notification is pending. It forwards screen and notification events to CoursePlaybackManager
 * and PlayRecordManager. Setting the screen state also switches the exit countdown on or off.
 * Screen taps and notification actions reset the play start time.
 */
package com.huawei.educenter;

/**
 * Follows the screen and the playback notification for the course player: with the screen off a
 * stop or pause starts the exit countdown, playing with the screen off keeps the notification's
 * controls up, and a tap on the screen or the notification counts as user activity (it restarts
 * the 30-minute play limit).
 */
public final class PlaybackNotificationManager {
    private static final String TAG = "PlaybackNotificationManager";

    private static final PlaybackNotificationManager INSTANCE = new PlaybackNotificationManager();

    private boolean screenOff;

    private boolean jumpFromNotification;

    private PlaybackNotificationManager() {
    }

    public static PlaybackNotificationManager getInstance() {
        return INSTANCE;
    }

    public void setScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
        // The countdown is enabled exactly while the screen is off, and disabled again when it
        // turns on.
        CoursePlaybackManager.getInstance().setCountdownEnabled(screenOff);
    }

    public boolean isScreenOff() {
        return screenOff;
    }

    public void onScreenOffPlaying() {
        AppLog.info2(TAG, "screen off while playing");
        // Refreshes the notification so its controls stay usable while the screen is dark.
        PlayRecordManager.getInstance().refreshNotification();
    }

    public void onScreenOnPlaying() {
        // Restarting the play start time counts this event as user activity.
        CoursePlaybackManager.getInstance().resetPlayStartTime();
    }

    public void onNotificationAction() {
        CoursePlaybackManager.getInstance().resetPlayStartTime();
    }

    /**
     * The user swiped the notification away: playback pauses, as its controls are gone.
     */
    public void onNotificationCleared() {
        CoursePlaybackManager.getInstance().pausePlayback();
    }

    public void setJumpFromNotification(boolean jumpFromNotification) {
        this.jumpFromNotification = jumpFromNotification;
    }

    /**
     * The course list page opened: a pending jump from the notification has arrived.
     */
    public void onPageShown() {
        if (jumpFromNotification) {
            AppLog.info2(TAG, "page shown after notification jump");
            // Cleared on the first page shown, so later openings of the page are not taken as
            // arrivals from the notification.
            jumpFromNotification = false;
        }
    }
}
