/*
 * Exposes one integer resource identifier as a constant, assigned in a static initializer.
 */
package base.lib.services.core.resources;

public final class CommonResourceIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131296265;
    }
}
