/*
 * Provides an adapter that offers nothing to call. It reports itself ready and supported, resolves
 * no class names and returns an empty handler map. getVersion yields a string that decodeChars
 * builds from its static tables. Every method except decodeChars and the constructor rewrites the
 * static nextSlot and lastSlot counters, each from the other modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class StubAdapter extends BaseFunctionRegistry {
	@Override
	public final String getVersion() {
		int i = 2 % 2;
		int i2 = nextSlot + 37;
		lastSlot = i2 % 128;
		int i3 = i2 % 2;
		String intern = decodeChars(TextUtils.getOffsetAfter("", 0) - 108, (short) ((android.os.Process.getThreadPriority(0) + 20) >> 6), (ViewConfiguration.getWindowTouchSlop() >> 8) + 96150618, (byte) (TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1)), Color.green(0) - 1400014774).intern();
		int i4 = lastSlot + 65;
		nextSlot = i4 % 128;
		int i5 = i4 % 2;
		return intern;
	}

	/**
	 * Returns true without checking anything; no state gates readiness, and isSupported below does
	 * the same.
	 */
	@Override
	public final boolean isReady() {
		int i = 2 % 2;
		int i2 = nextSlot + 101;
		lastSlot = i2 % 128;
		int i3 = i2 % 2;
		int i4 = lastSlot + 43;
		nextSlot = i4 % 128;
		int i5 = i4 % 2;
		return true;
	}

	@Override
	public final boolean isSupported() {
		int i = 2 % 2;
		int i2 = lastSlot;
		int i3 = i2 + 115;
		nextSlot = i3 % 128;
		int i4 = i3 % 2;
		int i5 = i2 + 61;
		nextSlot = i5 % 128;
		if (i5 % 2 == 0) {
			int i6 = 29 / 0;
		}
		return true;
	}

	/**
	 * Returns null for every name, so lookups through this adapter never resolve a class.
	 */
	@Override
	final Class findClass(String str) {
		int i = 2 % 2;
		int i2 = lastSlot;
		int i3 = i2 + 7;
		nextSlot = i3 % 128;
		if (i3 % 2 == 0) {
			throw null;
		}
		int i4 = i2 + 39;
		nextSlot = i4 % 128;
		int i5 = i4 % 2;
		return null;
	}

	/**
	 * A new empty HashMap on each call, so there are no functions to invoke and changes to one
	 * result do not reach later calls.
	 */
	@Override
	final Map<String, FunctionHandler> getHandlers() {
		int i = 2 % 2;
		Map<String, FunctionHandler> emptyMap = new HashMap<>();
		int i2 = nextSlot + 39;
		lastSlot = i2 % 128;
		if (i2 % 2 != 0) {
			throw null;
		}
		return emptyMap;
	}

	/**
	 * KeyMask is added to the length argument and to any length read from a table. keyOffset
	 * shifts every table index, and baseOffset plus the last decodeChars argument gives the first
	 * character.
	 */
	private static int KeyMask = 115;
	private static int nextSlot = 1;
	private static int lastSlot = 0;
	private static int keyOffset = -96150618;
	private static int baseOffset = 1400014843;

	/**
	 * decodeChars reads byteTable when it is non-null and falls back to shortTable otherwise.
	 */
	private static byte[] byteTable = new byte[] {};
	private static short[] shortTable;

	// Decodes an obfuscated string from the static tables.
	private static String decodeChars(int j, short s, int i, byte b, int i2) {
		// Length is j + KeyMask. When that equals exactly -1 (for example j = -116), the length is
		// instead read from the table at keyOffset + i, plus KeyMask. A length of zero or less
		// yields an empty string.
		String substring;
		// DecodeState3 fields are static and shared, so the whole decode runs under its lock.
		synchronized (DecodeState3.lock) {
			StringBuilder sb = new StringBuilder();
			int i3 = j + KeyMask;
			int i4 = (i3 == -1 ? 1 : 0) + 0;
			if (i4 != 0) {
				byte[] bArr = byteTable;
				if (bArr != null) {
					i3 = (byte) (bArr[keyOffset + i] + KeyMask);
				} else {
					i3 = (short) (shortTable[keyOffset + i] + KeyMask);
				}
			}
			if (i3 > 0) {
				// The first character is baseOffset + i2. Each later character adds ((table entry
				// + s) XOR key) to the previous one, reading the table downward from this start
				// index. i4 shifts that start by one when the length came from the table.
				DecodeState3.index = (((i + i3) - 2) + keyOffset) + i4;
				DecodeState3.key = b;
				DecodeState3.current = (char) (baseOffset + i2);
				sb.append(DecodeState3.current);
				DecodeState3.previous = DecodeState3.current;
				DecodeState3.count = 1;
				while (DecodeState3.count < i3) {
					byte[] bArr2 = byteTable;
					if (bArr2 != null) {
						byte[] bArr3 = byteTable;
						int i5 = DecodeState3.index;
						DecodeState3.index = i5 - 1;
						DecodeState3.current = (char) (DecodeState3.previous + (((byte) (bArr3[i5] + s)) ^ DecodeState3.key));
					} else {
						short[] sArr = shortTable;
						int i6 = DecodeState3.index;
						DecodeState3.index = i6 - 1;
						DecodeState3.current = (char) (DecodeState3.previous + (((short) (sArr[i6] + s)) ^ DecodeState3.key));
					}
					sb.append(DecodeState3.current);
					DecodeState3.previous = DecodeState3.current;
					DecodeState3.count++;
				}
			}
			substring = sb.toString();
		}
		return substring;
	}

	/**
	 * Passes the name to BaseFunctionRegistry and keeps no state of its own.
	 */
	public StubAdapter(String str) {
		super(str);
	}
}
