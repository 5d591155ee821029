/*
 * Hosts the Cocos2d-x game. onCreate hands the activity to Utility and Charge before anything can
 * call them, and Charge then receives the resume and pause events. The GL surface is built with a
 * custom framebuffer configuration.
 */
package com.valvotra.StupidBear.Activity;

import android.os.Bundle;

import com.valvotra.StupidBear.Utility.Charge;
import com.valvotra.StupidBear.Utility.Utility;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.init(this);
		Charge.onInit(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Charge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Charge.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {

		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
}
