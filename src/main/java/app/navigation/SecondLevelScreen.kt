package app.navigation

/**
 * Carries no members, so any screen can declare its navigation level.
 */
interface SecondLevelScreen
