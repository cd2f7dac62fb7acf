/*
 * The caller builds the dialog with a listener and the display height, then drives it through
 * setMessage and the public progress bar and buttons. The dialog itself only routes button taps to
 * the listener.
 */
package com.miderex.lantero.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrevex.lantero.R;

/**
 * The scanner-preparation dialog: a message, a progress bar while the licence is activated, and
 * OK / Cancel buttons reported to a ButtonClickListener. OK stays hidden until a result is shown.
 * Displays more than 900 pixels high get the full layout, others the small one, as the screens do.
 */
public class CustomDynamicDialog extends Dialog implements View.OnClickListener {

    public interface ButtonClickListener {
        void onOkPressed();

        void onCancelPressed();
    }

    /**
     * Public so that the owner can hide the progress bar and reveal OK once a result is shown;
     * nothing in this class makes OK visible.
     */
    public ProgressBar m_progressbar;
    public Button m_okButton;
    public Button m_cancelButton;
    private TextView m_textView;
    private final ButtonClickListener m_listener;

    public CustomDynamicDialog(Activity activity, ButtonClickListener listener, int displayHeight) {
        super(activity);
        m_listener = listener;
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(displayHeight > 900 ? R.layout.custom_dynamic_dlg_layout : R.layout.custom_dynamic_dlg_layout_small);
        m_progressbar = findViewById(R.id.progress_bar);
        m_okButton = findViewById(R.id.ok_button);
        m_cancelButton = findViewById(R.id.cancel_button);
        m_textView = findViewById(R.id.txt_view);
        m_okButton.setText(activity.getString(R.string.ad_btn_ok));
        m_cancelButton.setText(activity.getString(R.string.ad_btn_cancel));
        // INVISIBLE rather than GONE keeps OK's space, so the buttons do not shift when it
        // appears.
        m_okButton.setVisibility(View.INVISIBLE);
        m_okButton.setOnClickListener(this);
        m_cancelButton.setOnClickListener(this);
        setMessage(activity.getString(R.string.dlg_scanner_preparing));
    }

    public void setMessage(String message) {
        m_textView.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must not be null; clicks from other
        // views are ignored.
        if (v == m_okButton) {
            m_listener.onOkPressed();
        } else if (v == m_cancelButton) {
            m_listener.onCancelPressed();
        }
    }
}
