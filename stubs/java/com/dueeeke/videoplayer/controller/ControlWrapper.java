// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer): old-package ControlWrapper; a served xyz.doikki ControlWrapper that forwards to the player and controller it is built on.
package com.dueeeke.videoplayer.controller;

import xyz.doikki.videoplayer.controller.IVideoController;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;

public class ControlWrapper extends xyz.doikki.videoplayer.controller.ControlWrapper {
    public ControlWrapper(MediaPlayerControl playerControl, IVideoController controller) {
        super(playerControl, controller);
    }
}
