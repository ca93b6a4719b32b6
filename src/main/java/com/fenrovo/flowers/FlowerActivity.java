/*
 * Settings screen that runs its own engine in a GLSurfaceView preview and ties seek bars, check
 * boxes and spinners to that engine's FlowerSettings. onCreate creates the engine from
 * engineClass, starts and registers it, hands it to the preview as renderer, then wires the
 * controls. Every listener writes into e.s and calls saveSettings, which stores the values and
 * raises settingsChanged so the renderer applies them at its next frame. setValues copies the
 * stored settings back into the controls.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.whiteforest.R;

public class FlowerActivity extends Activity {
	/**
	 * Address the full-version button opens with ACTION_VIEW; it is parsed only when the button is
	 * clicked.
	 */
	public String fullVersionURL;
	/**
	 * Must be set before onCreate, or newInstance throws a RuntimeException.
	 */
	public Class<? extends FlowerEngine> engineClass;
	public Class<? extends OpenGLSettings> settingsClass;
	public FlowerEngine e;
	public GLSurfaceView preview;
	public TextView txtParticleCount, txtFlowerSize, txtBackgroundDistance;
	public SeekBar sbParticleCount, sbFlowerSize, sbBackgroundDistance;
	public CheckBox cbShowBackground, cbSilhouette;
	public Spinner spParticles, spBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		FlowerEngine engine = GLWallpaperEngine.newInstance(engineClass);
		// start stores this activity as the engine's context, which Drawables later uses to decode
		// textures.
		engine.start(this);
		// initControls reads e and e.helper, so registration has to come before it.
		registerEngine(engine);
		preview = findViewById(R.id.preview);
		// The preview's GL thread now drives the engine through onSurfaceCreated, onSurfaceChanged
		// and onDrawFrame.
		preview.setRenderer(engine);
		initControls();
	}

	public void registerEngine(GLWallpaperEngine e) {
		this.e = (FlowerEngine) e;
	}

	public void initControls() {
		txtParticleCount = findViewById(R.id.txtParticleCount);
		txtFlowerSize = findViewById(R.id.txtFlowerSize);
		txtBackgroundDistance = findViewById(R.id.txtBackgroundDistance);
		sbParticleCount = findViewById(R.id.sbParticleCount);
		sbFlowerSize = findViewById(R.id.sbFlowerSize);
		sbBackgroundDistance = findViewById(R.id.sbBackgroundDistance);
		cbShowBackground = findViewById(R.id.cbShowBackground);
		cbSilhouette = findViewById(R.id.cbSilhouette);
		spParticles = findViewById(R.id.spParticles);
		spBackground = findViewById(R.id.spBackground);

		// One listener serves all three bars: it refreshes every label during a drag and, on
		// release, copies all three progress values into the settings, not only the bar that
		// moved.
		SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				e.s.particleCount = sbParticleCount.getProgress();
				e.s.flowerSize = sbFlowerSize.getProgress();
				e.s.backgroundDistance = sbBackgroundDistance.getProgress();
				saveSettings();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// progress and fromUser are ignored, so a setProgress from code also refreshes the
			// labels.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtParticleCount.setText(getString(R.string.particleCount) + ": "
						+ sbParticleCount.getProgress());
				txtFlowerSize.setText(getString(R.string.flowerSize) + ": "
						+ sbFlowerSize.getProgress());
				txtBackgroundDistance.setText(getString(R.string.backgroundDistance) + ": "
						+ sbBackgroundDistance.getProgress());
			}
		};
		sbParticleCount.setOnSeekBarChangeListener(seekBarListener);
		sbFlowerSize.setOnSeekBarChangeListener(seekBarListener);
		sbBackgroundDistance.setOnSeekBarChangeListener(seekBarListener);

		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

			// Any button other than cbShowBackground is treated as cbSilhouette.
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (button == cbShowBackground) {
					e.s.showBackground = isChecked;
				} else {
					e.s.silhouette = isChecked;
				}
				saveSettings();
			}
		};
		cbShowBackground.setOnCheckedChangeListener(checkListener);
		cbSilhouette.setOnCheckedChangeListener(checkListener);

		AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored as is; the engine passes it to the helper's image
				// lookups, so the helper's string order must match its image order.
				if (parent == spParticles) {
					e.s.particleModels = position;
				} else {
					e.s.background = position;
				}
				saveSettings();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spParticles.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, e.helper.getParticleStrings()));
		spParticles.setOnItemSelectedListener(itemListener);
		spBackground.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, e.helper.getBackgroundStrings()));
		spBackground.setOnItemSelectedListener(itemListener);

		findViewById(R.id.btnFullVersion).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
			}
		});
	}

	/**
	 * setChecked and setSelection can fire the listeners above, which then save again.
	 */
	public void setValues() {
		sbParticleCount.setProgress(e.s.particleCount);
		sbFlowerSize.setProgress(e.s.flowerSize);
		sbBackgroundDistance.setProgress(e.s.backgroundDistance);
		cbShowBackground.setChecked(e.s.showBackground);
		cbSilhouette.setChecked(e.s.silhouette);
		spParticles.setSelection(e.s.particleModels);
		spBackground.setSelection(e.s.background);
	}

	/**
	 * settingsChanged is volatile and read on the GL thread in onDrawFrame, while the e.s fields
	 * are written here on the UI thread.
	 */
	public void saveSettings() {
		e.s.save();
		e.settingsChanged = true;
	}
}
