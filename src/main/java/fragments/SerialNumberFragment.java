/*
 * The serial number is held in a field, while the binding is non-null only from onCreateView until
 * onDestroyView. setSerialNumber always keeps the value and writes the text only if a view is
 * present, and each new view is filled from the kept value.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrevex.lantero.databinding.FragmentSerialNumBinding;

/**
 * Shows the scanner serial number on the settings screen. The number may be set before the view
 * exists; it is kept and shown when the view is created.
 */
public class SerialNumberFragment extends Fragment {

    private String serialNumber;

    private FragmentSerialNumBinding binding = null;

    public SerialNumberFragment() {
        // Required empty public constructor
    }

    public static SerialNumberFragment newInstance() {
        return new SerialNumberFragment();
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        if (binding != null) {
            binding.serialNumValueTxt.setText(serialNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSerialNumBinding.inflate(inflater, container, false);
        binding.serialNumValueTxt.setText(serialNumber);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed view, and from then on setSerialNumber just
        // keeps the value for the next view.
        binding = null;
    }
}
