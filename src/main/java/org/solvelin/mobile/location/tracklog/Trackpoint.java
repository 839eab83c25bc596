package org.solvelin.mobile.location.tracklog;

import java.util.Date;

/**
 * Punto de tracking.
 * <p>
 * Estructura de datos que almacena los parámetros de un punto de un tramo de tracking,
 * incluyendo la situación y los valores relativos al <i>fix</i>.
 */

public class Trackpoint {
	
	/* Parámetros del punto de tracking */
	private double lat;        // Latitud en grados decimales
	private double lon;        // Longitud en grados decimales
	private double ele;        // Altura elipsoidal
	private double geo_h;      // Ondulación del geoide
	/**
	 * The GPX logger writes rms and starfire for every trackpoint, whatever their values.
	 */
	private double rms;        // Error RMS de la precisión del fix
	private int    starfire;   // Valor Starfire del fix
	
	/**
	 * Unlike the other fields, time is public and can be reassigned directly.
	 */
	public Date time;           // Fecha y hora
	
	
	/**
	 * Constructor del punto de tracking.
	 */
	
	public Trackpoint(double _lat, double _lon, double _ele, double _geo_h, double _rms, int _starfire, Date _time) {
		// No range checks are made. The Date is stored as given, not copied, so later changes to
		// it show in the point.
		lat      = _lat;
		lon      = _lon;
		ele      = _ele;
		geo_h    = _geo_h;
		rms      = _rms;
		starfire = _starfire;
		time     = _time;
	}
	
	
	/**
	 * Obtener la latitud del trackpoint.
	 */
	
	public double getLat() {
		return lat;
	}
	
	
	/**
	 * Obtener la longitud del trackpoint.
	 */
	
	public double getLon() {
		return lon;
	}

	
	/**
	 * Obtener la altura elipsoidal del trackpoint.
	 */
	
	public double getEle() {
		return ele;
	}

	
	/**
	 * Obtener la altura del geoide del trackpoint.
	 */
	
	public double getGeoHeight() {
		return geo_h;
	}

	
	/**
	 * Obtener la precisión del fix del receptor GPS
	 */
	
	public double getRMS() {
		return rms;
	}
	
	
	/**
	 * Obtener el valor Starfire del fix del receptor GPS
	 */
	
	public int getStarfire() {
		return starfire;
	}
	
	
	/**
	 * Obtener el instante del trackpoint.
	 */
	
	public Date getTime() {
		return time;
	}
}
