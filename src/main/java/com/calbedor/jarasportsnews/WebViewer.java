package com.calbedor.jarasportsnews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebViewer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.champs_webplr);

        String championsWeb = getIntent().getExtras().getString("champions_web");
        if (championsWeb != null && championsWeb.contains("MINISCREEN")) {
            miniScreen(championsWeb);
        } else {
            final ProgressDialog[] dialogs = {new ProgressDialog(this)};
            dialogs[0].setMessage("Loading......");
            dialogs[0].show();

            WebView webView = findViewById(R.id.webplr);
            webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        dialogs[0].dismiss();
                        dialogs[0] = null;
                    } catch (Exception exce) {

                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(championsWeb.replaceAll("sili", ""));
        }
    }

    private void miniScreen(String championsWeb) {
        WebView webView = findViewById(R.id.webplr);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(championsWeb.replace("MINISCREEN", ""), "text/html; charset=utf-8", "UTF-8");
        Toast.makeText(this, "Please wait for loading....", Toast.LENGTH_LONG).show();
    }
}
