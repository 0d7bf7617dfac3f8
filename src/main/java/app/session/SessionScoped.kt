/*
 * Declares an empty marker interface with no members, implemented by SessionHolder.
 */
package app.session

interface SessionScoped
