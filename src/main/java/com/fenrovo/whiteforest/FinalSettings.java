/*
 * Adds tree model, fog thickness and snowflake density to the persisted flower settings, loading
 * and saving them under fixed preference keys after the base fields.
 */
package com.fenrovo.whiteforest;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class FinalSettings extends FlowerSettings {
	public int treeModel;
	public int fogThickness;
	public int snowFlakeDensity;
	
	public FinalSettings(Context c) {
		super(c);
	}
	
	@Override
	public void loadCustom(SharedPreferences sp) {
		super.loadCustom(sp);
		treeModel = sp.getInt("tree_model", 0);
		// Fog thickness and density fall back to 50 when their keys are absent.
		fogThickness = sp.getInt("fog_thickness", 50);
		snowFlakeDensity = sp.getInt("snowflake_density", 50);
	}
	
	public void saveCustom(SharedPreferences.Editor e) {
		super.saveCustom(e);
		e.putInt("tree_model", treeModel);
		e.putInt("fog_thickness", fogThickness);
		e.putInt("snowflake_density", snowFlakeDensity);
	}

}
