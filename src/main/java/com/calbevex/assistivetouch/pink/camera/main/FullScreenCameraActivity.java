package com.calbevex.assistivetouch.pink.camera.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;

/**
 * Opens the system camera for a selfie (image capture asking for the front camera, by the extras
 * camera apps read) and finishes.
 */
public class FullScreenCameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
		intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, R.string.camera_not_found, Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
