/*
 * Gates StationAddActivity.initPermission behind the external storage read and write permissions.
 * It calls the method at once if both are held, or otherwise requests them with a fixed request
 * code and routes the answer back through onRequestPermissionsResult.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StationAddActivityPermissionsDispatcher {

	private static final int REQUEST_INITPERMISSION = 0;

	private static final String[] PERMISSION_INITPERMISSION = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


	private StationAddActivityPermissionsDispatcher() {
	}

	static void initPermissionWithPermissionCheck(StationAddActivity target) {
		// Both permissions in the array must already be granted for the direct call.
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSION)) {
			target.initPermission();
		} else {
			// The answer arrives later in the activity's onRequestPermissionsResult, which passes
			// it back here.
			ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
		}
	}

	static void onRequestPermissionsResult(StationAddActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_INITPERMISSION:
				// Every entry in grantResults must be granted, and an empty array does not count
				// as granted.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.initPermission();
				} else {
					// When no rationale should be shown after a refusal, the user chose not to be
					// asked again, so that case gets the settings message.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
						target.onNeverAskAgain();
					} else {
						target.onPermissionDenied();
					}
				}
				break;
			default:
				break;
		}
	}
}
