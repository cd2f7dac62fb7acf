/*
 * Runs the screen that asks the hosting activity to connect to the scanner and reflects the
 * result. onAttach stores the host as the listener, and onCreateView picks a layout by screen
 * height and wires both buttons to onClick, which requests the connection and switches to the
 * scanning state. If the host reports a failure, it calls showErrorDialog, which shows a message
 * for that error and switches to the retry state. onResume and onPause start and stop a frame
 * animation. The button fields are assigned only in onCreateView, so showErrorDialog and
 * hideControls need the view to exist first.
 */
package com.miderex.lantero.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.miderex.lantero.bluetooth.BluetoothService;
import com.zalrevex.lantero.air.R;

import com.miderex.utils.FrameAnimation;

public class ConnectScannerFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; onClick does nothing while it is null.
     */
    private ConnectScannerListener listener;
    private View nextButton;
    private View tryAgainButton;
    private View scanningHolder;
    private FrameAnimation animationPlayer;
    private ImageView animationImage;

    public ConnectScannerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static ConnectScannerFragment newInstance() {
        return new ConnectScannerFragment();
    }

    /**
     * This runs only because onCreate calls setHasOptionsMenu(true); it adds the connect_scanner
     * menu items to the host's menu.
     */
    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.connect_scanner, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Get the display
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        // Check current size of screen
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Inflate the layout for this fragment
        // Newer, larger devices
        View view;
        // heightPixels is the height in the current orientation. For example, 1920 selects
        // connect_scanner, while 800, or exactly 900, selects the small-screen layout.
        if (metrics.heightPixels > 900)
            view = inflater.inflate (R.layout.connect_scanner, container, false);
        else
            view = inflater.inflate (R.layout.connect_scanner_small_screen, container, false);

        nextButton = view.findViewById(R.id.nextButton);
        // Both buttons share this fragment as their handler, and onClick does not check which view
        // was tapped, so either one sends the same connect request.
        nextButton.setOnClickListener(this);

        tryAgainButton = view.findViewById(R.id.tryAgainButton);
        tryAgainButton.setOnClickListener(this);

        scanningHolder = view.findViewById(R.id.connect_scanner_scanning_holder);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Error dialog that fires when connecting to the scanner fails,
     * then shows the try again button
     */
    public void showErrorDialog(BluetoothService.BluetoothListener.BluetoothError e){
        // Only DEVICE_NOT_FOUND and INTERNET_REQUIRED get their own title and text; every other
        // error falls to the generic connection-failure dialog.
        switch (e)
        {
            case DEVICE_NOT_FOUND:
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.ad_scanner_not_found_title)
                        .setMessage(R.string.ad_scanner_not_found_message)
                        .setNegativeButton(R.string.ad_btn_ok, null)
                        .show ();
                break;

            case INTERNET_REQUIRED:
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.ad_no_internet_title)
                        .setMessage(R.string.toast_on_internet_error_connect)
                        .setNegativeButton(R.string.ad_btn_ok, null)
                        .show ();
                break;

            default:
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.ad_connect_fail_title)
                        .setMessage(R.string.toast_on_error_connect)
                        .setNegativeButton(R.string.ad_btn_ok, null)
                        .show ();
                break;
        }

        // The dialog does not block, so the controls switch to the retry state at once: try-again
        // shows, next is hidden but keeps its space, and the scanning area is removed.
        tryAgainButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        scanningHolder.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {

        super.onResume();

        //Get the imageview
        animationImage = getView().findViewById(R.id.imageAnimation);

        // A new player is made each time this runs and replaces the field, and onPause stops only
        // the latest one.
        animationPlayer = new FrameAnimation(getActivity(), animationImage, "animation_pairing100", 56, 80);
        animationPlayer.start();
    }

    @Override
    public void onPause() {

        // animationPlayer is assigned only in onResume, so this relies on onResume having run
        // before.
        animationPlayer.stop();

        super.onPause();
    }

    /**
     * All three controls become GONE, so no button can be tapped until onClick or showErrorDialog
     * changes their visibility again.
     */
    public void hideControls() {
        tryAgainButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        scanningHolder.setVisibility(View.GONE);
    }

    /**
     * Asks the listener to connect and shows the scanning state
     * @param view
     */
    @Override
    public void onClick(View view) {

        // With no listener, the tap is ignored and the controls stay as they are.
        if (listener != null) {
            listener.onConnectRequested();

            tryAgainButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the next button's space, so the layout does not
            // shift while scanning.
            nextButton.setVisibility(View.INVISIBLE);
            scanningHolder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ConnectScannerListener makes the attach fail with an
        // IllegalStateException.
        if (activity instanceof ConnectScannerListener) {
            listener = (ConnectScannerListener) activity;
        } else {
            throw new IllegalStateException("Activity must implement ConnectScannerFragmentListener");
        }
    }

    // Implemented by the hosting activity
    public interface ConnectScannerListener {
        void onConnectRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Menu initialisation
        setHasOptionsMenu(true);
    }

}
