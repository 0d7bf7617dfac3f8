// Stand-in for the talsano surveys SDK's survey point (one screen of a survey; no registry serves
// the SDK): a plain holder of its id.
package com.talsano.surveys.entities.survey.questions

open class FentaRel(@JvmField var id: Long = 0)
