package onboarding

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import evvato.ImportContactsDialogFragment
import res.R

/**
 * Offers to start the guest list from the phone's contacts. Accepting opens the contacts import
 * with the caller's callbacks: [onSuccess] once contacts are imported, [onFailure] to reload the
 * list otherwise. The callbacks live only on this instance.
 */
class ImportContactsOnboardingDialogFragment : DialogFragment() {

    companion object {
        fun create(onSuccess: () -> Unit, onFailure: () -> Unit) = ImportContactsOnboardingDialogFragment().apply {
            this.onSuccess = onSuccess
            this.onFailure = onFailure
        }
    }

    private var onSuccess: (() -> Unit)? = null
    private var onFailure: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.guest_list_add_guest_header_text)
            .setMessage(R.string.guests_import_onboarding_message)
            .setPositiveButton(R.string.import_contacts) { _, _ -> openImportContacts() }
            .setNegativeButton(R.string.navigate_back, null)
            .create()

    // The import dialog goes on the parent's manager, as this dialog is dismissed right after.
    private fun openImportContacts() {
        ImportContactsDialogFragment.newInstance(
            onContactsImportedSuccess = { onSuccess?.invoke() },
            onRefreshCallback = { onFailure?.invoke() }
        ).show(parentFragmentManager, ImportContactsDialogFragment::class.java.simpleName)
    }
}
