package com.huawei.appmarket.support.audio;

/**
 * Controller of the audio player's main view, created with AudioPlayerManager; the manager holds
 * it for the view and calls nothing on it itself.
 */
public class MainViewController {
}
