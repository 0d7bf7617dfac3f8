package homescreen

import checklist.ChecklistEntity

public class ChecklistSelectHandler(
    private val fragment: HomeFragment,
) : (ChecklistEntity) -> Unit {
    override fun invoke(checklist: ChecklistEntity) {
        // Hands the checklist to the card found in the home list, if the list is shown
        val recyclerView = fragment.binding?.recyclerView ?: return
        // No card found means the checklist is silently dropped; the submit action captures this
        // exact checklist.
        fragment.findChecklistCard(recyclerView)
            ?.bindChecklist(checklist, ChecklistSubmitAction(fragment, checklist))
    }
}
