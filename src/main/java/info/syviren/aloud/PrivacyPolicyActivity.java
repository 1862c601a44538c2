/*
 * Shows the privacy policy page in a WebView. The plain WebViewClient keeps link navigation inside
 * the view instead of handing it to a browser.
 */
package info.syviren.aloud;

import app.ui.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicyActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		WebView webView = findViewById(R.id.webview);

		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient());

		webView.loadUrl("https://sites.google.com/view/example-developer");
	}
}
