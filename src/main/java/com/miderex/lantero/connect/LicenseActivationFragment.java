/*
 * Shows the licence activation screen and forwards a tap on its activate button to the host. The
 * host context must implement LicenseActivationListener; onAttach checks this and throws if it
 * does not. onDetach clears the reference again.
 */
package com.miderex.lantero.connect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrevex.lantero.air.R;

public class LicenseActivationFragment extends Fragment {

    public interface LicenseActivationListener {
        void onActivateClicked();
    }

    private LicenseActivationListener listener;

    private TextView activateButton = null;

    public LicenseActivationFragment() {
        // Required empty public constructor
    }

    public static LicenseActivationFragment newInstance() {
        LicenseActivationFragment fragment = new LicenseActivationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate (R.layout.fragment_license_activation, container, false);

        activateButton = (TextView) rootView.findViewById(R.id.activate_btn_tv);
        // The tap goes to the listener stored in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        activateButton.setOnClickListener((v) -> { listener.onActivateClicked(); });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    //Use context here
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context fails the attach with a RuntimeException, so this check needs no
        // separate one in the click handler.
        if (context instanceof LicenseActivationListener) {
            listener = (LicenseActivationListener)context;
        } else{
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
