// Stand-in for the Branch deep-link/attribution SDK (no registry serves it): a session error.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
