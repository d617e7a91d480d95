/*
 * Round-trips a position message through its byte form. readMessageClass reads the message class
 * from the bytes, and PositionMessage.read restores every field that was set. The unset shot
 * toggle reads as false, and the message is not reliable.
 */
package com.valdatro.slideandfly.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MultiplayerGameMessageTest {

    @Test
    public void aPositionIsReadBackAsSentAndOtherMessagesAreNotTakenForOne() {
        PositionMessage sent = new PositionMessage();
        sent.x = 120.5f;
        sent.y = -3f;
        sent.vx = 4f;
        sent.vy = 0.25f;
        sent.diving = true;
        // The byte array is the only thing passed on, so every field below must be rebuilt from it
        // alone.
        byte[] data = sent.toBytes();

        assertEquals(MultiplayerGameMessage.MESSAGE_CLASS.PointInTime, MultiplayerGameMessage.readMessageClass(data));
        PositionMessage received = PositionMessage.read(data);
        assertEquals(120.5f, received.x, 0f);
        assertEquals(-3f, received.y, 0f);
        assertEquals(4f, received.vx, 0f);
        assertEquals(0.25f, received.vy, 0f);
        assertTrue(received.diving);
        assertFalse(received.shotToggle);
        assertFalse(received.isReliable());

        // Overwriting the first byte with another class's ordinal makes read return null rather
        // than a wrong position. An array holding only the byte 99 reads as UnInited.
        data[0] = (byte) MultiplayerGameMessage.MESSAGE_CLASS.FireBallLaunch.ordinal();
        assertNull(PositionMessage.read(data));
        assertEquals(MultiplayerGameMessage.MESSAGE_CLASS.UnInited, MultiplayerGameMessage.readMessageClass(new byte[] {99}));
    }
}
