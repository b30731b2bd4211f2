package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class Value {

	// Keys used by the string decoder below
	private static char cipherChar = '\uf4b5';
	private static long cipherLong;
	private static int cipherInt;

	private Object value;
	private boolean enabled;
	private boolean marked;
	private boolean flagged;

	public Value(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}

	public final boolean asBoolean() {
		if (value == null) {
			return false;
		} else if (value instanceof Boolean) {
			return (Boolean) value;
		} else if (value instanceof Integer) {
			return (Integer) value != 0;
		} else if (value instanceof Long) {
			return (Long) value != 0L;
		} else if (value instanceof Double) {
			return (Double) value != 0.0;
		} else if (value instanceof String) {
			return !TextUtils.isEmpty((String) value);
		} else {
			return true;
		}
	}

	public final Number asNumber() {
		if (value instanceof Integer) {
			return (Integer) value;
		} else if (value instanceof Long) {
			return (Long) value;
		} else if (value instanceof Double) {
			return (Double) value;
		} else {
			return null;
		}
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	public final Value setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}
	
	public final boolean isMarked() {
		return marked;
	}
	
	public final Value mark() {
		marked = true;
		return this;
	}
	
	public final boolean isFlagged() {
		return flagged;
	}
	
	public final Value flag() {
		flagged = true;
		return this;
	}

	@Override
	public final String toString() {
		if (value instanceof String) {
			return decryptString("", (char) (MotionEvent.axisFromString("") + 54219), "", android.os.Process.getGidForName("") + 552622632, "\0\0\0\0").intern() + value + decryptString("", (char) ((byte) KeyEvent.getModifierMetaStateMask() + 54219), "", 552622631 - (ViewConfiguration.getJumpTapTimeout() >> 16), "\0\0\0\0").intern();
		} else {
			return "" + value;
		}
	}

	// Decodes an obfuscated string literal
	private static String decryptString(String seed, char seedXor, String data, int keyOffset, String key) {
		char[] keyChars = key != null ? key.toCharArray() : (char[]) null;
		char[] dataChars = data != null ? data.toCharArray() : (char[]) null;
		char[] seedChars = seed != null ? seed.toCharArray() : (char[]) null;
		String decoded;

		synchronized (DecodeState.lock) {
			char[] seedState = seedChars.clone();
			char[] keyState = keyChars.clone();
			seedState[0] = (char) (seedXor ^ seedState[0]);
			keyState[2] += (char) keyOffset;
			int length = dataChars.length;
			char[] decodedData = new char[length];

			DecodeState.index = 0;
			while (DecodeState.index < length) {
				int dataIndex1 = (3 + DecodeState.index) % 4;
				int dataIndex2 = (2 + DecodeState.index) % 4;

				DecodeState.temp1 = (char) ((seedState[DecodeState.index % 4] * 32718 + keyState[dataIndex2]) % 65535);
				keyState[dataIndex1] = (char) ((seedState[dataIndex1] * 32718 + keyState[dataIndex2]) / 65535);
				seedState[dataIndex1] = DecodeState.temp1;

				decodedData[DecodeState.index] = (char) (int) (seedState[dataIndex1] ^ dataChars[DecodeState.index]
						^ cipherLong
						^ cipherInt
						^ cipherChar);
				DecodeState.index++;
			}

			decoded = new String(decodedData);
		}
		return decoded;
	}

}
