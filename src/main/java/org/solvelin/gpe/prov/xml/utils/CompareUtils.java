package org.solvelin.gpe.prov.xml.utils;

import org.solvelin.xmlpull.lib.api.stream.IQName;

/**
 * Utility for compare tags names, the have in consideration the case sensitive.
 */
public class CompareUtils {

	/**
	 * <p>Compare two tags names (without namespace, case sensitive).</p>
	 * 
	 * @param value 
	 * 			New tag name
	 * @param tagName 
	 * 			Stored tag name
	 * @return true if the two local names are equals, false otherwise.
	 */
	public static boolean compareWithOutNamespace(IQName value, IQName tagName){
        if (value != null){
        	// The stored name must not be null here; only the new name is checked, and the
        	// namespace is ignored.
        	if (!value.getLocalPart().equals(tagName.getLocalPart()))
        			return false;
    		return true;
    	}
		return false;

	}

	/**
	 * <p>Compare two tags names (with namespace, case sensitive).</p>
	 * 
	 * @param value
	 * 			New tag name
	 * @param tagName
	 * 			Stored tag name
	 * @return true if the namespaces and the local names are equals, false otherwise.
	 */
	public static boolean compareWithNamespace(IQName value, IQName tagName){
        // A null new name never matches, even when the stored name is also null.
        if (value != null){
        	// Both names must agree on namespace and local part.
        	if(tagName == null) 
        		return false;
        	else if (value.getNamespaceURI().equals(tagName.getNamespaceURI()) &&
        			value.getLocalPart().equals(tagName.getLocalPart()))
        			return true;
        	else return false;  	
    	}
		return false;
	}
}
