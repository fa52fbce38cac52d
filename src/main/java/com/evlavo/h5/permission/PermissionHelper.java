/*
 * Requests runtime permissions through a view-less PermissionFragment, added synchronously. Its
 * onCreate finishes at once when every permission is already granted; otherwise it asks for the
 * whole array. The system's answer arrives in onRequestPermissionsResult, which calls finish.
 * finish calls the listener only when every permission was granted, then drops the listener and
 * removes the fragment. listener and permissions are plain fields set before the add, not fragment
 * arguments; when permissions is null, onCreate returns without asking.
 */
package com.evlavo.h5.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks the system for runtime permissions through a headless fragment; the listener hears only
 * when all of them are granted.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    public static void requestPermission(FragmentManager fragmentManager, RequestPermissionListener listener, String... permissions) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        // Once the host activity is created, commitNowAllowingStateLoss runs onCreate before
        // returning, so an all-granted request calls onSuccess inside requestPermission.
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 1003;
        RequestPermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                return;
            }
            for (String permission : permissions) {
                // One missing permission is enough to request the whole array again, including
                // those already granted.
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, REQUEST_CODE);
                    return;
                }
            }
            finish(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults, as delivered when the request is interrupted, counts as
            // denied. Otherwise every entry must be granted: {GRANTED, DENIED} gives true & false
            // = false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            finish(granted);
        }

        private void finish(boolean granted) {
            // Denial and interruption both end here without any call to the listener.
            if (granted && listener != null) {
                listener.onSuccess();
            }
            // Cleared so a repeated finish cannot call onSuccess a second time.
            listener = null;
            // Allowing state loss lets the removal go through even after the host has saved its
            // state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
