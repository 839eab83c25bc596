package org.solvelin.mobile.location.tracklog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Escritor de tracklogs en formato CSV.
 * <p>
 * Escribe una línea de cabecera con el nombre de las columnas y una línea por
 * trackpoint, con sus valores separados por comas.
 */

public class CSVTracklogger
		implements Tracklogger {
	
	/* Constantes del tracklog */
	public static final String CSV_TRACKLOG_HEADER = "lat,lon,ele,geo_h,rms,starfire,time";
	public static final String SEPARATOR = ",";
	
	/* Datos del archivo de tracklog CSV */
	private PrintWriter writer = null;
	private File        file   = null;
	
	/* Logger */
	private static Logger logger = Logger.getLogger(CSVTracklogger.class);
	
	
	/**
	 * Abrir el tracklog.
	 * @param path Ruta y nombre del tracklog
	 * @throws IOException if I/O exception
	 */
	
	public void open(String path)
			throws IOException {
		file   = new File(path);
		// Passing false truncates any existing file. FileWriter uses the platform default
		// encoding, and PrintWriter reports write errors only through checkError().
		writer = new PrintWriter(new FileWriter(file, false));
		
		logger.debug("CSVTracklogger - Tracklog open in " + path);
		
		logger.debug("CSVTracklogger - Writing CSV header");
		// The header's column order must match the field order written by storeTrackpoint.
		writer.println(CSV_TRACKLOG_HEADER);
	}
	
	
	/**
	 * Cerrar el tracklog.
	 */
	
	public void close() {
		logger.debug("CSVTracklogger - Flushing buffer");
		writer.flush();
		writer.close();
		// After close() the writer is null, so a further stop(), close() or storeTrackpoint()
		// throws NullPointerException until open() is called again.
		writer = null;
		
		logger.debug("CSVTracklogger - Tracklog closed");
	}
	
	
	/**
	 * Comenzar la grabación del tracklog
	 */
	
	public void start() {
		// A CSV tracklog has no segments, so there is nothing to write.
		logger.debug("CSVTracklogger - Recording started");
	}
	
	
	/**
	 * Parar la grabación del tracklog
	 */
	
	public void stop() {
		logger.debug("CSVTracklogger - Flushing buffer");
		writer.flush();
	}
	
	
	/**
	 * Borrar el tracklog.
	 */
	
	public void clear()
			throws IOException {
		logger.debug("CSVTracklogger - Clearing tracklog");
		// Only the file is deleted. The writer is left as it is, and the result of delete() is not
		// checked.
		file.delete();
	}
	
	
	/**
	 * Escribe la información de un trackpoint en el tracklog.
	 */
	
	public void storeTrackpoint(Trackpoint _trkpt) {
		logger.debug("CSVTracklogger - Storing trackpoint");
		
		/* Formateamos la fecha en UTC */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Nothing is flushed per point. Lines reach the file on stop() or close(), or when the
		// writer's buffer fills.
		writer.println(_trkpt.getLat() + SEPARATOR + _trkpt.getLon() + SEPARATOR + _trkpt.getEle() + SEPARATOR
				+ _trkpt.getGeoHeight() + SEPARATOR + _trkpt.getRMS() + SEPARATOR + _trkpt.getStarfire() + SEPARATOR
				+ sdf.format(_trkpt.getTime()));
	}
}
