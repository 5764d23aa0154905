package splash;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

/**
 * Shown on the first resume; asks for the permissions, whose result the activity handles.
 */
public final class SplashFragment extends Fragment {

    public static final int PERMISSIONS_REQUEST_CODE = 101;

    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // Asked through the activity, so the result reaches it with the plain request code.
            ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, PERMISSIONS_REQUEST_CODE);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
