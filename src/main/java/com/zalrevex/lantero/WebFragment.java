/*
 * Shows one web page in a WebView, taking the URL from the arguments that newInstance stores. Each
 * onCreateView builds a new WebView and a hidden spinner dialog. onActivityCreated starts the load
 * only when that WebView has loaded nothing yet, shows the spinner and hides it when progress
 * reaches 100. Pause and resume are forwarded to the WebView. onDestroyView dismisses the dialog
 * and marks the view unavailable, and onDestroy destroys the WebView.
 */
package com.zalrevex.lantero;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class WebFragment extends Fragment {

    public static final String TAG = "WebViewFragment";
    private static final String URL = "URL";
    private WebView mWebView;
    /**
     * True from onCreateView until onDestroyView; getWebView returns null outside that span.
     */
    private boolean mIsWebViewAvailable;
    private String url;
    private ProgressDialog mProgressDialog;

    public WebFragment() {
    }

    /**
     * Creates a fragment that loads the given URL.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since otherwise there are no arguments and this
        // lookup fails.
        url = getArguments().getString(URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A WebView kept from an earlier view of this same fragment instance is destroyed before a
        // new one replaces it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = new WebView(getActivity());
        mIsWebViewAvailable = true;

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.Loading));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        // The dialog starts hidden and appears only when onActivityCreated starts a load.
        mProgressDialog.hide();
        return mWebView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = getWebView();
        if (webView != null) {
            // A null original URL means this WebView has loaded nothing, so the clients are set
            // and the page is requested only once per WebView.
            if (webView.getOriginalUrl() == null) {
                webView.setWebChromeClient(new WebChromeClient(){
                    public void onProgressChanged(WebView view, int progress) {
                        mProgressDialog.setProgress(progress);

                        // Progress runs from 0 to 100, and the spinner goes away only when it
                        // reaches 100.
                        if (progress == 100 ) 
                            mProgressDialog.hide();
                    }
                });

                // A plain WebViewClient keeps followed links inside this WebView instead of
                // handing them to an external browser.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                mProgressDialog.show();
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mProgressDialog.hide();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // onCreateView builds a new dialog, so this one is released with its view.
        mProgressDialog.dismiss();
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onCreateView ever created the dialog
        // or the WebView.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the WebView while the fragment's view exists, otherwise null.
     */
    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }
}
