// Stand-in for the talsano surveys SDK's answer option of a question (no registry serves the
// SDK): its id, its text, and whether a comment may be added to it.
package com.talsano.surveys.entities.survey.questions.question

class QuestionPointAnswer(
    @JvmField var id: Long = 0,
    @JvmField var possibleAnswer: String = "",
    @JvmField var addingCommentAvailable: Boolean = false
)
