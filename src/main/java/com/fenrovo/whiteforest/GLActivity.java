/*
 * Settings screen for the snowy wallpaper: it names the engine and settings classes before the
 * base onCreate, keeps the engine passed to registerEngine, and adds fog and snow density sliders.
 * Labels update while dragging, but a value is written and saved only when the touch ends.
 */
package com.fenrovo.whiteforest;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrovo.flowers.FlowerActivity;
import com.fenrovo.glwallpaper.GLWallpaperEngine;

public class GLActivity extends FlowerActivity {

	public TextView txtFogThickness, txtSnowFlakeDensity;	
	public SeekBar sbFogThickness, sbSnowFlakeDensity;

	/**
	 * e holds the registered engine cast to FinalEngine; slider callbacks and setValues read its
	 * settings through it.
	 */
	public FinalEngine engine, e;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullVersionURL = "market://details?id=com.fenrovo.whiteforestfull";
		// Assigned before super.onCreate so they are in place when it runs.
		engineClass = FinalEngine.class;
		settingsClass = FinalSettings.class;
		
		super.onCreate(savedInstanceState);
	}
	
	public void registerEngine(GLWallpaperEngine e) {
		this.e = (FinalEngine) e;
		super.registerEngine(e);
	}
	
	public void initControls() {
		super.initControls();
		
		// Text views are looked up on every call, while seek bars are bound and given listeners
		// only the first time, while the field is still null.
		txtFogThickness = findViewById(R.id.txtFogThickness);
		
		if (sbFogThickness == null) {
			sbFogThickness = findViewById(R.id.sbFogThickness);
			sbFogThickness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Settings change only at touch release, so dragging does not trigger a save
					// on every step.
					e.s.fogThickness = seekBar.getProgress();
					saveSettings();
				}
	
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
	
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					txtFogThickness.setText(getString(R.string.fogThickness) + ": " + progress);
				}
			});
		}
		
		txtSnowFlakeDensity = findViewById(R.id.txtSnowFlakeDensity);
		
		if (sbSnowFlakeDensity == null) {
			sbSnowFlakeDensity = findViewById(R.id.sbSnowFlakeDensity);
			sbSnowFlakeDensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
				public void onStopTrackingTouch(SeekBar seekBar) {
					e.s.snowFlakeDensity = seekBar.getProgress();
					saveSettings();
				}
	
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
	
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					txtSnowFlakeDensity.setText(getString(R.string.snowFlakeDensity) + ": " + progress);
				}
			});
		}
		
		// setValues needs both seek bars bound, so it runs after the lookups above.
		setValues();
	}
	
	public void setValues() {
		super.setValues();
		
		// Setting progress fires onProgressChanged when the value differs, which refreshes the
		// labels.
		sbFogThickness.setProgress(e.s.fogThickness);
		sbSnowFlakeDensity.setProgress(e.s.snowFlakeDensity);
	}
	
    public void setMaxParticleCount(int max) {
    	// The maximum is changed first because SeekBar clamps progress to its current maximum.
    	sbParticleCount.setMax(max);
    	sbParticleCount.setProgress(e.s.particleCount);
    }
}
