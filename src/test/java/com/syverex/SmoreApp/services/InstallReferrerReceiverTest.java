/*
 * Tests of InstallReferrerReceiver: receive hands it a Play referrer broadcast and returns the
 * LocalStore it writes to. An "r_" referrer stores the six characters after the prefix as the
 * referral code, with "sm_ref" as attribution. A "c_" referrer stores the rest as the campaign,
 * with no code. A code shorter than six parses to UNKNOWN_REFERRER.
 */
package com.syverex.SmoreApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Play install referrer broadcast, as InstallReferrerReceiver reads it before sign-up. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    private static LocalStore receive(String referrer) {
        new InstallReferrerReceiver().onReceive(Smore.getInstance(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        return Smore.getInstance().getLocalStore();
    }

    @Test
    public void aReferralReferrerStoresItsCode() {
        // From "r_AB12CDextra" only "AB12CD" is kept; the characters after the first six are
        // dropped.
        LocalStore store = receive("r_AB12CDextra");

        assertEquals("AB12CD", store.getReferralCode());
        assertEquals("sm_ref", store.getInstallAttributionCode());
    }

    @Test
    public void aCampaignReferrerStoresItsCampaign() {
        LocalStore store = receive("c_spring_promo");

        assertNull(store.getReferralCode());
        assertEquals("spring_promo", store.getInstallAttributionCode());
    }

    @Test
    public void aShortReferralCodeIsNoReferral() {
        assertEquals(InstallReferrerReceiver.UNKNOWN_REFERRER, InstallReferrerReceiver.parseReferrer("r_AB1"));
        assertNull(receive("r_AB1").getReferralCode());
    }
}
