/*
 * Carries the texts and task strings for a postponed-task response.
 */
package net.wellavik.libs.core_domain_task.domain.entities

class PostponedTaskInfoResponseEntity(
    val title: String,
    val description: String,
    val taskList: List<String>,
    val buttonTitle: String
)
