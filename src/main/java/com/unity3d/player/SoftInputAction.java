/*
 * Applies a soft-input result to the player: it either clears the input or passes the text to the
 * native side, then reports the keyboard closed when mode is 1.
 */
package com.unity3d.player;

final class SoftInputAction extends UnityPlayer.d {

    final UnityPlayer unityPlayer;
    final boolean clear;
    final String text;
    final int mode;

    SoftInputAction(UnityPlayer player, boolean clear, String text, int mode) {
        player.super((byte) 0);
        unityPlayer = player;
        this.clear = clear;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public final void a() {
        // When clear is true, the text is ignored even if it is non-null.
        if (clear) {
            UnityPlayer.access$9100(unityPlayer);
        } else if (text != null) {
            unityPlayer.nativeSetInputString(text);
        }
        // This check runs after either branch, or after neither when text is null.
        if (mode == 1) {
            unityPlayer.nativeSoftInputClosed();
        }
    }
}
