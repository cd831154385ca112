/*
 * Reports whether every listed permission is granted to the context, returning false at the first
 * one that isn't.
 */
package net.evravia.cjlu.cp;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import util.Checks;

public final class PermissionHelper {

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Checked only inside the loop, so an empty array returns true without touching the
            // context.
            Checks.checkNotNull(context);
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
