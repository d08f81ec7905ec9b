/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): the privacy settings, which the stand-in only keeps.
 */
package com.tapjoy;

public class TJPrivacyPolicy {
    public void setSubjectToGDPR(boolean gdprApplicable) {
    }

    public void setUserConsent(String consent) {
    }

    public void setBelowConsentAge(boolean belowConsentAge) {
    }

    public void setUSPrivacy(String privacyValue) {
    }
}
