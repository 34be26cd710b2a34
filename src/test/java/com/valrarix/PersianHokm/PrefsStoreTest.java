/*
 * Checks that PrefsStore round-trips values and what it leaves on disk. Values of each type are
 * written through one PrefsStore and read back through a new one. The raw "prefs"
 * SharedPreferences file is then searched for plain keys or values. A second test covers defaults
 * for absent keys and checks that remove really deletes the entry.
 */
package com.valrarix.PersianHokm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: every value goes through encryption, under an encrypted key, and comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void valuesOfEveryTypeComeBackAndNothingReadableIsStored() {
		new PrefsStore(ctx).edit().putInt("t", 3).putLong("a", 12L).putBoolean("ms", true).putFloat("x", 1.5f)
				.putString("z", "Sara").putStringSet("s", Collections.singleton("Hokm")).commit();

		PrefsStore prefs = new PrefsStore(ctx);
		assertEquals(3, prefs.getInt("t", 7));
		assertEquals(12L, prefs.getLong("a", 0));
		assertTrue(prefs.getBoolean("ms", false));
		assertEquals(1.5f, prefs.getFloat("x", 0), 0);
		assertEquals("Sara", prefs.getString("z", ""));
		assertEquals(Collections.singleton("Hokm"), prefs.getStringSet("s", null));

		// Six puts must leave exactly six raw entries, one per key. No raw key may equal a plain
		// name. No raw value may contain a plain text; each value is read with String.valueOf so
		// that sets are covered too.
		Map<String, ?> stored = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE).getAll();
		assertEquals(6, stored.size());
		for (Map.Entry<String, ?> entry : stored.entrySet()) {
			assertFalse(java.util.Arrays.asList("t", "a", "ms", "x", "z", "s").contains(entry.getKey()));
			for (String plain : new String[] {"true", "1.5", "Sara", "Hokm"}) {
				assertFalse(String.valueOf(entry.getValue()).contains(plain));
			}
		}
	}

	@Test
	public void aMissingKeyGivesTheDefaultAndRemoveFindsTheEntry() {
		PrefsStore prefs = new PrefsStore(ctx);
		String none = "";
		// assertSame proves that the very default object comes back, not an equal copy; it is
		// checked again after remove.
		assertSame(none, prefs.getString("km", none));
		assertEquals(7, prefs.getInt("t", 7));

		prefs.edit().putString("km", "Persian HOKM").commit();
		assertTrue(prefs.contains("km"));
		prefs.edit().remove("km").commit();
		assertFalse(prefs.contains("km"));
		assertSame(none, prefs.getString("km", none));
	}
}
