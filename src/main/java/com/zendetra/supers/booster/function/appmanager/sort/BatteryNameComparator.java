/*
 * Orders AppItem objects by battery percentage, highest first, counting missing battery info as 0.
 * Ties are broken by the trimmed app name, using a Collator built from the JVM's user language and
 * region properties.
 */
package com.zendetra.supers.booster.function.appmanager.sort;

import com.zendetra.supers.booster.function.appmanager.battery.AppBatteryInfo;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BatteryNameComparator implements Comparator {
 
    String language = System.getProperty("user.language", "en");
    String country = System.getProperty("user.region", "US");
    
	@Override
	public int compare(Object lhs, Object rhs) {
		 AppItem item1 = (AppItem) lhs;
	     AppItem item2 = (AppItem) rhs;
	     return compareItems(item1, item2);
	}
	
	 public int compareItems(AppItem item1,AppItem item2) {
		 // A new Collator is created on every comparison, using the language and region read when
		 // the comparator was built.
		 Collator collator = Collator.getInstance(new Locale(language, country));

		 double s1 = 0;
		 double s2 = 0;
		 AppBatteryInfo battery1 = item1.getBattery();
		 AppBatteryInfo battery2 = item2.getBattery();
		if (null != battery1) {
			s1 = battery1.getPercentage();
		}
		 
		if(null != battery2){
			s2 = battery2.getPercentage();
		}
		 
		// For example, 12.5 against 3.0 returns -1, so the item with 12.5 sorts first.
		if ((Double)s1 > (Double) s2) {
		            return -1;
		 } else if ((Double)s1 < (Double) s2) {
		          return 1;
		 } else {
		         if (s1==s2) {
		        	 // Names are trimmed before collation, so leading or trailing spaces do not
		        	 // affect the order. Each item needs a non-null source and app name.
		        	 String name1 = item1.getSource().getAppName().trim();
		        	 String name2 = item2.getSource().getAppName().trim();
		        	 if (collator.compare(name1, name2) < 0) {
		        		 return -1;
		        	 } else if (collator.compare(name1, name2) > 0) {
		        		 return 1;
		        	 } else {
		        		 return 0;
		        	 }
		           } else {
		          return 0;
		         }
		 }
	}
    
}
