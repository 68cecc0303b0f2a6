/*
 * Shows a static about screen by inflating its layout; it has no other behaviour.
 */
package com.allero.awpowerschool;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class AboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

}
