// Stand-in for the talsano surveys SDK's answer option of a question (no registry serves the
// SDK): its id, its text, whether a comment may be added to it, and the comment written on its row.
package com.talsano.surveys.entities.survey.questions.question

class QuestionPointAnswer(
    @JvmField var id: Long = 0,
    @JvmField var possibleAnswer: String = "",
    @JvmField var addingCommentAvailable: Boolean = false
) {
    @JvmField var comment: String? = null
}
