/*
 * Checks that CompareUtils matches tag names either by local part alone or by namespace and local
 * part, and rejects null names.
 */
package org.solvelin.gpe.prov.xml.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.solvelin.xmlpull.lib.api.stream.IQName;

public class CompareUtilsTest {
	
	/* Nombre de etiqueta como los que entrega el lector XML */
	private static IQName name(final String _namespaceURI, final String _localPart) {
		// Minimal IQName that returns the two strings it was built with.
		return new IQName() {
			public String getNamespaceURI() {
				return _namespaceURI;
			}
			
			public String getLocalPart() {
				return _localPart;
			}
		};
	}
	
	private static final IQName GML_POINT = name("http://www.opengis.net/gml", "Point");
	
	@Test
	public void namespaceCountsOnlyWhenComparedWithIt() {
		IQName kmlPoint = name("http://www.opengis.net/kml/2.2", "Point");
		
		assertTrue(CompareUtils.compareWithOutNamespace(GML_POINT, kmlPoint));
		assertFalse(CompareUtils.compareWithNamespace(GML_POINT, kmlPoint));
		// An identical namespace and local part match.
		assertTrue(CompareUtils.compareWithNamespace(GML_POINT, name("http://www.opengis.net/gml", "Point")));
		// The namespace is the same but the local part is lower-case, and this fails, so local
		// parts compare case-sensitively.
		assertFalse(CompareUtils.compareWithOutNamespace(GML_POINT, name("http://www.opengis.net/gml", "point")));
	}
	
	@Test
	public void nullNamesNeverMatch() {
		assertFalse(CompareUtils.compareWithOutNamespace(null, GML_POINT));
		// Even two nulls do not count as a match.
		assertFalse(CompareUtils.compareWithNamespace(null, null));
		assertFalse(CompareUtils.compareWithNamespace(GML_POINT, null));
	}
}
