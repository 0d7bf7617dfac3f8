package app.guestlist2

import listscontract.ListsContract

/**
 * Contract implemented by [GuestListViewModel].
 * */
interface GuestListsContract : ListsContract
