/*
 * Drives the WebView in PayWebActivity. It shows a progress dialog while a page's resources load
 * and hides it when the page finishes. It swaps a host-lookup failure for an inline error page,
 * keeps navigation inside the same view, and hands any URL containing exit_page back to the
 * activity's back handling. The dialog field is the only state the callbacks share: onLoadResource
 * creates it and onPageFinished dismisses and clears it, so each new page load shows it again.
 */
package com.valrarix.PersianHokm;

import android.app.ProgressDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BankWebViewClient extends WebViewClient {
    /**
     * Null means no dialog is up; non-null while one created by onLoadResource is showing or
     * waiting to be dismissed.
     */
    ProgressDialog loadingDialog;
    final PayWebActivity activity;

    BankWebViewClient(PayWebActivity payWebActivity) {
        this.activity =payWebActivity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // onLoadResource fires for every image, script and stylesheet, so this null check limits
        // it to one dialog per page rather than one per resource.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(activity.getResources().getStringArray(R.array.pwait)[0]);
            loadingDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The try also absorbs the exception raised when the page finishes before any resource
        // load has created the dialog.
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        switch (errorCode) {
            // Only a failed DNS lookup gets the inline right-to-left message page; every other
            // error code goes to the default handling.
            case WebViewClient.ERROR_HOST_LOOKUP:
                view.loadData(
                        "<html><head><meta charset=\"utf-8\" /><style>body{font-family:tahoma;font-size:13px;directin:rtl;text-align:right}</style></head><body>" +
                                "<div style=\"color: #a94442;background-color: #f2dede;border-color: #ebccd1;margin:5px; padding:8px\">" +
                                "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0627\u0634\u06a9\u0627\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0628\u0627\u0646\u06a9 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a . \u0644\u0637\u0641\u0627 \u062f\u0642\u0627\u06cc\u0642\u06cc \u062f\u06cc\u06af\u0631 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f.</div>" +
                                "</body></html>",
                        "text/html", "utf-8");
                break;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A match anywhere in the URL counts, so any link whose address contains exit_page leaves
        // the payment screen instead of loading.
        if (url.contains("exit_page")) {
            activity.onBackPressed();
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the URL was handled here, since each load is either
        // started explicitly above or replaced by back handling.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError sslError) {
        // refuse pages whose certificate cannot be verified
        sslHandler.cancel();
    }
}
