package com.calbevex.assistivetouch.pink.camera.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Opens the system camera for a selfie (image capture asking for the front camera, by the extras
 * camera apps read) and stays until the camera returns; then it asks the service to show the float
 * button again (when the panel is closed) and finishes.
 */
public class FullScreenCameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
		intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
		try {
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			Toast.makeText(this, R.string.camera_not_found, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent = new Intent(EasyTouchService.showFloatButtonAction);
		intent.putExtra("force_show", 2);
		sendBroadcast(intent);
		finish();
	}
}
