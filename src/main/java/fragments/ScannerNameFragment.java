/*
 * The name lives in a field, and the view binding exists only between onCreateView and
 * onDestroyView. setScannerName always stores the name and updates the text only while a view
 * exists, and onCreateView shows whatever was stored last.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrevex.lantero.databinding.FragmentScannerNameBinding;

/**
 * Shows the connected scanner's name on the settings screen. The name may be set before the view
 * exists; it is kept and shown when the view is created.
 */
public class ScannerNameFragment extends Fragment {

    private String scannerName;

    private FragmentScannerNameBinding binding = null;

    public ScannerNameFragment() {
        // Required empty public constructor
    }

    public static ScannerNameFragment newInstance() {
        return new ScannerNameFragment();
    }

    public void setScannerName(String scannerName) {
        this.scannerName = scannerName;
        if (binding != null) {
            binding.scannerNameValueTxt.setText(scannerName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScannerNameBinding.inflate(inflater, container, false);
        binding.scannerNameValueTxt.setText(scannerName);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be freed while the fragment lives on, and
        // makes setScannerName only store the name until a new view is created.
        binding = null;
    }
}
