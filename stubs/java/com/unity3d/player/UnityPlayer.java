// Stand-in for the Unity runtime's UnityPlayer (com.unity3d.player): only what SoftInputAction uses.
// There is no Unity engine here; the soft-input text the engine would receive is kept in a field.
package com.unity3d.player;

public class UnityPlayer {
    String inputString = "";
    boolean softInputClosed;

    /** Action run on the player (obfuscated name as in the runtime). */
    abstract class d implements Runnable {
        d(byte unused) {
        }

        @Override
        public final void run() {
            a();
        }

        public abstract void a();
    }

    /** Clears the engine's input string (the runtime's synthetic accessor name, called as such). */
    static void access$9100(UnityPlayer player) {
        player.nativeSetInputString("");
    }

    void nativeSetInputString(String text) {
        inputString = text;
    }

    void nativeSoftInputClosed() {
        softInputClosed = true;
    }
}
