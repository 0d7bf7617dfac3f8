/*
 * Declares an empty singleton object that currently holds no members.
 */
package app.guest.defaults

object Defaults {

}
