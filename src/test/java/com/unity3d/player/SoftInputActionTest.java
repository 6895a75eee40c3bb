package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SH-53: the soft-input action sets or clears the player's input string and reports the keyboard closed on mode 1. */
public class SoftInputActionTest {
    @Test
    public void textIsSetAndClearWinsAndModeOneReportsClosed() {
        UnityPlayer player = new UnityPlayer();
        new SoftInputAction(player, false, "hello", 0).run();
        assertEquals("hello", player.inputString);
        assertFalse(player.softInputClosed);

        new SoftInputAction(player, false, null, 0).run();
        assertEquals("hello", player.inputString);

        new SoftInputAction(player, true, "ignored", 1).run();
        assertEquals("", player.inputString);
        assertTrue(player.softInputClosed);
    }
}
