package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object NotificationPermission {
    /**
     * Posting notifications needs a runtime permission
     * only on Android 13 and above
     */
    fun canPostNotifications(context: Context): Boolean {
        // Below API 33 this is always true; from API 33 on it reflects the current
        // POST_NOTIFICATIONS grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
    }
}
