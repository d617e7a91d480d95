package com.valdatro.slideandfly.multiplayer;

import java.nio.ByteBuffer;

/**
 * Where a player's dragon is at a moment of the match, how it moves, whether it dives, and its
 * fireball switch (which flips at every launch).
 */
public class PositionMessage extends MultiplayerGameMessage {
    /**
     * One class byte, four 4-byte floats and two flag bytes: 1 + 16 + 2 = 19 bytes. read rejects
     * any other length.
     */
    public static final int SIZE = 1 + 4 * 4 + 2;

    public float x;
    public float y;
    public float vx;
    public float vy;
    public boolean diving;
    public boolean shotToggle;

    public PositionMessage() {
        reset();
    }

    @Override
    public void reset() {
        super.reset();
        messageClass = MESSAGE_CLASS.PointInTime;
        // Sent without a delivery guarantee; each message carries the whole state, so a lost one
        // leaves nothing that later ones depend on.
        setReliable(false);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        buffer.put((byte) messageClass.ordinal());
        buffer.putFloat(x).putFloat(y).putFloat(vx).putFloat(vy);
        // A launch shows up as a change of shotToggle between two messages.
        buffer.put((byte) (diving ? 1 : 0)).put((byte) (shotToggle ? 1 : 0));
        return buffer.array();
    }

    /** Reads a message written by toBytes; null when the data is not one. */
    public static PositionMessage read(byte[] data) {
        // The length is checked before any field is read.
        if (data.length != SIZE || readMessageClass(data) != MESSAGE_CLASS.PointInTime) {
            return null;
        }
        // Starts past the class byte already checked; toBytes and this buffer both use the default
        // big-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(data, 1, SIZE - 1);
        PositionMessage message = new PositionMessage();
        message.x = buffer.getFloat();
        message.y = buffer.getFloat();
        message.vx = buffer.getFloat();
        message.vy = buffer.getFloat();
        message.diving = buffer.get() != 0;
        message.shotToggle = buffer.get() != 0;
        return message;
    }
}
