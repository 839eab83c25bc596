package org.solvelin.mobile.location.tracklog;

import java.util.Date;
import java.util.Vector;

/**
 * Punto de interés.
 * <p>
 * Estructura de datos que almacena los parámetros de un punto,
 * incluyendo la situación y los valores relativos al <i>fix</i>.
 */

public class Waypoint {
	
	/* Parámetros del punto de seguimiento */
	private double lat;        // Latitud en grados decimales
	private double lon;        // Longitud en grados decimales
	private double ele;        // Altura elipsoidal
	private double geo_h;      // Ondulación del geoide
	private double rms;        // Error RMS de la precisión del fix
	/**
	 * For the GPX writer, a starfire of 0 or an rms of NaN means the value is absent.
	 */
	private int    starfire;   // Valor Starfire del fix
	private Date   time;       // Fecha y hora
	private String name;        // Nombre del waypoint
	private String desc;        // Descripción breve del waypoint
	/**
	 * Holds Link objects. The GPX writer casts every element to Link.
	 */
	private Vector linkList;    // Lista de enlaces
	private String sym;         // Símbolo del waypoint
	private String wptType;     // Clasificador del waypoint
	
	/**
	 * Constructor del punto de seguimiento.
	 */
	
	public Waypoint(double _lat, double _lon, double _ele, double _geo_h, double _rms, int _starfire, Date _time) {
		// Empty strings and an empty list make the GPX writer omit desc, link, sym and type, but
		// name is always written.
		name     = "";
		desc     = "";
		linkList = new Vector();
		sym      = "";
		wptType  = "";
		lat      = _lat;
		lon      = _lon;
		ele      = _ele;
		geo_h    = _geo_h;
		rms      = _rms;
		starfire = _starfire;
		time     = _time;
	}
	
	
	/**
	 * Obtener la latitud del punto de seguimiento.
	 */
	
	public double getLat() {
		return lat;
	}
	
	
	/**
	 * Obtener la longitud del punto de seguimiento.
	 */
	
	public double getLon() {
		return lon;
	}

	
	/**
	 * Obtener la altura elipsoidal del punto de seguimiento.
	 */
	
	public double getEle() {
		return ele;
	}

	
	/**
	 * Obtener la altura del geoide del punto de seguimiento.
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
	 * Obtener el instante del punto de seguimiento.
	 */
	
	public Date getTime() {
		return time;
	}
	
	
	/**
	 * Establecer el nombre del waypoint
	 */
	
	public void setName(String _name) {
		name = _name;
	}
	
	
	/**
	 * Obtener el nombre del waypoint
	 */
	
	public String getName() {
		return name;
	}
	
	
	/**
	 * Establecer la descripción del waypoint
	 */
	
	public void setDesc(String _desc) {
		// Must not be null, because the GPX writer compares desc, sym and type with "" before
		// writing them.
		desc = _desc;
	}
	
	
	/**
	 * Obtener la descripción del waypoint
	 */
	
	public String getDesc() {
		return desc;
	}
	
	
	/**
	 * Añadir un nuevo enlace al waypoint
	 */
	
	public void addLink(Link _link) {
		linkList.add(_link);
	}
	
	
	/**
	 * Obtener la lista de enlaces del waypoint
	 */
	
	public Vector getLinkList() {
		// Returns the internal list itself, so changes made through it affect this waypoint.
		return linkList;
	}
	
	
	/**
	 * Establecer el símbolo del waypoint
	 */
	
	public void setSym(String _sym) {
		sym = _sym;
	}
	
	
	/**
	 * Obtener el símbolo del waypoint
	 */
	
	public String getSym() {
		return sym;
	}
	
	
	/**
	 * Establecer el tipo del waypoint
	 */
	
	public void setType(String _type) {
		wptType = _type;
	}
	
	
	/**
	 * Obtener el tipo del waypoint
	 */
	
	public String getType() {
		return wptType;
	}
	
	
}
