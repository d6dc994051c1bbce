/*
 * Wraps one Dexter request for ACCESS_FINE_LOCATION in a two-method callback; each check ends in
 * onGranted or onDenied and passes on no detail about why.
 */
package cn.com.elrotor.mobile.common.utils;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class DexterExt {
    private DexterExt() {
    }

    /**
     * A permanently denied permission also ends in onDenied, and the callback cannot tell that
     * case apart from an ordinary denial.
     */
    public interface CheckPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Asks for fine location.
     */
    public static void checkPermission(Activity activity, CheckPermissionCallback callback) {
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        callback.onGranted();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        callback.onDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request at once without showing an explanation, so the
                        // system dialog still appears and the answer reaches onGranted or
                        // onDenied; without this call the request would stay open.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
}
