package com.zennolor.avc.dsc.view.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennolor.avc.dsc.log.AppLog;

/**
 * WebView that hosts the bundled widget page and shows the photo of the stored photoId and ownerId.
 */
public class PanoramioWidgetWebView extends WebView {

    TapListener listener;

    private int photoId;
    private int ownerId;

    public PanoramioWidgetWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public PanoramioWidgetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public PanoramioWidgetWebView(Context context) {
        super(context);
        initWebView();
    }

    @SuppressLint({ "SetJavaScriptEnabled" })
    private void initWebView() {
        AppLog.debug("PanoramioWidgetWebView", "init");

        // Scrollbars overlay the content instead of taking layout space.
        this.setVerticalScrollbarOverlay(true);

        PanoramioJsBridge jsBridge = new PanoramioJsBridge(this);
        this.addJavascriptInterface(jsBridge, "Android");

        Context context = this.getContext();
        WidgetWebViewClient client = new WidgetWebViewClient(this, context);
        this.setWebViewClient(client);

        WebSettings webSettings = this.getSettings();

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }

        // Loaded last, after the client is set, so onPageFinished reaches WidgetWebViewClient and
        // pushes the stored photo.
        this.loadUrl("file:///android_asset/pm_widget.html");
    }

    /**
     * Runs the page function with the two ids as one string, e.g. photoId=3, ownerId=7 gives
     * oneshotDelay('3,7', 0, -1); call it only after the page has loaded.
     */
    final void showPhotoOnPage(WebView view) {

        view.loadUrl(
                String.format(java.util.Locale.US,
                        "javascript:oneshotDelay('%d,%d', 0, -1)",
                        photoId,
                        ownerId));
    }

    /**
     * Stores the ids only; they are shown on the next page load or loadPhoto.
     */
    public void setPhoto(int photoId, int ownerId) {
        AppLog.debug("PanoramioWidgetWebView", "setPhoto");
        this.photoId = photoId;
        this.ownerId = ownerId;
    }

    /**
     * Stores the ids and pushes them to the page at once.
     */
    public void loadPhoto(int photoId, int ownerId) {
        AppLog.debug("PanoramioWidgetWebView", "loadPhoto");
        setPhoto(photoId, ownerId);
        showPhotoOnPage(this);
    }

    public void setTapListener(TapListener l) {
        listener = l;
    }

}
