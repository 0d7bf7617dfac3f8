/*
 * Copies the current profile into the form's text fields and into the shared save input, then
 * keeps that save input in step with later edits. For each field, bindProfileFields sets the text
 * and writes the same value into saveInput before it registers the change listener, so the initial
 * fill does not call the listener. Each later edit overwrites the matching saveInput property and
 * calls markChanged(true). The cost field differs: its text carries a currency symbol and grouping
 * separators, which are stripped so saveInput holds a plain whole number.
 * hideKeyboardForFocusedFields is separate and only dismisses the keyboard.
 */
package editprofile.form

import app.editprofile.ProfileViewModel
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.android.extensions.hideKeyboard
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

internal interface ProfileFormHost {
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input
    fun markChanged(value: Boolean)

    object ProfileFormBindings {
        // Built from the default locale in the same way as the prefix that EstimatedCostFormatter
        // puts on the cost field, so the symbol stripped here matches the one shown there.
        private fun currencySymbol(host: ProfileFormHost): String =
            Currency.getInstance(Locale.getDefault()).symbol

        private fun decimalFormat(entity: ProfileFormHost): DecimalFormat {
            return NumberFormat.getNumberInstance(Locale.getDefault()).apply {
                maximumFractionDigits = 2
            } as DecimalFormat
        }

        // Checks all eight text fields and hides the keyboard for any that holds focus. Nothing
        // happens when the root has no context or no field is focused.
        fun hideKeyboardForFocusedFields(entity: ProfileFormHost, binding: FormScreenBinding) {
            val context = binding.root.context ?: return
            listOf(
                binding.fifthField,
                binding.secondField,
                binding.fourthField,
                binding.nameField,
                binding.thirdField,
                binding.firstField,
                binding.seventhField,
                binding.sixthField,
            ).forEach { field ->
                if (field.inputView.hasFocus()) {
                    context.hideKeyboard(field.inputView)
                }
            }
        }

        fun bindProfileFields(entity: ProfileFormHost, binding: FormScreenBinding) {
            // Without a current profile the method returns before any field is filled or any
            // listener is attached, so later edits are not copied into saveInput.
            val profile = entity.viewModel.currentProfile() ?: return
            val name = profile.username.orEmpty()
            binding.fifthField.setText(name)
            entity.saveInput.username = name
            binding.fifthField.setOnTextChanged {
                entity.saveInput.username = it
                entity.markChanged(true)
            }

            val fullName = profile.fullName.orEmpty()
            binding.secondField.setText(fullName)
            entity.saveInput.fullName = fullName
            binding.secondField.setOnTextChanged {
                entity.saveInput.fullName = it
                entity.markChanged(true)
            }

            val partnerName = profile.partner?.name.orEmpty()
            binding.fourthField.setText(partnerName)
            entity.saveInput.partnerName = partnerName
            binding.fourthField.setOnTextChanged {
                entity.saveInput.partnerName = it
                entity.markChanged(true)
            }

            val aboutMe = profile.aboutMe.orEmpty()
            binding.nameField.setText(aboutMe)
            entity.saveInput.aboutMe = aboutMe
            binding.nameField.setOnTextChanged {
                entity.saveInput.aboutMe = it
                entity.markChanged(true)
            }

            // A missing guest count leaves the field and saveInput.guestCount untouched. The
            // listener below is still attached, so a count typed later is recorded.
            profile.guestCount?.let {
                val value = it.toString()
                binding.thirdField.setText(value)
                entity.saveInput.guestCount = value
            }
            binding.thirdField.setOnTextChanged {
                entity.saveInput.guestCount = it
                entity.markChanged(true)
            }

            profile.estimatedCost?.let {
                binding.firstField.setText(it)
                entity.saveInput.estimatedCost = it
            }
            binding.firstField.setOnTextChanged {
                // Empty text or the symbol alone, which is what the cost formatter leaves when the
                // amount is cleared, is skipped. In that case saveInput.estimatedCost keeps its
                // previous value and the changed flag is not set.
                val controlValue = if (it.isNotEmpty() && it != currencySymbol(entity)) {
                    it
                } else null
                controlValue?.let {
                    // Removes the symbol and grouping separators before parsing. For example, with
                    // symbol "$" and separator ",", "$1,250" becomes "1250". A decimal separator
                    // is not removed, so fractional input does not parse and leaves estimatedCost
                    // and the changed flag as they were.
                    val number = it.replace(currencySymbol(entity), "")
                        .replace(decimalFormat(entity).decimalFormatSymbols.groupingSeparator.toString(), "")
                        .toLongOrNull() ?: return@let
                    // Converting through Long drops leading zeros. For example, "$0,050" becomes
                    // "0050" after stripping and is stored as "50".
                    entity.saveInput.estimatedCost = number.toString()
                    entity.markChanged(true)

                }
            }

            val aboutWedding = profile.aboutMyWedding.orEmpty()
            binding.seventhField.setText(aboutWedding)
            entity.saveInput.aboutMyWedding = aboutWedding
            binding.seventhField.setOnTextChanged {
                entity.saveInput.aboutMyWedding = it
                entity.markChanged(true)
            }

            val phoneNumber = profile.phoneNumber.orEmpty()
            binding.sixthField.setText(phoneNumber)
            entity.saveInput.phoneNumber = phoneNumber
            binding.sixthField.setOnTextChanged {
                entity.saveInput.phoneNumber = it
                entity.markChanged(true)
            }
        }
    }
}
