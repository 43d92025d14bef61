/*
 * Static helpers with no shared state: schedule time keys, string concatenation and StringBuilder
 * shortcuts, Bundle builders, Kotlin function calls on indexed values, map list insertion and a
 * preferences write. Helpers that take a StringBuilder append to the caller's builder and return
 * its whole contents, so the builder keeps the new text. The unsigned appliers box raw array
 * values into Kotlin unsigned types through reflection before invoking the function.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.seldano.chat.domain.entities.Schedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import org.xmlpull.v1.XmlPullParser;

public class Strings{
	public static String key1(Schedule s, int j){
		// The schedule value is shifted by j before formatting.
		return Coroutines.formatTime(s.getStart_first_period() + j);
	}
	
	public static String key2(Schedule s, int j) {
		return Coroutines.formatTime(s.getEnd_second_period() + j);
	}
	
	/***********************
	 * String concatenation
	 * **********************
	 */
	
	public static String cat(String a, int b) {
		return a + b;
	}
	
	/**
	 * a is changed in place, and the returned string includes whatever a held before.
	 */
	public static String cat(StringBuilder a, String b, char c) {
		a.append(b);
		a.append(c);
		return a.toString();
	}

	public static String cat(String a, Fragment b, String c) {
		return a + b + c;
	}

	public static String cat(String a, Class b) {
		return a + b;
	}

	public static String cat(String a, String b) {
		return a + b;
	}

	public static String cat(String a, String b, String c) {
		return a + b + c;
	}
	
	public static String cati(String a, long b) {
		return a + b;
	}
	
	public static String cati(String a, int b, String c) {
		return a + b + c;
	}	

	public static String cati(String a, int b, String c, int d) {
		return a + b + c + d;
	}

	/**
	 * Subtracts x, scales by y, then adds resolution; value 5, x 1, y 2, resolution 3 gives 11.
	 */
	public static float transform_mult(float value, float x, float y, float resolution) {
		return ((value - x) * y) + resolution;
	}

	public static int sizex(String a, int b) {
		// String.valueOf turns a null a into "null", so null counts as 4 characters; "abc" with b
		// 2 gives 5.
		return String.valueOf(a).length() + b;
	}
	
	public static int sizex(String a, int b, int c) {
		// int arithmetic here wraps on overflow, and a null a throws.
		return (a.hashCode() + b) * c;
	}


	public static int uaddi(UInt a, int b) {
		// Adds to the raw bits, so the result wraps modulo 2^32.
		// A UInt's hashCode is its raw bits (Java source cannot name unbox-impl).
		return a.hashCode() + b;
	}
	
  public static long now() {
      // Milliseconds since the epoch for the current moment.
      return new Date().getTime();
  }
	
  public static Bundle onDemandAction(String screen, String key, String value, String action) {
  	final Bundle bundle = new Bundle();
  	// Parameters pair up as two entries: screen maps to key, and value maps to action.
  	bundle.putString(screen, key);
  	bundle.putString(value, action);
  	return bundle;
  }

  public static IObjectWrapper readObjectWrapper(Parcel parcel) {
    // The parcel is recycled after the binder is read, so the caller must not use it afterwards.
    IObjectWrapper w = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return w;
  }

  public static Object apply(CharSequence s, int i, Function1 o) {
  	// charAt's char is boxed to Character before invoke; an out-of-range i throws.
  	return o.invoke(s.charAt(i));
	}

	public static Object applyUInt(int[] a, int i, Function1 o) {
    // a[i] is boxed to Integer, and Method.invoke unboxes it back to int for box-impl.
    return o.invoke(boxUnsigned(UInt.class, int.class, a[i]));
  }

	public static Object applyUShort(short[] a,int i, Function1 o) {
    return o.invoke(boxUnsigned(UShort.class, short.class, a[i]));
  }

	public static Object applyUByte(byte[] a, int i, Function1 o) {
    return o.invoke(boxUnsigned(UByte.class, byte.class, a[i]));
  }

	public static Object applyULong(long[] a, int i, Function1 o) {
    return o.invoke(boxUnsigned(ULong.class, long.class, a[i]));
  }

  /** Boxes a raw value as its Kotlin unsigned type, through box-impl, which Java source cannot name. */
  private static Object boxUnsigned(Class<?> type, Class<?> raw, Object value) {
    try {
      // box-impl is static, hence the null receiver. Lookup or call failures are rethrown
      // unchecked.
      return type.getMethod("box-impl", raw).invoke(null, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
  
  public static String concat(StringBuilder a, String b, String c) {
  	a.append(b);
  	a.append(c);
  	return a.toString();
  }
  
  public static String cati(StringBuilder a, int b, char c) {
  	a.append(b);
  	a.append(c);
  	return a.toString();
  }
  
  public static String cati(StringBuilder a, int b, String c) {
  	a.append(b);
  	a.append(c);
  	return a.toString();
  }
  
  public static String concat(StringBuilder a, String b, char c) {
  	// The cast selects append(Object), which writes the same text as append(String).
  	a.append((Object) b);
  	a.append(c);
  	return a.toString();
  }
  
  public static String concat(StringBuilder a, List b, String c) {
  	a.append(b);
  	a.append(c);
  	return a.toString();
  }

  public static String concat(XmlPullParser parser, StringBuilder a, String b) {
  	a.append(parser.getPositionDescription());
  	a.append(b);
  	return a.toString();
  }

  public static String concat(RecyclerView view, StringBuilder a) {
  	// The whole description is built as one string and starts with a space.
  	a.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
  	return a.toString();
  }

  /**
   * The simple name is written on both sides of b; Foo with "<" and ">" gives "Foo<Foo>".
   */
  public static String concat(Class c, StringBuilder a, String b, String d) {
  	a.append(c.getSimpleName());
  	a.append(b);
  	a.append(c.getSimpleName());
  	a.append(d);
  	return a.toString();
  }
  
  public static String size(int n, String a, int b) {
    // n only sets the initial capacity and never appears in the output; size(16, "x", 3) gives
    // "x3", and a negative n throws.
    return new StringBuilder(n)
    .append(a)
    .append(b)
    .toString();
  }
  
  /*******************
   * Strings builder
  *******************/
  
  public static StringBuilder bld(String a) {
    return new StringBuilder().append(a);
  }
  
  public static StringBuilder bld(String a, String b, String c) {
  	return new StringBuilder()
  	.append(a)
  	.append(b)
  	.append(c);
  }
  
  public static StringBuilder bld(String a, int b, String c) {
  	return new StringBuilder()
  	.append(a)
  	.append(b)
  	.append(c);
  }
  
  public static StringBuilder bld(String a, String b) {
  	return new StringBuilder().append(a).append(b);
  }
  
  public static StringBuilder bld(char a) {
    return new StringBuilder().append(a);
  }

  /** bld(a) under the name most callers use. */
  public static StringBuilder builder(String a) {
    return bld(a);
  }

  /** A builder holding a then b, ready for more appends (bld(a, b)). */
  public static StringBuilder concat(String a, String b) {
    return bld(a, b);
  }

  /** A Bundle of string extras given as key, value, key, value... */
  public static Bundle bundle(String... keysAndValues) {
    final Bundle bundle = new Bundle();
    // i + 1 < length drops an unpaired trailing key, so ("a", "1", "b") stores only a = 1. A
    // repeated key keeps its last value.
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    return bundle;
  }

  public static Bundle bundleOf(String... keysAndValues) {
    return bundle(keysAndValues);
  }
  
  public static ArrayList get(LinkedHashMap c, Object a) {
    final ArrayList b = new ArrayList();
    // Any existing value for a is replaced by the new empty list, which is returned so the caller
    // can fill it.
    c.put(a, b);
    return b;
  }

  public static ArrayList get(Map c, Object a) {
    final ArrayList b = new ArrayList();
    c.put(a, b);
    return b;
  }

  public static IntIterator map(int a, int b) {
    // IntRange includes both ends: map(1, 3) yields 1, 2, 3, and a greater than b yields nothing.
    return new IntRange(a, b).iterator();
  }
  
	public static void store(SharedPreferences settings, String location, String data) {
		// commit writes synchronously on the calling thread, and its success flag is not passed
		// back.
		settings.edit()
    .putString(location, data)
    .commit();
	}
}
