/*
 * Wraps the editor of PrefsStore.preferences so that every key and value passes through
 * PrefsStore.encrypt before it is written. Typed values are first turned into strings, so the
 * underlying store holds only strings and string sets. Nothing is persisted until commit or apply
 * is called on this wrapper.
 */
package com.valrarix.PersianHokm;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class EncryptedPrefsEditor implements SharedPreferences.Editor {
	/**
	 * Taken once at construction, so PrefsStore.preferences must already be set when this editor
	 * is created.
	 */
	private SharedPreferences.Editor delegate;

	EncryptedPrefsEditor() {
		this.delegate = PrefsStore.preferences.edit();
	}

	@TargetApi(9)
	@Override
	public void apply() {
		delegate.apply();
	}

	@Override
	public SharedPreferences.Editor clear() {
		delegate.clear();
		// Each mutator returns this rather than the delegate, so chained calls keep going through
		// encryption.
		return this;
	}

	@Override
	public boolean commit() {
		return delegate.commit();
	}

	@Override
	public SharedPreferences.Editor putBoolean(String key, boolean value) {
		// Stored as a string: true becomes the encrypted form of "true", filed under the encrypted
		// key.
		delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Boolean.toString(value)));
		return this;
	}

	@Override
	public SharedPreferences.Editor putFloat(String key, float value) {
		delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Float.toString(value)));
		return this;
	}

	@Override
	public SharedPreferences.Editor putInt(String key, int value) {
		delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Integer.toString(value)));
		return this;
	}

	@Override
	public SharedPreferences.Editor putLong(String key, long value) {
		delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Long.toString(value)));
		return this;
	}

	@Override
	public SharedPreferences.Editor putString(String key, String value) {
		delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(value));
		return this;
	}

	@TargetApi(11)
	@Override
	public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
		// Each element is encrypted separately into a new set, leaving the caller's set unchanged.
		Set<String> encryptedValues = new HashSet<>(values.size());
		for (String value : values) {
			encryptedValues.add(PrefsStore.encrypt(value));
		}
		delegate.putStringSet(PrefsStore.encrypt(key), encryptedValues);
		return this;
	}

	@Override
	public SharedPreferences.Editor remove(String key) {
		// Takes the plain key and encrypts it, matching how the put methods store it.
		delegate.remove(PrefsStore.encrypt(key));
		return this;
	}
}
