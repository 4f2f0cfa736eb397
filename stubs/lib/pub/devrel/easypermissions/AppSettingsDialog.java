// Stand-in for EasyPermissions (pub.devrel.easypermissions.AppSettingsDialog), written from this
// project's callers: a dialog that explains why a permission is needed and, on OK, opens this app's
// page in the system settings (for the activity's onActivityResult with DEFAULT_SETTINGS_REQ_CODE).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

	public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

	private final Activity mActivity;
	private final String mTitle;
	private final String mRationale;

	private AppSettingsDialog(Activity activity, String title, String rationale) {
		mActivity = activity;
		mTitle = title;
		mRationale = rationale;
	}

	public void show() {
		// Cancel just closes this dialog, so onActivityResult never runs; in EasyPermissions
		// cancelling also returns DEFAULT_SETTINGS_REQ_CODE to onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
				.setMessage(mRationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
								.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
						mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
					}
				})
				.setNegativeButton(android.R.string.cancel, null);
		// No title is shown unless one is set; EasyPermissions shows a default title.
		if (mTitle != null) {
			builder.setTitle(mTitle);
		}
		builder.show();
	}

	public static class Builder {
		private final Activity mActivity;
		private String mTitle;
		private String mRationale;

		public Builder(Activity activity) {
			mActivity = activity;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setRationale(String rationale) {
			mRationale = rationale;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(mActivity, mTitle, mRationale);
		}
	}
}
