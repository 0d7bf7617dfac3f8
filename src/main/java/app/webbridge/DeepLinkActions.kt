package app.webbridge

/**
 * What a modal web page's host may be told about the links the page opens; the dialog keeps the
 * one it is given at creation.
 */
interface DeepLinkActions
