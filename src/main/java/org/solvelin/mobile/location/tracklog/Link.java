package org.solvelin.mobile.location.tracklog;

/**
 * Enlace de un punto de interés.
 * <p>
 * Estructura de datos que almacena el texto, el tipo y la dirección de un enlace
 * de un waypoint.
 */

public class Link {
	
	/* Parámetros del enlace */
	private String linkText;    // Texto del enlace
	private String linkType;    // Tipo de contenido del enlace
	private String linkHref;    // Dirección del enlace
	
	
	/**
	 * Constructor del enlace.
	 */
	
	public Link(String _linkText, String _linkType, String _linkHref) {
		// The values are stored as given. GPXTracklogger escapes them on output and writes a null
		// one as the text null.
		linkText = _linkText;
		linkType = _linkType;
		linkHref = _linkHref;
	}
	
	
	/**
	 * Obtener el texto del enlace.
	 */
	
	public String getLinkText() {
		return linkText;
	}
	
	
	/**
	 * Obtener el tipo de contenido del enlace.
	 */
	
	public String getLinkType() {
		return linkType;
	}
	
	
	/**
	 * Obtener la dirección del enlace.
	 */
	
	public String getLinkHref() {
		return linkHref;
	}
}
