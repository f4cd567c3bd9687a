package com.tornelor.burgermaster;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Android (Robolectric) launches the game on a device without the Play Store's billing service,
 * and the facts the native game reads at start are printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class BurgerMasterStart {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        ActivityController<BurgerMaster> game = Robolectric.buildActivity(BurgerMaster.class).setup();
        Thread.sleep(1500); // past the "home" interstitial

        System.out.println("language: " + BurgerMaster.GetCurrentPlatformLanguage());
        System.out.println("country: " + BurgerMaster.GetCurrentPlatformCountry());
        System.out.println("version: " + BurgerMaster.GetPlatformVersion());
        System.out.println("unique id: " + BurgerMaster.GetPlatformUniqueID());
        System.out.println("root status: " + BurgerMaster.GetRootStatus());

        game.pause().stop().destroy();
    }
}
