package com.calbevex.assistivetouch.pink.camera.main;

/**
 * The selfie camera started when the panel was not showing; the service tells it apart from
 * FullScreenCameraActivity by its class name.
 */
public class PanelScreenCameraActivity extends FullScreenCameraActivity {
}
