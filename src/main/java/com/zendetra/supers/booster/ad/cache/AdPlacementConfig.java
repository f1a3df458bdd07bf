/*
 * Maps an entrance number to an ad placement id, using A/B test flags read from the settings cache
 * and the ABTest singleton. getPlacementId starts from 10. It returns 10 unchanged unless the
 * Apple, Cherry or Durian flag is set. Inside that gate, a run of independent checks can each
 * overwrite the id, so a later match always beats an earlier one. The flag helpers read the
 * settings cache on every call, so a changed setting applies from the next lookup.
 */
package com.zendetra.supers.booster.ad.cache;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.functionad.view.CommerceAdCardAdapter;
import com.zendetra.supers.booster.util.BCleanerUtil;

public class AdPlacementConfig {
  public int getPlacementId(int entranceId) {
    // 10 is the result when no plan flag is set, and also for any entrance that no later check
    // matches.
    int adPlacementId = 10;
    if (isAnyPlanEnabled()) {
      if (isAppleOrCherryUser()) {
        // For Apple or Cherry users the id starts at 892. Entrance 1 then becomes 894, entrance 2
        // keeps 892, and every other entrance drops back to 10. All three branches below assign
        // the same values.
        adPlacementId = 892;
        if (isAppleUser()) {
          switch (entranceId) {
            case 1:
              adPlacementId = 894;
              break;
            case 2:
              break;
            default:
              adPlacementId = 10;
              break;
          }
        } else if (isCherryUser()) {
          switch (entranceId) {
            case 1:
              adPlacementId = 894;
              break;
            case 2:
              break;
            default:
              adPlacementId = 10;
              break;
          }
        } else {
          switch (entranceId) {
            case 1:
              adPlacementId = 894;
              break;
            case 2:
              break;
            default:
              adPlacementId = 10;
              break;
          }
        }
      }

      // For Banana or Durian users, entrances 3, 4 and 5 map to 904, 906 and 908. Any other
      // entrance keeps whatever the block above set.
      if (isDurianEnabled()) {

        if (isBananaUser()) {
          switch (entranceId) {
            case 3:
              adPlacementId = 904;
              break;
            case 4:
              adPlacementId = 906;
              break;
            case 5:
              adPlacementId = 908;
              break;
            default:
              break;
          }
        } else if (isDurianUser()) {
          switch (entranceId) {
            case 3:
              adPlacementId = 904;
              break;
            case 4:
              adPlacementId = 906;
              break;
            case 5:
              adPlacementId = 908;
              break;
            default:
              break;
          }
        }
      }

      // The F and G flags only change entrances 8 and 9.
      if (isFUser() && entranceId == 8) {
        adPlacementId = 888;
      }

      if (isGUser() && entranceId == 9) {
        adPlacementId = 890;
      }

      // These checks need no flag beyond the outer gate and replace any earlier value. Entrances
      // 12 and 15 share 952, 11 and 14 share 956, and 10 and 13 share 954.
      if (entranceId == 12) {
        adPlacementId = 952;
      }

      if (entranceId == 11) {
        adPlacementId = 956;
      }

      if (entranceId == 10) {
        adPlacementId = 954;
      }

      if (entranceId == 15) {
        adPlacementId = 952;
      }

      if (entranceId == 14) {
        adPlacementId = 956;
      }

      if (entranceId == 13) {
        adPlacementId = 954;
      }

      if (entranceId == 16) {
        adPlacementId = 1142;
      }

      if (entranceId == 17) {
        adPlacementId = 608;
      }

      if (entranceId == 18) {
        adPlacementId = 1144;
      }

      if (entranceId == 7) {
        adPlacementId = 912;
      }

      if (entranceId == 19) {
        adPlacementId = 1276;
      }

      if (entranceId == 20) {
        adPlacementId = 926;
      }

      // From version code 58 on, entrances 1, 2 and 8 are overwritten. For example, an Apple user
      // at entrance 1 goes 892, then 894, then 1136.
      if (BCleanerUtil.getVersionCode(BCleanerApplication.getAppContext().getApplicationContext()) >= 58) {
        switch (entranceId) {
          case 1:
            adPlacementId = 1136;
            break;

          case 2:
            adPlacementId = 1138;
            break;

          case 8:
            adPlacementId = 1140;
            break;

          default:
            break;
        }
      }

      if (entranceId == 21) {
        adPlacementId = 1528;
      }

      // From here on, several plans can each set entrance 2 (plan_apple, plan_durian, plan_f,
      // plan_h, plan_i). The last plan and group that match decide the result. A user in none of
      // the listed groups keeps the earlier value.
      if (ABTest.getInstance().isTestPlan("plan_apple")) {
        if (entranceId == 2) {
          if (ABTest.getInstance().isTestUser("a")) {
            adPlacementId = 1544;
          } else if (ABTest.getInstance().isTestUser("b")) {
            adPlacementId = 1542;
          }
        }
        if (entranceId == 19) {
          if (ABTest.getInstance().isTestUser("d")) {
            adPlacementId = 1608;
          }
        }
      }


      if (entranceId == 2
              && ABTest.getInstance().isTestPlan("plan_durian")) {

        // plan_durian only changes the id when no overlay style is returned for the app context.
        if (CommerceAdCardAdapter.getOverlayStyle(BCleanerApplication.getAppContext()) == null) {
          if (ABTest.getInstance().isTestUser("a")) {
            adPlacementId = 1702;
          } else if (ABTest.getInstance().isTestUser("b")) {
            adPlacementId = 1704;
          }
        }

      }

      if (entranceId == 22) {
        adPlacementId = 1706;
      }

      //ABTEST
      if (ABTest.getInstance().isTestPlan("plan_e")) {
        // Under plan_e, group c only affects entrance 23 and group d only affects entrance 24.
        if (ABTest.getInstance().isTestUser("c")) {
          if (entranceId == 23) {
            adPlacementId = 1806;
          }
        } else if (ABTest.getInstance().isTestUser("d")) {
          if (entranceId == 24) {
            adPlacementId = 1804;
          }
        }

      }

      if (entranceId == 2 &&
              ABTest.getInstance().isTestPlan("plan_f")) {
        if (ABTest.getInstance().isTestUser("a")) {
          adPlacementId = 1704;
        } else if (ABTest.getInstance().isTestUser("b")) {
          adPlacementId = 1702;
        }
      }

      // For plan_h groups a, b and c, this overrides the 1142 set earlier for entrance 16.
      if (entranceId == 16 &&
              ABTest.getInstance().isTestPlan("plan_h")) {
        if (ABTest.getInstance().isTestUser("a")) {
          adPlacementId = 1900;
        } else if (ABTest.getInstance().isTestUser("b")) {
          adPlacementId = 1902;
        } else if (ABTest.getInstance().isTestUser("c")) {
          adPlacementId = 1904;
        }

      }

      if (entranceId == 2 &&
              ABTest.getInstance().isTestPlan("plan_h")) {
        if (ABTest.getInstance().isTestUser("a")) {
          adPlacementId = 1910;
        } else if (ABTest.getInstance().isTestUser("d")) {
          adPlacementId = 1906;
        } else if (ABTest.getInstance().isTestUser("e")) {
          adPlacementId = 1908;
        } else if (ABTest.getInstance().isTestUser("h")) {
          adPlacementId = 1898;
        }

      }

      if (entranceId == 2 &&
              ABTest.getInstance().isTestPlan("plan_i")) {
        if (ABTest.getInstance().isTestUser("a")) {
          adPlacementId = 1930;
        } else if (ABTest.getInstance().isTestUser("b")) {
          adPlacementId = 1932;
        }

      }

    }
    return adPlacementId;
  }


  /**
   * This gate decides whether any mapping beyond the default 10 can happen.
   */
  private boolean isAnyPlanEnabled() {
    return isAppleOrCherryUser()||isDurianEnabled();
  }

  public boolean isAppleOrCherryUser() {
    return isAppleUser() || isCherryUser();
  }

  public boolean isDurianEnabled() {
    return isDurianUser();
  }

  private boolean isAppleUser() {
    // The Apple, F and G flags default to false when the key is absent.
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_apple_plan_user", false);
  }

  private boolean isBananaUser() {
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_banana_plan_user", true);
  }

  private boolean isCherryUser() {
    // The Banana, Cherry and Durian flags default to true. So with no stored settings the outer
    // gate is open and the Apple/Cherry block runs.
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_cherry_plan_user", true);
  }

  private boolean isDurianUser() {
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_durian_plan_user", true);
  }

  private boolean isFUser() {
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_f_plan_user", false);
  }

  private boolean isGUser() {
    return AppComponents.getInstance().getSettingsCache().getBoolean("key_ad_test_g_plan_user", false);
  }


}
