/*
 * Bridges the maio ad SDK into the function registry. findClass maps a requested name to one of
 * the maio SDK classes, and getVersion reports MaioAds' SDK version. getHandlers exposes a single
 * named function that installs a MaioAdsListenerInterface through invokeSetListener and
 * setListener. Every name it compares or registers is built at run time by decodeString from the
 * static charTable, keyMask and flag fields, under a shared lock. Most methods rewrite the static
 * cursor and slotIndex counters, each from the other modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends BaseFunctionRegistry {

	/**
	 * Static entry point that the registered handler calls; it passes the listener through
	 * setListener to the static MaioAds.setMaioAdsListener.
	 */
	static void invokeSetListener(MaioAdsListenerInterface maioAdsListenerInterface) {
		int i = 2 % 2;
		cursor = (slotIndex + 119) % 128;
		int i2 = cursor % 2;
		setListener(maioAdsListenerInterface);
		if (i2 == 0) {
			int i3 = 46 / 0;
		}
		cursor = (slotIndex + 95) % 128;
		if (cursor % 2 == 0) {
			((MaioAdapter) null).superHashCode();
			throw null;
		}
	}

	@Override
	public final String getVersion() {
		int i = 2 % 2;
		slotIndex = (cursor + 33) % 128;
		if (slotIndex % 2 != 0) {
			MaioAds.getSdkVersion();
			throw null;
		}
		String sdkVersion = MaioAds.getSdkVersion();
		slotIndex = (cursor + 89) % 128;
		if (slotIndex % 2 != 0) {
			int i3 = 24 / 0;
		}
		return sdkVersion;
	}

	@Override
	final Class findClass(String str) {
		int i = 2 % 2;
		String str2;
		byte b = -1;
		// Switching on hashCode first narrows the name to one candidate, but the equals check
		// against the decoded string is still needed because different strings can share a hash. b
		// stays -1 when nothing matches.
		switch (str.hashCode()) {
			case -1799290762:
				str2 = decodeString(null, (127 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), null, "").intern();
				if (str.equals(str2)) {
					b=0;
				}
				break;
			case -1455130644:
				str2 = decodeString(null, (ExpandableListView.getPackedPositionType(0) + 127), null, "").intern();
				if (str.equals(str2)) {
					b=3;
					slotIndex = (cursor + 115) % 128;
					if (slotIndex % 2 == 0) {
						b=2;
					}
				}
				break;
			case -1303622385:
				str2 = decodeString(null, Color.rgb(0, 0, 0) + 16777343, null, "").intern();
				if (str.equals(str2)) {
					b=7;
					cursor = (slotIndex + 53) % 128;
				}
				break;
			case -1069735125:
				str2 = decodeString(null, 126 - android.os.Process.getGidForName(""), null, "").intern();
				if (str.equals(str2)) {
					b=5;
				}
				break;
			case -278703286:
				str2 = decodeString(null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), null, "").intern();
				if (str.equals(str2)) {
					b=6;
				}
				break;
			case 357386522: {
				float scrollFriction = ViewConfiguration.getScrollFriction();
				str2 = decodeString(null, (128 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))), null, "").intern();
				if (str.equals(str2)) {
					b=3;
					slotIndex = (cursor + 119) % 128;
				}
				break;
			}
			case 1819361677:
				str2 = decodeString(null, (TextUtils.getCapsMode("", 0, 0) + 127), null, "").intern();
				if (str.equals(str2)) {
					b=1;
				}
				break;
			case 1914325723: {
				float scrollFriction = ViewConfiguration.getScrollFriction();
				str2 = decodeString(null, (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 126, null, "").intern();
				if (str.equals(str2)) {
					b=4;
					slotIndex = (cursor + 119) % 128;
				}
				break;
			}
		}
		// Indices 1 and 2 both yield AdFullscreenActivity, and 3 and 4 both yield
		// HtmlBasedAdActivity, so several names resolve to the same class. An index of -1, or any
		// other unmatched index, falls to default and returns null.
		switch (b) {
			case 0:
				return MaioAds.class;
			case 1:
			case 2:
				return AdFullscreenActivity.class;
			case 3:
			case 4:
				return HtmlBasedAdActivity.class;
			case 5:
				return MaioAdsInstance.class;
			case 6:
				return MaioAdsListener.class;
			case 7:
				return MaioAdsListenerInterface.class;
			default:
				return null;
		}
	}

	@Override
	final Map<String, FunctionHandler> getHandlers() {
		int i = 2 % 2;
		Map<String, FunctionHandler> hashMap = new HashMap<>();
		// The key comes from the same decodeString call as the -278703286 case in findClass, so
		// this function carries the same name that findClass maps to MaioAdsListener.
		hashMap.put(decodeString(null, (127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), null, "").intern(), new FunctionHandler() {
			@Override
			public final Object invoke(List<Object> list, CallContext callContext) {
				// The first argument must be present and must be a MaioAdsListenerInterface: an
				// empty list throws IndexOutOfBoundsException and a wrong type throws
				// ClassCastException. The handler returns null because setting a listener has no
				// result.
				MaioAdapter.invokeSetListener((MaioAdsListenerInterface) list.get(0));
				return null;
			}
		});
		cursor = (slotIndex + 67) % 128;
		if (cursor % 2 == 0) {
			int i2 = 75 / 0;
		}
		return hashMap;
	}

	/**
	 * Private, so outside code reaches MaioAds.setMaioAdsListener here only through
	 * invokeSetListener.
	 */
	private static void setListener(MaioAdsListenerInterface maioAdsListenerInterface) {
		int i = 2 % 2;
		cursor = (slotIndex + 49) % 128;
		int i2 = cursor % 2;
		MaioAds.setMaioAdsListener(maioAdsListenerInterface);
		cursor = (slotIndex + 11) % 128;
		if (cursor % 2 == 0) {
			throw null;
		}
	}

	/**
	 * cursor and slotIndex are each recomputed as (other + positive constant) % 128. Both start
	 * non-negative, so their values stay within 0..127.
	 */
	private static int cursor = 1;

	/**
	 * These flags select which argument decodeString reads. With useByteKeys set, it uses the
	 * bytes of its last parameter; otherwise, with useStringKeys set, the chars of its first;
	 * otherwise the int array.
	 */
	private static boolean useStringKeys = true;
	private static boolean useByteKeys = true;
	private static int slotIndex = 0;
	/**
	 * Subtracted from every charTable entry that decodeString looks up.
	 */
	private static int keyMask = 282;

	private static char[] charTable = new char[] {};

	/**
	 * Casting to the inferred type parameter lets a checked Throwable be thrown without a throws
	 * clause. The RuntimeException return type only lets callers write throw rethrowUnchecked(...)
	 * so the compiler treats that branch as ending.
	 */
	private static <U extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws U {
		throw (U) th;
	}

	// Decodes an obfuscated string by reverse lookup in the character table.
	private static String decodeString(String str, int i, int[] iArr, String str2) {
		// Output position k reads input element length-1-k, so the input is walked back to front.
		// Each element plus i (byte path) or minus i (other paths) indexes charTable, and keyMask
		// is subtracted from the entry found. With length 3, output 0 comes from input 2 and
		// output 2 from input 0.
		String str3;
		try {
			byte[] bArr = (str2 != null ? str2.getBytes("") : null);
			char[] cArr = (str != null ? str.toCharArray() : null);
			// TableDecoderState.length and index are static and shared, so the whole decode runs
			// under its lock to keep concurrent calls from overwriting each other's position.
			synchronized (TableDecoderState.lock) {
				char[] cArr2 = charTable;
				int i2 = keyMask;
				if (useByteKeys) {
					TableDecoderState.length = bArr.length;
					char[] cArr3 = new char[TableDecoderState.length];
					TableDecoderState.index = 0;
					while (TableDecoderState.index < TableDecoderState.length) {
						cArr3[TableDecoderState.index] = (char) (cArr2[bArr[(TableDecoderState.length - 1) - TableDecoderState.index] + i] - i2);
						TableDecoderState.index++;
					}
					str3 = new String(cArr3);
				} else if (useStringKeys) {
					TableDecoderState.length = cArr.length;
					char[] cArr4 = new char[TableDecoderState.length];
					TableDecoderState.index = 0;
					while (TableDecoderState.index < TableDecoderState.length) {
						cArr4[TableDecoderState.index] = (char) (cArr2[cArr[(TableDecoderState.length - 1) - TableDecoderState.index] - i] - i2);
						TableDecoderState.index++;
					}
					str3 = new String(cArr4);
				} else {
					TableDecoderState.length = iArr.length;
					char[] cArr5 = new char[TableDecoderState.length];
					TableDecoderState.index = 0;
					while (TableDecoderState.index < TableDecoderState.length) {
						cArr5[TableDecoderState.index] = (char) (cArr2[iArr[(TableDecoderState.length - 1) - TableDecoderState.index] - i] - i2);
						TableDecoderState.index++;
					}
					str3 = new String(cArr5);
				}
			}
			return str3;
		} catch (Throwable th2) {
			throw rethrowUnchecked(th2);
		}
	}

	/**
	 * Returns the hashCode inherited through BaseFunctionRegistry.
	 */
	private int superHashCode() {
		return super.hashCode();
	}

	/**
	 * The name string goes straight to BaseFunctionRegistry; this class adds no instance state.
	 */
	public MaioAdapter(String str) {
		super(str);
	}
}
