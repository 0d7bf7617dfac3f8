/*
 * Holds a guest's editable form fields with defaults, plus per-event entries that each reference a
 * chosen menu, list and table through Selected.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming the fields that Gson maps by reflection.
 */
@Keep
data class FormInfoGuestEditable(
    var id: Int? = null,
    var address: String? = null,
    var ageRange: Int = 1,
    var city: String? = null,
    var email: String? = null,
    var groupId: Int? = null,
    var groupName: String? = null,
    var lastName: String? = null,
    var mobile: String? = null,
    var name: String? = null,
    var isHotelNeed: Boolean = false,
    var notes: String? = null,
    var phone: String? = null,
    var state: String? = null,
    var zipCode: String? = null,
    var eventList: MutableList<FormEventInfo> = ArrayList(),
	var isRelatedGuest: Boolean = false,
	val isCouple: Boolean = false,
	val shareUrl: String? = null
) {
	/**
	 * Gson fills title from either a "title" or a "name" key.
	 */
	@Keep
	data class Selected(
		val id: Int?,
		@SerializedName(value = "title", alternate = ["name"])
		val title: String?,
	)

	/**
	 * id is required, while status and the selections stay null until set.
	 */
	@Keep
	data class FormEventInfo(
		val id: Int,
		var status: Int? = null,
		var selectedMenu: Selected? = null,
		var selectedList: Selected? = null,
		var selectedTable: Selected? = null
	)
}
