/*
 * Shows the status bar of the app: Bluetooth status text, battery icon, charging icon and a
 * settings button. onCreateView finds the views and sets the initial state, with the charging icon
 * hidden and the battery set to the n/a image. After that, callers push updates through
 * setCharging, setBluetoothStatus and setBatteryLevel. Each setter checks its view for null first,
 * so a layout without that id just skips the update.
 */
package com.zalrevex.lantero;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miderex.lantero.SettingsActivity;
import com.zalrevex.lantero.air.R;

public class StatusFragment extends Fragment {

    public StatusFragment() {
        // Required empty public constructor
    }

    /**
     * Assigned in onCreateView; each may be null if the inflated layout lacks the id.
     */
    private TextView bluetoothStatus;
    private ImageView batteryIcon;
    private ImageView chargeIcon;

    private ImageView btnSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_status, container, false);

        // Settings button
        btnSettings = view.findViewById(R.id.btnStatusSettings);
        // The settings button is optional in the layout; without it, no click handler is set.
        if (btnSettings != null) {
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(settingsIntent);
                }
            });
        }
        // Status fields
        bluetoothStatus = view.findViewById(R.id.tvStatusBT);
        batteryIcon = view.findViewById(R.id.imgStatusBattery);
        chargeIcon = view.findViewById(R.id.imgBatteryCharge);

        //Hide charging icon
        if (chargeIcon != null) {
            chargeIcon.setVisibility(View.GONE);
        }

        // Set battery to n/a at first
        setBatteryLevel(-1);

        return view;
    }

    // Set charge status
    public void setCharging(int chargerStatus) {
        if (chargeIcon != null) {
            // Only status 1 shows the charging icon; any other value, including -1, hides it.
            if (chargerStatus == 1)
                chargeIcon.setVisibility(View.VISIBLE);
            else
                chargeIcon.setVisibility(View.GONE);
        }
    }

    // Set Bluetooth status
    public void setBluetoothStatus(String status) {
        if (bluetoothStatus != null && status != null) {
            // The text is posted to the UI thread, so this can be called from a background thread.
            // setCharging and setBatteryLevel change their views directly instead.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bluetoothStatus.setText(status);
                }
            });

        }
    }

    // Set battery level
    public void setBatteryLevel(int level) {

        if (batteryIcon != null) {
            Bitmap bitmap = null;

            // Levels 1 to 7 pick battery1 to battery7, and -1 picks battery0, the n/a image. Any
            // other value, such as 0 or 8, leaves bitmap null, so the icon keeps its previous
            // image.
            switch (level) {
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery1);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery2);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery3);
                    break;
                case 4:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery4);
                    break;
                case 5:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery5);
                    break;
                case 6:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery6);
                    break;
                case 7:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery7);
                    break;
                case -1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery0);
                    break;
            }

            //Check that a level is passed
            if (bitmap != null) {
                batteryIcon.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
