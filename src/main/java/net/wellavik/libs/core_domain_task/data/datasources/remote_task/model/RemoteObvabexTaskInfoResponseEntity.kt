package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import yj.c_2

data class RemoteObvabexTaskInfoResponseEntity(
    val title: String?,
    val description: String?,
    @field:c_2(value = "taskList", alternate = ["tasks"]) val taskList: List<String>?,
    val buttonTitle: String?
)
