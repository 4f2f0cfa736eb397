// Stand-in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions), written from this
// project's callers, on the platform's runtime permission API through support 28's ContextCompat /
// ActivityCompat: check permissions, ask for them (first showing the caller's rationale when the
// system says one is due), and turn the system's answer into PermissionCallbacks calls and a call of
// the receiver's @AfterPermissionGranted method.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	private EasyPermissions() {
	}

	public static boolean hasPermissions(Context context, String... perms) {
		if (context == null) {
			throw new IllegalArgumentException("Can't check permissions for null context");
		}
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
		if (hasPermissions(activity, perms)) {
			notifyAlreadyHasPermissions(activity, requestCode, perms);
			return;
		}
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
		}
		if (showRationale && rationale != null && rationale.length() > 0) {
			showRationale(activity, activity, rationale, requestCode, perms, new Runnable() {
				@Override
				public void run() {
					ActivityCompat.requestPermissions(activity, perms, requestCode);
				}
			});
		} else {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
		}
	}

	public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode, final String... perms) {
		if (hasPermissions(fragment.getContext(), perms)) {
			notifyAlreadyHasPermissions(fragment, requestCode, perms);
			return;
		}
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
		}
		if (showRationale && rationale != null && rationale.length() > 0) {
			showRationale(fragment.getActivity(), fragment, rationale, requestCode, perms, new Runnable() {
				@Override
				public void run() {
					fragment.requestPermissions(perms, requestCode);
				}
			});
		} else {
			fragment.requestPermissions(perms, requestCode);
		}
	}

	/** Shows why the permissions are needed; OK asks for them, Cancel counts as a denial. */
	private static void showRationale(Context context, final Object receiver, String rationale, final int requestCode,
			final String[] perms, final Runnable request) {
		// This is a plain AlertDialog, so it is gone after a configuration change such as a
		// rotation; EasyPermissions shows its rationale as a dialog fragment that is restored.
		new AlertDialog.Builder(context)
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.run();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (receiver instanceof PermissionCallbacks) {
							((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, Arrays.asList(perms));
						}
					}
				})
				.show();
	}

	private static void notifyAlreadyHasPermissions(Object receiver, int requestCode, String[] perms) {
		int[] grantResults = new int[perms.length];
		Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
		onRequestPermissionsResult(requestCode, perms, grantResults, receiver);
	}

	/**
	 * To be called from the receivers' onRequestPermissionsResult: tells each receiver that is a
	 * PermissionCallbacks which permissions were granted and which denied, and, when all were
	 * granted, runs its methods annotated @AfterPermissionGranted(requestCode).
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/** True if any of these permissions was denied with "don't ask again" (no rationale is due for it). */
	public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
		// A permission that is granted by now is skipped here; EasyPermissions counts every listed
		// permission for which no rationale is due, granted or not.
		for (String perm : deniedPermissions) {
			if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
				return true;
			}
		}
		return false;
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		Class<?> clazz = receiver.getClass();
		while (clazz != null && !clazz.getName().startsWith("android.") && !clazz.getName().startsWith("java.")) {
			for (Method method : clazz.getDeclaredMethods()) {
				AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
				if (ann == null || ann.value() != requestCode) {
					continue;
				}
				if (method.getParameterTypes().length > 0) {
					throw new RuntimeException("Cannot execute method " + method.getName() + " because it takes parameters.");
				}
				// A failure of the annotated method is thrown on to the caller here (unwrapped
				// when it is a runtime exception); EasyPermissions only logs it.
				try {
					method.setAccessible(true);
					method.invoke(receiver);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					throw new RuntimeException(cause);
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}
