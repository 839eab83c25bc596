package org.solvelin.xmlpull.lib.api.stream;

/**
 * Qualified name of an XML tag: a namespace and a local part. The XML reader hands its
 * tag names in as IQName.
 */
public interface IQName {

	/**
	 * @return the namespace URI of the tag name
	 */
	public String getNamespaceURI();

	/**
	 * @return the local part of the tag name
	 */
	public String getLocalPart();
}
