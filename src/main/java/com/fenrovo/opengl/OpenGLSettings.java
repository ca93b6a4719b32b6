/*
 * Base for settings kept in the private "settings" preferences; subclasses move their fields in
 * loadCustom and saveCustom, and the constructor loads at once.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.content.SharedPreferences;

public class OpenGLSettings {
	public Context context;

	public OpenGLSettings(Context c) {
		context = c;
		load();
	}

	public void load() {
		loadCustom(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
	}

	public void save() {
		SharedPreferences.Editor e = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE).edit();
		saveCustom(e);
		// apply writes to disk later but updates memory now, so a new instance reads the saved
		// values.
		e.apply();
	}

	public void loadCustom(SharedPreferences sp) {
	}

	public void saveCustom(SharedPreferences.Editor e) {
	}
}
