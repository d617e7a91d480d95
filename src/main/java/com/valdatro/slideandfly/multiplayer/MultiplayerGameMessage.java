package com.valdatro.slideandfly.multiplayer;

import app.core.GameMessage;

public abstract class MultiplayerGameMessage extends GameMessage
{
	/** This is set as the first byte in the byte stream to recognize type of messages when they are received */
	public enum MESSAGE_CLASS
	{
		/**
		 * The ordinal is the first byte on the wire, so new constants go at the end; reordering
		 * changes how received bytes decode.
		 */
		UnInited,
		PointInTime,
		StartInfoMessage,
		/** A potion was used...*/
		HeadStartPotionConsumedMessage,
		/** A fire ball was launched */
		FireBallLaunch;

	}
	public enum MESSAGE_TYPE
	{
		UNSENT,
		RELIABLE,
		UNRELIABLE
	}
	public MESSAGE_TYPE messageType;
	MESSAGE_CLASS messageClass;
	@Override
	public void reset()
	{
		messageType = MESSAGE_TYPE.UNSENT;
		messageClass=MESSAGE_CLASS.UnInited;
	}
	protected final void setReliable(boolean reliable)
	{
		messageType = reliable ? MESSAGE_TYPE.RELIABLE : MESSAGE_TYPE.UNRELIABLE;
	}
	public final boolean isReliable()
	{
		return messageType == MESSAGE_TYPE.RELIABLE;
	}
	@Override
	public int hashCode()
	{
		// Only messageType takes part, matching equals; messageClass is ignored by both.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((messageType == null) ? 0 : messageType.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MultiplayerGameMessage other = (MultiplayerGameMessage) obj;
		if (messageType != other.messageType)
			return false;
		return true;
	}
	/** Read the message class - always the first byte in the byte stream */
	public static MESSAGE_CLASS readMessageClass(byte[] datas) {
		if (datas == null || datas.length == 0)
			return MESSAGE_CLASS.UnInited;
		// Masked to 0..255 so bytes above 127 index correctly; values past the last constant fall
		// back to UnInited.
		int type = datas[0]&0xff;
		MESSAGE_CLASS[] classes = MESSAGE_CLASS.values();
		if (type >= classes.length)
			return MESSAGE_CLASS.UnInited;
		return classes[type];
	}
}
