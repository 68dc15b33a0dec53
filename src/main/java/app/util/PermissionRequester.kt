/*
 * Runs a runtime-permission request for one activity and turns the outcome into callbacks.
 * requestPermissions records the permission list as JSON in default shared preferences, sorts the
 * permissions into granted and denied by checking them now, and hands the denied ones to the
 * caller's ActivityResultLauncher. The launcher's result map must then be passed to
 * onRequestPermissionsResult. That method rebuilds both lists from the map and clears the
 * in-progress flag. It then either reports success or uses two rationale flags in preferences to
 * choose between reporting denial and asking the callback to launch its own request. The status
 * methods only query current grants.
 */
package app.util

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import androidx.activity.result.ActivityResultLauncher

class PermissionRequester(
    private var activity: Activity?,
    private var callback: PermissionCallback?
) {
    /**
     * Both lists are rebuilt by every classification or result, so they reflect only the latest
     * pass.
     */
    private var grantedList: MutableList<String> = ArrayList()
    private var deniedList: MutableList<String> = ArrayList()
    /**
     * True from requestPermissions until onRequestPermissionsResult; while it is set, further
     * requests are ignored.
     */
    private var requested = false

    /**
     * Permissions treated as covered when READ_MEDIA_VISUAL_USER_SELECTED is granted, in
     * hasPartialAccess and getPermissionStatus.
     */
    private val mediaPermissions = listOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_AUDIO"
    )

    // Granted and denied permissions of a finished request
    inner class PermissionResult(
        private val grantedPermissions: List<String>,
        private val deniedPermissions: List<String>
    ) {
        fun getDeniedPermissions(): Array<String> = deniedPermissions.toTypedArray()
        fun hasDeniedPermissions(): Boolean = deniedPermissions.isNotEmpty()
    }

    // Interface for callbacks
    interface PermissionCallback {
        fun onPermissionsGranted()
        fun onPermissionsDenied(result: PermissionResult?)
        fun launchPermissionRequest(permissions: Array<String>, isFirstRequest: Boolean)
    }

    companion object {
        private fun createPreferences(requester: PermissionRequester): SharedPreferences? {
            return requester.activity?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        }

        @JvmStatic
        private fun onPermissionsResult(requester: PermissionRequester, callback: ActivityResultLauncher<Array<String>>?) {
            // Succeeds only when nothing is denied and no request is pending. Otherwise the
            // launcher gets the denied list; with a null launcher, nothing is launched.
            if (requester.deniedList.isEmpty() && !requester.requested) {
                requester.callback?.onPermissionsGranted()
            } else {
                // Ask the system for the permissions that are still denied
                callback?.launch(requester.deniedList.toTypedArray())
            }
        }
    }

    /**
     * Resolved on first use. If the activity is null at that moment, the null result is cached, so
     * every preference read falls back to its default and every write is skipped.
     */
    private val preferences by lazy { createPreferences(this) }
    @JvmName("findPreferences") private fun getPreferences(): SharedPreferences? = preferences

    private fun getStringPref(key: String): String? {
        return getPreferences()?.getString(key, null)
    }

    private fun putStringPref(key: String, value: String) {
        // apply() writes asynchronously, so the value is visible in memory at once but may reach
        // disk later.
        getPreferences()?.edit()?.apply {
            putString(key, value)
            apply()
        }
    }

    private fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return getPreferences()?.getBoolean(key, defaultValue) ?: defaultValue
    }

    private fun putBooleanPref(key: String, value: Boolean) {
        getPreferences()?.edit()?.apply {
            putBoolean(key, value)
            apply()
        }
    }

    private fun removePref(key: String) {
        getPreferences()?.edit()?.apply {
            remove(key)
            apply()
        }
    }

    /**
     * The list only decides whether the check runs at all. An empty list gives false; otherwise
     * the result is whether READ_MEDIA_VISUAL_USER_SELECTED is granted on API 33+.
     */
    private fun hasVisualUserSelected(list: List<String?>): Boolean {
        var visualAccess = false
        for (permission in list) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.let {
                    if (it.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                        visualAccess = true
                    }
                }
            }
        }
        return visualAccess
    }

    /**
     * Returns true only when it has asked the callback to relaunch the request, which suppresses
     * the denial report. Trace: a denial with rationale sets both flags. A later denial without
     * rationale clears the first-time flag and returns false. The next such denial calls
     * launchPermissionRequest.
     */
    private fun handleRationale(): Boolean {
        if (deniedList.isEmpty()) return false

        val rationaleDeniedList: MutableList<String> = ArrayList()
        var hasRationale = false

        for (permission in deniedList) {
            if (activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } == true) {
                rationaleDeniedList.add(permission)
                hasRationale = true
            }
        }

        if (rationaleDeniedList.isNotEmpty() && hasRationale) {
            putBooleanPref("SHOULD_SHOW_PERMISSION_DIALOG", true)
            putBooleanPref("SHOULD_DISPLAY_FIRST_TIME", true)
        }

        if (rationaleDeniedList.isEmpty()) {
            if (getBooleanPref("SHOULD_SHOW_PERMISSION_DIALOG", false)) {
                if (!getBooleanPref("SHOULD_DISPLAY_FIRST_TIME", true)) {
                    callback?.launchPermissionRequest(
                        deniedList.toTypedArray(),
                        hasVisualUserSelected(deniedList)
                    )
                    return true
                } else {
                    putBooleanPref("SHOULD_DISPLAY_FIRST_TIME", false)
                }
            }
        }
        return false
    }

    fun isPermissionGranted(permission: String): Boolean {
        return activity?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True if any listed media permission is not granted while READ_MEDIA_VISUAL_USER_SELECTED is.
     * Non-media permissions are ignored, and null or empty input gives false.
     */
    fun hasPartialAccess(permissions: Array<String>?): Boolean {
        if (permissions.isNullOrEmpty()) return false

        var hasPartialAccess = false
        for (permission in permissions) {
            if (mediaPermissions.contains(permission)) {
                if (activity?.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (activity?.checkSelfPermission(
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        hasPartialAccess = true
                    }
                }
            }
        }
        return hasPartialAccess
    }

    fun getPermissionStatus(permissions: Array<String>?): Pair<Boolean, Boolean> {
        if (permissions == null) return Pair(false, false)

        // On API 34+ with selected-media access granted, media permissions are left out of the
        // all-granted check, and this flag is returned as the second value.
        val skipMediaCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && activity?.checkSelfPermission(
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
        ) == PackageManager.PERMISSION_GRANTED

        // Starts false, so an empty array, or one whose entries are all skipped, reports not
        // granted. Example: on API 34 with selected access, an array holding only
        // READ_MEDIA_IMAGES gives (false, true).
        var allGranted = false
        for (permission in permissions) {
            if (skipMediaCheck && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                if (mediaPermissions.contains(permission)) continue
            }
            allGranted = activity?.checkSelfPermission(
                permission
            ) == PackageManager.PERMISSION_GRANTED
            if (!allGranted) break
        }
        return Pair(allGranted, skipMediaCheck)
    }

    /**
     * Like getPermissionStatus but checks every permission; the second value only reports
     * selected-media access on API 34+.
     */
    fun getBasicPermissionStatus(permissions: Array<String>?): Pair<Boolean, Boolean> {
        if (permissions == null) return Pair(false, false)

        val partialMediaPermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && activity?.checkSelfPermission(
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
        ) == PackageManager.PERMISSION_GRANTED

        var allGranted = false
        for (permission in permissions) {
            allGranted = activity?.checkSelfPermission(
                permission
            ) == PackageManager.PERMISSION_GRANTED
            if (!allGranted) break
        }
        return Pair(allGranted, partialMediaPermissionGranted)
    }

    fun requestPermissions(permissionList: Array<String>, callback: ActivityResultLauncher<Array<String>>?) {
        // A second call before the result arrives does nothing.
        if (requested) return
        requested = true

        var permissionSet = true
        val storedPermissionListStr = getStringPref("PERMISSION_LIST")?.orEmpty(
        ) ?: ""

        if (storedPermissionListStr.isNotEmpty()) {
            val lastPermissionList = Gson().fromJson(
                storedPermissionListStr, Array<String>::class.java
            )

            if (storedPermissionListStr.isNotEmpty()) {

                // The flags reset when a stored permission is missing from the new list. Stored
                // [A, B] with new [A] resets them and stores [A]. Stored [A] with new [A, B] keeps
                // both flags and the stored list.
                for (p in lastPermissionList) {
                    if (!permissionList.contains(p)) {
                        permissionSet = false
                    }
                }

                if (!permissionSet) {
                    removePref("SHOULD_DISPLAY_FIRST_TIME")
                    removePref("SHOULD_SHOW_PERMISSION_DIALOG")
                    val possibleList = Gson().toJson(permissionList)
                    putStringPref("PERMISSION_LIST", possibleList)
                }
            }
        } else {
            putStringPref("PERMISSION_LIST", Gson().toJson(permissionList))
        }
        // Runs synchronously, so the lists are filled before the launcher decision is made.
        classifyPermissions(permissionList) { onPermissionsResult(this, callback) }
    }

    private fun classifyPermissions(permissions: Array<String>, onClassified: () -> Unit) {
        if (grantedList.isNotEmpty()) grantedList.clear()
        if (deniedList.isNotEmpty()) deniedList.clear()

        for (permission in permissions) {
            activity?.let {
                if (it.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permission)
                } else {
                    deniedList.add(permission)
                }
            }
        }
        onClassified()
    }

    fun onRequestPermissionsResult(result: Map<String, Boolean>) {
        if (grantedList.isNotEmpty()) grantedList.clear()
        if (deniedList.isNotEmpty()) deniedList.clear()
        // Cleared first so that the next requestPermissions call is accepted.
        requested = false

        // The lists come from the launcher's map, not from a fresh check; an empty map counts as
        // all granted.
        for ((key, value) in result) {
            if (value) {
                grantedList.add(key)
            } else {
                deniedList.add(key)
            }
        }

        if (deniedList.isEmpty()) {
            callback?.onPermissionsGranted()
        } else {
            val r = PermissionResult(grantedList, deniedList)
            if (!handleRationale()) {
                callback?.onPermissionsDenied(r)
            }
        }
    }

    fun isFirstTimeRequest(): Boolean {
        // True when the flag was never stored, was removed after the permission list changed, or
        // preferences are unavailable.
        return getBooleanPref("SHOULD_DISPLAY_FIRST_TIME", true)
    }
}
