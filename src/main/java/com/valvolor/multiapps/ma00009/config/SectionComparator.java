/*
 * Orders sections by ascending id for AppSettings; both arguments must be Section objects, and the
 * constructor argument is not kept.
 */
package com.valvolor.multiapps.ma00009.config;

import java.util.Comparator;

final class SectionComparator implements Comparator<Object> {
	SectionComparator(AppSettings appSettings) {
	}

	@Override
	public final int compare(Object objA, Object objB) {
		final int codeA = ((Section)objA).id;
		final int codeB = ((Section)objB).id;
		
		return codeA - codeB < 0 ? -1 : (codeA - codeB > 0 ? 1 : 0);
	}
}
