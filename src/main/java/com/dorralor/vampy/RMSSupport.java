/*
 * Stores ints and strings by key in the app's private SharedPreferences file; reads return the
 * given default when a key is absent.
 */
package com.dorralor.vampy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent store for the controls and the records.
 */
class RMSSupport
{
	SharedPreferences prefs;

	RMSSupport(Context c)
	{
		prefs = c.getSharedPreferences("vampy", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int def)
	{
		return prefs.getInt(key, def);
	}

	public void putInt(String key, int v)
	{
		// commit() writes synchronously, so the value is stored when putInt returns.
		prefs.edit().putInt(key, v).commit();
	}

	public String getString(String key, String def)
	{
		return prefs.getString(key, def);
	}

	public void putString(String key, String v)
	{
		prefs.edit().putString(key, v).commit();
	}
}
