package net.wellavik.launcher.presentation.screens.main

import androidx.appcompat.app.AppCompatActivity

/**
 * The smallest main screen the entry screens route to (EntryNavigator), while the main screen of
 * MainActivity.kt is not in the build yet: it opens empty. Delete this file when MainActivity.kt
 * comes in.
 */
class MainActivity : AppCompatActivity()
