// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer): old-package control component; a served xyz.doikki IControlComponent whose attach receives the old-package ControlWrapper.
package com.dueeeke.videoplayer.controller;

public interface IControlComponent extends xyz.doikki.videoplayer.controller.IControlComponent {
    void attach(ControlWrapper controlWrapper);

    /** Called by the served controller: wraps its ControlWrapper in the old-package type. */
    @Override
    default void attach(xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper) {
        attach(controlWrapper instanceof ControlWrapper ? (ControlWrapper) controlWrapper
                : new ControlWrapper(controlWrapper, controlWrapper));
    }
}
