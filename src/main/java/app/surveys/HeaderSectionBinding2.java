package app.surveys;

/**
 * The version of the stored survey data; stored data of another version is wiped.
 */
public class HeaderSectionBinding2 {

    public static final int CURRENT_VERSION = 1;

    public boolean isCurrentVersion(Integer version) {
        return version != null && version == CURRENT_VERSION;
    }

    public int getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
