/*
 * Names the guest-menu contract, adding nothing beyond the base guest contract.
 */
package guestmenu

import contract.BaseGuestContract

interface GuestMenuContract : BaseGuestContract
