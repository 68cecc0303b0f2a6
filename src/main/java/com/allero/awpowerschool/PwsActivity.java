package com.allero.awpowerschool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class PwsActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature((long) Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_powerschool);
		WebView mwv = (WebView) findViewById(R.id.pwsWebview);
		WebSettings websettings = mwv.getSettings();

		websettings.setJavaScriptEnabled(true);
		websettings.setPluginsEnabled(true);

		// Identify as a mobile Safari browser on an iPhone
		websettings
				.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 5_0 like Mac OS X) "
						+ "AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 "
						+ "Mobile/9A334 Safari/7534.48.3");

		websettings.setBuiltInZoomControls(true);

		// Load the PowerSchool home page
		mwv.loadUrl("https://district.ps.example/public/home.html");

		// Set WebViewClient to keep user in-app as they browse links.
		mwv.setWebViewClient(new MyWebViewClient());

		// Set WebChromeClient to enable the progress bar in the action bar
		mwv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100, while the action bar progress scale runs
				// to 10000, so it is multiplied by 100 (45 becomes 4500).
				PwsActivity.this.setSupportProgress(progress * 100);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_powerschool, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		boolean returnVal = true;
		WebView mwv = (WebView) findViewById(R.id.pwsWebview);

		switch (item.getItemId()) {
		case R.id.forward:
			mwv.goForward();
			break;
		case R.id.reload:
			mwv.reload();
			break;
		case R.id.exitApp:
			System.exit(0);
			break;
		case R.id.aboutBtn:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		default:
			// Items not handled here go to the superclass.
			returnVal = super.onOptionsItemSelected(item);
			break;
		}

		return returnVal;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Navigate back in the WebView history when possible
		WebView mwv = (WebView) findViewById(R.id.pwsWebview);
		// The back key is used up only while history remains. Otherwise the default handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mwv.canGoBack()) {
			mwv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * WebViewClient that holds a set of methods to override loading WebViews
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Check to see if the link is going to the PowerSchool instance.
			// If so, just load the link in-app. If it's another site, open it
			// in the default browser.
			String host = Uri.parse(url).getHost();
			// Returning false lets the WebView load the link itself. Any host containing
			// "district" qualifies, and a URL with no host goes to the outside app.
			if (host != null && host.contains("district")) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			// Returning true stops the WebView from loading the URL, even when no app could handle
			// the intent.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Set the actionbar title once a page has finished loading
			super.onPageFinished(view, url);
			getSupportActionBar().setTitle(view.getTitle());
		}
	}

}
