package listeners;

/**
 * Told the flat position of a group about to be toggled; returns whether it was expanded.
 */
public interface PreToggleListener {
    boolean toggleItem(int flatPos);
}
