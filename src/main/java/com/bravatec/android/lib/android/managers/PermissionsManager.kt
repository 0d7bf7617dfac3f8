package com.bravatec.android.lib.android.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.Simple
import com.bravatec.android.lib.android.classes.SnackBarParams
import com.bravatec.android.lib.android.classes.WithAction
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.observeActivityResult

import h0.c_2

import k4.a_2

/**
 * The permission requests are tied to Tag values. A contract must go through
 * preparePermissionsContract before checkPermissions can launch it.
 */
interface PermissionsManager {

    @Suppress("unused")
    companion object {

        val readContactsPermission by lazy {
            arrayOf(
                Manifest.permission.READ_CONTACTS
            )
        }

        val storagePermissionCompat by lazy {
            // From Tiramisu on, image access needs READ_MEDIA_IMAGES. Older releases use
            // WRITE_EXTERNAL_STORAGE instead.
            when {
                isTiramisuOrGreater() -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                else -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    val permissionContracts: List<ContractData>

    /**
     * Check if all the permission provided are granted.
     *
     * @param permissions Array of permissions to check.
     * @return True if all permissions are granted. False if one or more permissions are denied.
     */
    fun Context.checkPermission(permissions: Array<String>): Boolean {
        // Stops at the first permission that is not granted. An empty array returns true.
        permissions.forEach { permission ->
            if (a_2.a(this, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Checks provided permissions (if don't granted lunches them). If all the permission provided are granted it calls the callback [isGrantedCallback].
     *
     * @param tag Tag of the contract to identify them.
     */
    fun Context.checkPermissions(tag: Tag) {
        // An unknown tag does nothing. If the contract is null, no request is launched.
        permissionContracts.firstOrNull { it.tag == tag }?.let { contractData ->
            when {
                checkPermission(contractData.permissions) -> contractData.isGrantedCallback?.invoke()
                else -> contractData.contract?.launch(contractData.permissions)
            }
        }
    }

    /**
     * Returns null when the caller is neither an activity nor a fragment.
     */
    fun ActivityResultCaller.checkRationale(permission: Array<String>): Boolean? {
        // The rationale is true if any one permission in the array needs it.
        when (this) {
            is c_2 -> permission.forEach {
                if (this.shouldShowRequestPermissionRationale(it)) return true
            }
            is Fragment -> permission.forEach {
                if (this.shouldShowRequestPermissionRationale(it)) return true
            }
            else -> return null
        }
        // False here means no permission needs a rationale. After a denial, this is read as a
        // permanent denial.
        return false
    }

    /**
     * Returns the contract data for this [Tag].
     *
     * @param permissions Array of permissions to check.
     * @param isPermanentDeniedCallback Callback to run when a permission has been permanent denied.
     * @param isDeniedCallback Callback to run when a permission has been denied.
     * @param snackBarParams SnackBar Params (pass null if not interested).
     * @param isGrantedCallback Callback to run when all permissions has been granted.
     * @param isSimpleAction Action to perform when a permanent denied occurs and is necessary to show a simple snackbar.
     * @param isComplexAction Action to perform when a permanent denied occurs and is necessary to show a complex snackbar.
     */
    fun Tag.getContractData(
        permissions: Array<String>,
        isPermanentDeniedCallback: (() -> Unit)? = null,
        isDeniedCallback: (() -> Unit)? = null,
        snackBarParams: SnackBarParams? = null,
        isGrantedCallback: (() -> Unit)? = null,
        isSimpleAction: ((message: Int) -> Unit)? = null,
        isComplexAction: ((message: Int) -> Unit)? = null
    ) = ContractData(
        tag = this,
        isGrantedCallback = isGrantedCallback,
        isDeniedCallback = isDeniedCallback,
        isPermanentDeniedCallback = {
            if (snackBarParams != null) {
                // The snackbar action runs before the caller's permanent-denied callback. With no
                // params, only the callback runs.
                when (snackBarParams) {
                    is Simple -> isSimpleAction?.invoke(snackBarParams.text)
                    is WithAction -> isComplexAction?.invoke(snackBarParams.text)
                }
            }
            isPermanentDeniedCallback?.invoke()
        },
        permissions = permissions
    )

    /**
     * Initialise permissions launchers for the provided contracts to implement the permissions management logic (launches permissions in case they aren't granted, checks rationale, callbacks)
     * @param list List of contracts to enable by the way of calling this function.
     * @return The same list, with the launcher of each contract set.
     */
    fun ActivityResultCaller.preparePermissionsContract(list: List<ContractData>): List<ContractData> {
        // The launchers must be registered before the caller is started, as the ActivityResult API
        // requires. A caller that is neither a Fragment nor a ComponentActivity gets a null
        // launcher.
        list.map { contractData: ContractData ->
            val contract: ActivityResultLauncher<Array<String>>? = (this as? Fragment ?: this as? ComponentActivity)?.observeActivityResult(
                activityResultContract = ActivityResultContracts.RequestMultiplePermissions()
            ) { results: Map<String, Boolean> ->
                when {
                    // An empty result, as happens when the request is cancelled, counts as a plain
                    // denial.
                    results.isEmpty() -> contractData.isDeniedCallback?.invoke()
                    !results.values.all { it } -> {
                        // A null rationale, from an unsupported caller, runs no callback.
                        when (checkRationale(contractData.permissions)) {
                            false -> contractData.isPermanentDeniedCallback?.invoke()
                            true -> contractData.isDeniedCallback?.invoke()
                            else -> {/*Do nothing*/}
                        }
                    }
                    else -> contractData.isGrantedCallback?.invoke()
                }
            }
            // The launcher is set on the same ContractData object, so the returned list holds the
            // same instances that were passed in.
            contractData.contract = contract
        }
        return list
    }

    open class Tag
}
