/*
 * Static helpers for an Android SDK. They turn loosely typed values such as parsed JSON into
 * booleans, numbers and ids, clean nested Map/List trees, and read or write values by dotted path.
 * They also decode an image from a Uri, down-sampled and rotated by its Exif orientation, and turn
 * a bitmap into Base64 JPEG text, alongside simple validators and device info. The image and
 * string helpers take the application context from the SMPCore singleton, so that context must be
 * set first. deNull and prune build new containers and recurse through their Map and List
 * overloads, while Waiter polls a condition once a second until it holds or a timeout passes.
 */
package com.obvefen.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Patterns;

import com.google.android.gms.common.GoogleApiAvailability;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.SMPCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Util {
	private static final String TAG = "ObveFen.Util";

	/**
	 * getThumbnail divides the image's longer side by this value to pick a power-of-two sample
	 * size.
	 */
	private static final int THUMBNAIL_SIZE = 1280; // 1280 max

	/**
	 * Nested maps or lists that come out empty after pruning are dropped, and any other element,
	 * null included, is kept; for example [{}, [[]], 3] becomes [3].
	 */
	private static List prune(List param) {
		if (param == null)
			return null;
		List list = new ArrayList();
		Iterator<Object> li = param.iterator();
		while (li.hasNext()) {
			Object obj = li.next();
			if (obj instanceof Map) {
				Map smap = prune((Map) obj);
				if (smap != null && smap.size() > 0)
					list.add(smap);
			} else if (obj instanceof List) {
				List slist = prune((List) obj);
				if (slist != null && slist.size() > 0)
					list.add(slist);
			} else {
				list.add(obj);
			}
		}
		return list;
	}

	/**
	 * Drops null elements and the string "null", recursing into nested containers; unlike prune,
	 * it keeps nested containers that end up empty, and a null param throws on iterator().
	 */
	private static List deNull(List param) {
		List list = new ArrayList();
		Iterator<Object> li = param.iterator();
		while (li.hasNext()) {
			Object obj = li.next();
			if (obj != null && !obj.equals("null")) {
				if (obj instanceof List) {
					list.add(deNull((List) obj));
				} else if (obj instanceof Map) {
					list.add(deNull((Map<String, Object>) obj));
				} else {
					list.add(obj);
				}
			}
		}
		return list;
	}

	private static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Flooring and then taking the highest set bit gives the largest power of two at or below
	 * ratio: 3.7 floors to 3 and gives 2. A ratio below 1 floors to 0, which is mapped to 1 so
	 * that decoding is never skipped.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		int val = Integer.highestOneBit((int) Math.floor(ratio));
		return (val == 0) ? 1 : val;
	}

	/**
	 * Only Boolean and String are read. parseBoolean gives true only for "true" in any case, so
	 * "yes" yields false rather than defaultValue, while any other type yields defaultValue.
	 */
	public static boolean booleanValue(Object val, boolean defaultValue) {

		if (val == null) {
			return defaultValue;
		}
		try {
			if (val instanceof Boolean) {
				return (boolean) val;
			}
			if (val instanceof String) {
				return Boolean.parseBoolean((String) val);
			}

		} catch (Throwable e) {
			return defaultValue;
		}

		return defaultValue;
	}

	public static boolean checkPlayServices(Context context) {
		int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		// Any nonzero result means Play services can't be used, so the method returns false. A
		// user-resolvable error only skips the log line.
		if (result != 0) {
			if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
				//do nothing
			} else {
				Log.e(TAG, "This device is not supported.");
			}

			return false;
		}
		return true;
	}

	public static String convertBitmapToBase64String(Bitmap bmp) {

		if (bmp == null) {
			return "";
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// JPEG at quality 50, encoded with NO_WRAP so the Base64 text has no line breaks.
		bmp.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		String result = Base64.encodeToString(byteArray, Base64.NO_WRAP);
		return result;
	}

	/**
	 * Skips entries whose value is null or the string "null" and copies the rest into a new map,
	 * recursing into nested values; for example {"a":"null","b":{"c":null}} becomes {"b":{}}.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> deNull(Map<String, Object> param) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (Map.Entry<String, Object> item : param.entrySet()) {
			if (item.getValue() == null || item.getValue().equals("null")) {
				continue;
			}
			if (item.getValue() instanceof List) {
				result.put(item.getKey(), deNull((List<Object>) item.getValue()));
			} else if (item.getValue() instanceof Map) {
				result.put(item.getKey(), deNull((Map<String, Object>) item.getValue()));
			} else {
				result.put(item.getKey(), item.getValue());
			}
		}
		return result;
	}

	public static Date dotnetDateTime(String dateString) {
		if (dateString == null) {
			return null;
		}

		List<String> formatStrings = new ArrayList<String>() {
			{
				add("yyyy-MM-dd'T'HH:mm:ss.SSS");
				add("yyyy-MM-dd'T'HH:mm:ss");
			}
		};

		Date result = null;
		// The pattern with milliseconds is tried first. A string without a fraction fails it and
		// then parses with the second pattern; if neither pattern parses, null is returned.
		for (String formatString : formatStrings) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.US);
				sdf.setLenient(true);
				result = sdf.parse(dateString);
			} catch (Exception e) {
				continue;
			}
			break;
		}

		return result;
	}

	public static double doubleValue(Object val, double defaultValue) {
		double dVal;

		if (val == null) {
			return defaultValue;
		}
		try {
			if (val instanceof Double) {
				return (double) val;
			}
			if (val instanceof String) {
				return Double.parseDouble((String) val);
			}
			// Any type other than Double or String reaches this cast, which only succeeds for
			// Double. An Integer or Long throws ClassCastException here and yields defaultValue,
			// as does an unparsable string.
			dVal = (double) val;
		} catch (Throwable e) {
			return defaultValue;
		}

		return dVal;
	}

	public static Bitmap generateBitmap(Uri data) {

		if (data == null) {
			return null;
		}

		Bitmap bitmap = getThumbnail(SMPCore.getInstance().getApplicationContext(), data);

		try {
			String realFilePath;
			// The Exif data is read from the photo's file: the first five characters ("file:")
			// are dropped, and the length check keeps substring from throwing on shorter values.
			String photoPath = data.toString();
			if (photoPath.length() > 4) {
				realFilePath = photoPath.substring(5);
			} else {
				realFilePath = "";
			}

			// If the Exif data can't be read, the IOException is logged and the bitmap is returned
			// unrotated.
			ExifInterface exif = new ExifInterface(realFilePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotation codes are handled; normal, mirrored and transposed
			// orientations leave the bitmap as decoded.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					bitmap = rotateBitmap(bitmap, 90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					bitmap = rotateBitmap(bitmap, 180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					bitmap = rotateBitmap(bitmap, 270);
					break;
				default:
					break;
			}
		} catch (IOException e) {
			Log.e(TAG, "Cannot get exif info from file path!" + data.toString());
		}

		return bitmap;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getCustomLocale(Locale locale) {
		if (locale != null) {
			// Locale.US gives "en-us"; a locale with no country gives a trailing dash, as in
			// "en-".
			return locale.getLanguage() + "-" + locale.getCountry().toLowerCase();
		}

		return "";
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	@SuppressWarnings("unchecked") // the "casts" in here are safe even though they appear not to be
	public static <T> T getPath(Map map, String key, Class<T> clazzOfT) {
		if (map == null)
			return null;
		if (key == null || key.length() == 0)
			return null;
		String[] keys = key.split("[.]");
		Object ret = null;
		Map next = map;
		for (int i = 0; i < keys.length; i++) {
			ret = next.get(keys[i]);
			// A missing value or a non-map value only counts as found when it sits at the last
			// segment; earlier on it means the path does not exist.
			if (ret == null || !(ret instanceof Map)) {
				if (i < keys.length - 1)
					ret = null;
				break;
			}
			next = (Map) ret;
		}
		if (ret == null || !clazzOfT.isInstance(ret)) {
			ret = null;
		}
		return (T) ret;
	}

	public static int getPid() {
		return android.os.Process.myPid();
	}

	public static String getString(int id) {
		// Without a context set on SMPCore, the call logs an error and returns an empty string.
		if (SMPCore.getInstance().getApplicationContext() == null) {
			Log.e(TAG, "Please set application context before making getString call! You could call ObveFen.setApplicationContext() in your Application class.");
			return "";
		}
		return SMPCore.getInstance().getApplicationContext().getString(id);
	}

	public static Bitmap getThumbnail(Context context, Uri uri) {

		if (uri == null) {
			return null;
		}

		try {
			InputStream input = context.getContentResolver().openInputStream(uri);

			// The first pass reads only the dimensions, without allocating pixels. The stream is
			// closed and opened again for the second pass because the first decode has consumed
			// it.
			BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
			onlyBoundsOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
			if (input != null) {
				input.close();
			}

			// A dimension of -1 means the stream could not be decoded as an image.
			if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
				return null;
			}

			int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

			// The division is done on ints before widening, so a 4000-pixel side gives 3, sample
			// size 2 and a 2000-pixel result. A 2000-pixel side gives 1 and is decoded at full
			// size.
			double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;

			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
			input = context.getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(input, null, bitmapOptions);
			if (input != null) {
				input.close();
			}
			return bm;

		} catch (IOException e) {
			Log.i(TAG, "Cannot get bitmap from file path!" + uri.toString());
			return null;
		}
	}

	public static int intValue(Object val, int defaultValue) {
		int iVal;
		if (val == null) {
			return defaultValue;
		}
		try {
			// A Double is truncated toward zero, so 3.9 becomes 3. A string must be a plain
			// integer, so "3.5" yields defaultValue, and any other type such as Long fails the
			// cast below and also yields defaultValue.
			if (val instanceof Double) {
				return ((Double) val).intValue();
			}
			if (val instanceof String) {
				return Integer.parseInt((String) val);
			}
			if (val instanceof Integer) {
				return (int) val;
			}
			iVal = (int) val;
		} catch (Throwable e) {
			return defaultValue;
		}

		return iVal;
	}

	public static boolean isEmailValid(CharSequence target) {
		if (target == null) {
			return false;
		}

		// The whole sequence must match the email pattern, not just part of it.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static boolean isPasswordValid(CharSequence target) {
		if (target == null) {
			return false;
		}

		// Any non-empty sequence counts as valid.
		return target.length() > 0;
	}

	public static boolean isPhoneNumberValid(String target) {
		return (target != null && android.util.Patterns.PHONE.matcher(target).matches());
	}

	public static boolean isSupportedPlatform() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static String makeID(Object val) {
		String id = null;
		if (val == null) {
			return id;
		} else if (val instanceof String) {
			id = (String) val;
		} else if (val instanceof Double) {
			// Formatting with no decimals turns 12345.0 into "12345" instead of "12345.0";
			// fractions are rounded, so 2.5 gives "3". Other types use their toString.
			id = String.format(Locale.US, "%.0f", (Double) val);
		} else {
			id = "" + val;
		}
		return id;
	}

	@SuppressWarnings("unchecked")
	public static Map prune(Map<String, Object> param) {
		if (param == null)
			return null;
		Map map = new HashMap();
		Iterator<Map.Entry<String, Object>> mi = param.entrySet().iterator();
		while (mi.hasNext()) {
			Map.Entry<String, Object> obj = mi.next();
			if (obj.getValue() instanceof Map) {
				Map smap = (Map) prune((Map) obj.getValue());
				if (smap != null && smap.size() > 0)
					map.put(obj.getKey(), smap);
			} else if (obj.getValue() instanceof List) {
				List slist = prune((List) obj.getValue());
				if (slist != null && slist.size() > 0)
					map.put(obj.getKey(), slist);
			} else {
				map.put(obj.getKey(), obj.getValue());
			}
		}
		return map;
	}

	/**
	 * Writes into the given map in place and returns it, creating intermediate maps as needed. An
	 * intermediate value that is not a map is replaced, so putPath({"a":5}, 1, "a.b") leaves
	 * {"a":{"b":1}}.
	 */
	public static <T> Map putPath(Map map, T val, String key) {
		if (val == null)
			return null;
		if (key == null || key.length() == 0)
			return null;
		if (map == null)
			return null;
		String[] keys = key.split("[.]");
		// A key made only of dots, such as ".", splits into an empty array because split drops
		// trailing empty strings.
		if (keys.length == 0)
			return null;
		if (keys.length == 1) {
			map.put(key, val);
		}

		Map prev = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next1 = prev.get(keys[i]);
			Map next2 = new HashMap();
			if (next1 != null && next1 instanceof Map) {
				next2 = (Map) next1;
			}
			prev.put(keys[i], next2);
			prev = next2;
		}

		prev.put(keys[keys.length - 1], val);

		return map;
	}

	public static boolean versionIsAtLeast(int requiredAPILevel) {
		return Build.VERSION.SDK_INT >= requiredAPILevel;
	}

	/**
	 * Other code sets done and error, and a caller blocks in waitOnDone until done turns true or
	 * the timeout passes.
	 */
	public static class Waiter {
		protected final static long TIMEOUT_SECONDS = 30 * 1000;

		public boolean done;
		public ObveFenError error;

		/**
		 * done stays true after a wait ends, so reset must run before the Waiter is used again.
		 */
		public void reset() {
			done = false;
			error = null;
		}

		/**
		 * The condition never holds, so this waits the whole interval in seconds unless the thread
		 * is interrupted.
		 */
		public void waitForSeconds(int interval) {
			waitOnCondition(new WaitCondition() {
				public boolean isDone() {
					return false;
				}
			}, interval);
		}

		/**
		 * timeout is in seconds and is measured on a whole-second clock. wait releases this
		 * monitor for up to a second each round, so a notify on this Waiter ends that round early
		 * and the condition is checked again. On interrupt, the interrupt flag is restored and the
		 * method returns.
		 */
		synchronized void waitOnCondition(WaitCondition waitable, long timeout) {
			long then = System.currentTimeMillis() / 1000;
			boolean done = waitable.isDone();
			while (!done && (System.currentTimeMillis() / 1000 - then) < timeout) {
				try {
					this.wait(1000);
					done = waitable.isDone();
					if (Log.isDebugLoggable(TAG)) {
						Log.d(TAG, String.format(Locale.getDefault(), "Time left: %d", System.currentTimeMillis() - then));
					}
				} catch (InterruptedException e) {
					Log.e(TAG, Log.getStackTraceString(e));
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		/**
		 * The condition reads the done field, not the local copy in waitOnCondition, so false on
		 * return means a timeout or an interrupt.
		 */
		public synchronized boolean waitOnDone(int i) {
			waitOnCondition(new WaitCondition() {

				public boolean isDone() {
					return done;
				}
			}, i);
			return done;
		}

		interface WaitCondition {
			public boolean isDone();
		}
	}

}
