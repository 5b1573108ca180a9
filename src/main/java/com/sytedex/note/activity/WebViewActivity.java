package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.HashUtil;

@SuppressLint("DefaultLocale")
public class WebViewActivity extends BaseActivityForPrivacy {

    protected WebView mWebView;
    private ProgressBar progressbar;
    /**
     * The current address. It starts as the normalized launch URL and is replaced by each http,
     * https or ftp link the page follows.
     */
    private String mUrl;
    /** The launch address's host, and the user agent without the user id and token. */
    private String mHost;
    private String mUserAgent;

    private ValueCallback<Uri> mUploadFile;
    private boolean mIsAndroid5;
    private ValueCallback<Uri[]> mUploadFileForAndroid5;

    private TextView top_tv_close;

    private static String LOCALIMGFILENAME = "webpic.jpg";
    /**
     * Key placed before the hashed values in getWebToken.
     */
    private static String WEB_KEY = "WEB_KEY_PLACEHOLDER";

    private void findById() {
        mUrl = getIntent().getStringExtra("intent_url");
        // A missing extra becomes an empty string, so the lowercase and prefix checks below never
        // see null.
        mUrl = mUrl == null ? "" : mUrl;

        String str = mUrl.toLowerCase();
        if (!(str.startsWith("http://") || str.startsWith("https://") || str
                .startsWith("ftp://"))) {
            mUrl = "http://" + mUrl;
        }
        // mHost is null when the address has no host; equalsIgnoreCase(null) is then false, and
        // every page gets the plain user agent.
        mHost = Uri.parse(mUrl).getHost();

        mWebView = (WebView) findViewById(R.id.webview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        toolbar_tv_left.setVisibility(View.VISIBLE);
        top_tv_close = (TextView) findViewById(R.id.toolbar_tv_left1);
    }

    /**
     * Joins WEB_KEY and each argument in order, then hashes the result with HashUtil; for user 42,
     * it hashes WEB_KEY followed by "42".
     */
    private String getWebToken(String... v) {
        StringBuffer result = new StringBuffer();
        result.append(WEB_KEY);
        for (String s : v) {
            result.append(s);
        }
        return HashUtil.hash(result.toString());
    }

    private void onClickListener() {
        toolbar_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user agent is switched to the previous history entry's URL before going
                // back, so that page gets the user ID only if its host matches; canGoBack makes
                // the index minus one valid.
                if (mWebView.canGoBack()) {
                    WebBackForwardList list = mWebView.copyBackForwardList();
                    setUserAgent(list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl());
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The close control finishes the activity at once, skipping any back history.
        top_tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the TDYYWebView bridge and the dialog handlers below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are loaded from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The default agent is captured before the first setUserAgent call, so each later call
        // builds on it and suffixes never stack.
        mUserAgent = webSettings.getUserAgentString();
        setUserAgent(mUrl);

        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    // The user id and token go only to pages on the launch address's host.
    private void setUserAgent(String url) {
        String host = Uri.parse(url).getHost();
        // A matching host gets "/ddtdyy/<userId>/<token>" appended, so user 42 yields the default
        // agent, then "/ddtdyy/42/", then getWebToken("42"). Any other host, or a null host, gets
        // the default agent alone.
        mWebView.getSettings().setUserAgentString(host != null && host.equalsIgnoreCase(mHost)
                ? mUserAgent + "/ddtdyy/" + mUserId + "/" + getWebToken("" + mUserId) : mUserAgent);
    }

    private void showWebView() {
        mWebView.loadUrl(mUrl);
        // Page scripts see JsInterface as TDYYWebView, and only its @JavascriptInterface method
        // MsSend can be called from them.
        mWebView.addJavascriptInterface(new JsInterface(this), "TDYYWebView");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.this.pageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web schemes stay in the WebView after mUrl and the user agent are updated; any
                // other scheme returns true, so the WebView drops it and nothing else opens it.
                String str = url.toLowerCase();
                if (str.startsWith("http://") || str.startsWith("https://")
                        || str.startsWith("ftp://")) {
                    mUrl = url;
                    setUserAgent(url);
                    return false;
                } else {
                    return true;
                }
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);

                builder.setMessage(message)
                        .setPositiveButton(R.string.str_confirm, null);

                // The key listener returns true for every key, so Back cannot close the dialog;
                // only its button can.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });

                builder.create().show();

                // The alert is confirmed as soon as it is shown, so the page script continues
                // without waiting for the button.
                result.confirm();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);

                builder.setMessage(message)
                        .setPositiveButton(R.string.str_confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(R.string.str_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                });

                // A dialog cancelled without pressing a button still answers the script, with
                // cancel.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();

                    }
                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });
                builder.create().show();

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);
                builder.setMessage(message);
                final EditText et = new EditText(view.getContext());
                et.setSingleLine();
                et.setText(defaultValue);

                builder
                        .setView(et)
                        .setPositiveButton(R.string.str_confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // The prompt answers with the edited text, which starts as
                                        // the page's default value.
                                        result.confirm(et.getText().toString());
                                    }
                                })
                        .setNeutralButton(R.string.str_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });
                builder.create().show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                // The bar hides at 100 and comes back for any lower value, so a new load after a
                // finished one shows it again.
                if (100 == newProgress) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                toolbar_title.setText(title);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL; if no app
                // handles it, startActivity throws.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        findById();
        onClickListener();
        setWebSetting();

        mWebView.setVisibility(View.VISIBLE);

        showWebView();
    }

    /**
     * The close control appears once there is back history, giving a one-tap exit while the left
     * control steps back; nothing here hides it again.
     */
    protected void pageFinished(WebView view, String url) {
        if (mWebView.canGoBack()) {
            top_tv_close.setVisibility(View.VISIBLE);
        }
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        /**
         * Called from script as TDYYWebView.MsSend(); it starts AdviceActivity from this activity.
         */
        @JavascriptInterface
        public void MsSend() {
            Intent intent = new Intent(mContext, AdviceActivity.class);
            WebViewActivity.this.startActivity(intent);
        }
    }
}
