// Stand-in for the OneTrust headless consent SDK (no registry serves it): why a UI was shown.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
}
