package org.solvelin.mobile.location.tracklog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Escritor de tracklogs en formato GPX (GPS Exchange Format).
 * <p>
 * Escribe trackpoints y waypoints en un archivo GPX.
 */

public class GPXTracklogger
		implements Tracklogger {
	
	/* Valores de profundidad de la estructura de las etiquetas en el tracklog */
	private static final int NESTING_LEVEL_ROOT   = 0;
	/**
	 * Equal to NESTING_LEVEL_ROOT, so start() treats a freshly opened or cleared tracklog as
	 * sitting at gpx level and opens a new <trk>.
	 */
	private static final int NESTING_LEVEL_GPX    = 0;
	private static final int NESTING_LEVEL_TRK    = 1;
	private static final int NESTING_LEVEL_TRKSEG = 2;
	private static final int NESTING_LEVEL_TRKPT  = 3;
	private static final int NESTING_LEVEL_WPT    = 1;
	
	/* Valores de sincronización de escritura en disco */
	private static final int  FLUSHING_MIN_MILLISECONDS = 60000;
	/**
	 * A flush happens once more than 20 lines have been counted or more than 60000 ms have passed
	 * since the last flush.
	 */
	private static final long FLUSHING_MIN_LINES        = 20;
	
	/* Constantes del tracklog */
	public static final String GPX_TRACKLOG_HEADER  = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static final String GPX_TRACKLOG_TAG_GPX = "<gpx version=\"1.1\" creator=\"solveLin Mobile - http://www.mobile-project.example\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.topografix.com/GPX/1/1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">";
	
	/* Indentación del tracklog */
	public static final String PAD = "  ";
	
	/* Datos del archivo de tracklog GPX */
	private PrintWriter writer = null;
	private File        file   = null;
	
	/* Valor de la profundidad de estructura de etiquetas GPX en la última etiqueta insertada */
	private int nestingLevel = NESTING_LEVEL_ROOT;
	
	/* Variables para sincronizar la escritura en disco */
	private int      linesWritten;
	private long     lastFlushing;
	
	/* Logger */
	private static Logger logger = Logger.getLogger(GPXTracklogger.class);
	
	
	/**
	 * Abrir el tracklog.
	 * @param path Ruta y nombre del tracklog
	 * @throws IOException if I/O exception
	 */
	
	public void open(String path)
			throws IOException {
		file   = new File(path);
		// Passing false overwrites any existing file at this path instead of appending to it.
		writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
		
		logger.debug("GPXTracklogger - Tracklog open in " + path);
		
		logger.debug("GPXTracklogger - Writing GPX header");
		writer.println(GPX_TRACKLOG_HEADER);
		writer.println(GPX_TRACKLOG_TAG_GPX);
		logger.debug("GPXTracklogger - Opening tag <gpx>");
		// Leaving the level at root makes the first start() write the <trk> opening tag.
		nestingLevel = NESTING_LEVEL_ROOT;
	}
	
	
	/**
	 * Cerrar el tracklog.
	 */
	
	public void close() {
		// TracklogManager calls stop() before close(), which leaves the level at TRK, so this is
		// where the track gets closed.
		if (nestingLevel == NESTING_LEVEL_TRK) {
			logger.debug("GPXTracklogger - Closing tag </trk>");
			writer.println(pad(NESTING_LEVEL_TRK) + "</trk>");
		}
		
		logger.debug("GPXTracklogger - Closing tag </gpx>");
		writer.println("</gpx>");
		nestingLevel = NESTING_LEVEL_ROOT;
		
		logger.debug("GPXTracklogger - Flushing buffer");
		writer.flush();
		if (writer != null) {
			writer.close();
		}
		writer = null;
		
		logger.debug("GPXTracklogger - Tracklog closed");
	}
	
	
	/**
	 * Comenzar la grabación del tracklog
	 */
	
	public void start() {
		// Only a newly opened or cleared log, or one whose <trk> a waypoint closed, is at gpx level.
		// After stop() the level is TRK, so a restart adds another <trkseg> inside the same <trk>.
		if (nestingLevel == NESTING_LEVEL_GPX) {
			/* Iniciamos un tramo */
			logger.debug("GPXTracklogger - Opening tag <trk>");
			writer.println(pad(NESTING_LEVEL_TRK) + "<trk>");
		}
		
		/* Iniciamos un segmento */
		logger.debug("GPXTracklogger - Opening tag <trkseg>");
		writer.println(pad(NESTING_LEVEL_TRKSEG) + "<trkseg>");
		nestingLevel = NESTING_LEVEL_TRKSEG;
		
		// The flush counters restart with each segment.
		linesWritten = 0;
		lastFlushing = new Date().getTime();
	}
	
	
	/**
	 * Parar la grabación del tracklog
	 */
	
	public void stop() {
		if (nestingLevel == NESTING_LEVEL_TRKSEG) {
			/* Cerramos un segmento */
			logger.debug("GPXTracklogger - Closing tag </trkseg>");
			writer.println(pad(NESTING_LEVEL_TRKSEG) + "</trkseg>");
		}
		
		logger.debug("GPXTracklogger - Flushing buffer");
		writer.flush();
		
		// The level is set to TRK even if no segment was open, so close() will always write </trk>
		// after a stop().
		nestingLevel = NESTING_LEVEL_TRK;
	}
	
	
	/**
	 * Borrar el tracklog.
	 */
	
	public void clear()
			throws IOException {
		logger.debug("GPXTracklogger - Clearing tracklog");
		// Only the file on disk is deleted. Resetting the level makes the next start() open a new
		// <trk>.
		file.delete();
		nestingLevel = NESTING_LEVEL_ROOT;
	}
	
	
	/**
     * Escribe la información de un trackpoint en el tracklog.
     */
	
	public void storeTrackpoint(Trackpoint _trkpt) {
		logger.debug("GPXTracklogger - Storing trackpoint");
		
		/* Abrimos la etiqueta del trackpoint */
		writer.println(pad(NESTING_LEVEL_TRKPT) + "<trkpt lat=\"" + _trkpt.getLat() + "\" lon=\"" + _trkpt.getLon() + "\">");
		/* Escribimos los parámetros del trackpoint */
		writer.println(pad(NESTING_LEVEL_TRKPT + 1) + "<ele>" + _trkpt.getEle() + "</ele>");
		writer.println(pad(NESTING_LEVEL_TRKPT + 1) + "<geo_h>" + _trkpt.getGeoHeight() + "</geo_h>");
		writer.println(pad(NESTING_LEVEL_TRKPT + 1) + "<rms>" + _trkpt.getRMS() + "</rms>");
		writer.println(pad(NESTING_LEVEL_TRKPT + 1) + "<starfire>" + _trkpt.getStarfire() + "</starfire>");
		/* Formateamos e insertamos la fecha */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// The 'Z' is literal text, so the fields are formatted in UTC.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		writer.println(pad(NESTING_LEVEL_TRKPT + 1) + "<time>" + sdf.format(_trkpt.getTime()) + "</time>");
		/* Cerramos la etiqueta del trackpoint */
		writer.println(pad(NESTING_LEVEL_TRKPT) + "</trkpt>");
		
		// Each trackpoint adds 4 to the counter. With the threshold of 20, a flush happens on
		// every 6th point (6 × 4 = 24 > 20) unless 60 s pass first.
		linesWritten += 4;
		long now = new Date().getTime();
		// Elapsed time is only checked when a point arrives. With no points, nothing is flushed
		// until stop() or close().
		if ((linesWritten > FLUSHING_MIN_LINES) || (now > (lastFlushing + FLUSHING_MIN_MILLISECONDS))) {
			writer.flush();
			linesWritten = 0;
			lastFlushing = now;
		}
	}
	
	
	/**
	 * Escribe la información de un waypoint en el tracklog.
	 */
	
	public void storeWaypoint(Waypoint _wpt) {
		logger.debug("GPXTracklogger - Storing waypoint");
		
		/* Un waypoint no puede ir dentro de un tramo: se cierra el tramo abierto y se reabre después */
		boolean recording = (nestingLevel == NESTING_LEVEL_TRKSEG);
		if (recording) {
			stop();
		}
		if (nestingLevel == NESTING_LEVEL_TRK) {
			logger.debug("GPXTracklogger - Closing tag </trk>");
			writer.println(pad(NESTING_LEVEL_TRK) + "</trk>");
			nestingLevel = NESTING_LEVEL_GPX;
		}
		/* Abrimos la etiqueta del waypoint */
		writer.println(pad(NESTING_LEVEL_WPT) + "<wpt lat=\"" + _wpt.getLat() + "\" lon=\"" + _wpt.getLon() + "\">");
		/* Escribimos los parámetros obligatorios del waypoint */
        writer.println(pad(NESTING_LEVEL_WPT + 1) + "<ele>" + _wpt.getEle() + "</ele>");
		writer.println(pad(NESTING_LEVEL_WPT + 1) + "<geo_h>" + _wpt.getGeoHeight() + "</geo_h>");
		/* Escribimos los parámetros opcionales del waypoint */
		double rms = _wpt.getRMS();
		int starfire = _wpt.getStarfire();
		// A NaN rms or a zero starfire is left out of waypoints, while trackpoints always write
		// both.
		if (!Double.isNaN(rms)) {
			writer.println(pad(NESTING_LEVEL_WPT + 1) + "<rms>" + rms + "</rms>");
		}
		if (starfire != 0) {
			writer.println(pad(NESTING_LEVEL_WPT + 1) + "<starfire>" + starfire + "</starfire>");
		}
        /* Formateamos e insertamos la fecha */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        writer.println(pad(NESTING_LEVEL_WPT + 1) + "<time>" + sdf.format(_wpt.getTime()) + "</time>");
        /* Escribimos los parámetros obligatorios del waypoint */
        writer.println(pad(NESTING_LEVEL_WPT + 1) + "<name>" + escape(_wpt.getName()) + "</name>");
        /* Escribimos los parámetros opcionales del waypoint */
		String desc = _wpt.getDesc();
		// getDesc(), getSym() and getType() must not return null, since compareTo would throw. An
		// empty string omits the element.
		if (desc.compareTo("") != 0) {
			writer.println(pad(NESTING_LEVEL_WPT + 1) + "<desc>" + escape(desc) + "</desc>");
		}
		// Every element must be a Link. Each one becomes a <link> with text, type and href
		// children.
		Vector linkList = _wpt.getLinkList();
		if (!linkList.isEmpty()) {
			int links = linkList.size();
			for (int i=0; i<links; i++) {
		        writer.println(pad(NESTING_LEVEL_WPT + 1) + "<link>");
		        writer.println(pad(NESTING_LEVEL_WPT + 2) + "<text>" + escape(((Link)linkList.elementAt(i)).getLinkText()) + "</text>");
		        writer.println(pad(NESTING_LEVEL_WPT + 2) + "<type>" + escape(((Link)linkList.elementAt(i)).getLinkType()) + "</type>");
		        writer.println(pad(NESTING_LEVEL_WPT + 2) + "<href>" + escape(((Link)linkList.elementAt(i)).getLinkHref()) + "</href>");
		        writer.println(pad(NESTING_LEVEL_WPT + 1) + "</link>");
			}
		}
		String sym = _wpt.getSym();
		if (sym.compareTo("") != 0) {
			writer.println(pad(NESTING_LEVEL_WPT + 1) + "<sym>" + escape(sym) + "</sym>");
		}
		String type = _wpt.getType();
		if (type.compareTo("") != 0) {
			writer.println(pad(NESTING_LEVEL_WPT + 1) + "<type>" + escape(type) + "</type>");
		}
		/* Cerramos la etiqueta del waypoint */
		writer.println(pad(NESTING_LEVEL_WPT) + "</wpt>");

		// A fixed 12 is added whatever optional elements were written, so two waypoints (24 > 20)
		// are enough to force a flush.
		linesWritten += 12;
		long now = new Date().getTime();
		if ((linesWritten > FLUSHING_MIN_LINES) || (now > (lastFlushing + FLUSHING_MIN_MILLISECONDS))) {
			writer.flush();
			linesWritten = 0;
			lastFlushing = now;
		}
		if (recording) {
			start();
		}
	}
	
	
	/**
	 * Escapa los caracteres reservados de XML en el texto de una etiqueta.
	 */
	
	private String escape(String _text) {
		return String.valueOf(_text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	/**
	 * Indenta las líneas del tracklog GPX.
	 */
	
	private String pad(int _nestingLevel) {
		// pad(n) returns n copies of PAD. For example, pad(3) gives six spaces.
		String nesting = "";
		
		while (_nestingLevel>0) {
			nesting += PAD;
			_nestingLevel--;
		}
		return nesting;
	}
}
