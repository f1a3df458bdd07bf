/*
 * Fixed list of eleven distinct integer uids. Because the class is package-private, only code in
 * this package can build one, and since it extends ArrayList it can be queried with contains.
 */
package com.zendetra.supers.booster.process;

import java.util.ArrayList;

final class SystemUidList extends ArrayList<Integer> {
	SystemUidList() {
		add(0);
		add(1000);
		add(1001);
		add(2000);
		add(1007);
		add(1010);
		add(1013);
		add(1019);
		add(1016);
		add(1027);
		add(1002);
	}

}
