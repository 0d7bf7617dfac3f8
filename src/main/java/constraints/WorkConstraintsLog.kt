/*
 * Builds the single prefixed log tag used by the tracker's debug messages.
 */
package constraints

import app.jobs.DisplayEngine

internal val TAG = DisplayEngine.tagWithPrefix("WorkConstraintsTracker")
