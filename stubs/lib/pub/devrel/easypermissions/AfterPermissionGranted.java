// Stand-in for EasyPermissions (pub.devrel.easypermissions.AfterPermissionGranted), written from this
// project's callers: marks a no-argument method that EasyPermissions.onRequestPermissionsResult (and
// requestPermissions, when everything is already granted) runs once every permission asked with the
// given request code has been granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
	int value();
}
