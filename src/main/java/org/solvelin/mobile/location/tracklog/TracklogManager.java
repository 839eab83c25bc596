package org.solvelin.mobile.location.tracklog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Gestor de tracklogs.
 * <p>
 * Ofrece un acceso unificado al tracklog. Registra el tipo de tracklog utilizado,
 * que puede ser CSV o GPX, la instancia del escritor de tracklogs,
 * <code>Tracklogger</code>, y un conjunto de variables de control, como la
 * indicación de la situación del tracklogging o tracking.
 */

public class TracklogManager {
	
	/* Tipos de tracklogs disponibles */
	public static final int TRACKLOG_TYPE_GPX = 0;
	/**
	 * Any value other than TRACKLOG_TYPE_GPX makes openTracklog() create a CSV logger.
	 */
	public static final int TRACKLOG_TYPE_CSV = 1;
	private static final char SEPARATOR_CHAR = File.separatorChar;
	
	/* Nombre del archivo de tracklog y ruta donde se almacenará */
	private static String  fileName;
	private static String  folderName;
	
	/* Instancia de clase gestora de tracklogs */
	private static Tracklogger tracklog;
	
	/* Tipo de tracklog que se va a grabar */
	private static int tracklogType  = TRACKLOG_TYPE_GPX;
	
	/* Acción en grabación de tracklog o tracking */
	private static boolean isOpen   = false;
	private static boolean isTracking = false;
	
	/* Suspender operación de grabación si se minimiza la aplicación */
	private static boolean stopTrackingWhenMinimized = false;
	
	/* Logger */
	private static Logger logger = Logger.getLogger(TracklogManager.class);
	
	
	/*
	 * Inicializa la ruta y nombre del tracklog por defecto
	 */
	
	static {
		/* Nombre de archivo de tracklog por defecto */
		folderName = System.getProperty("user.home");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The name is built once, at class load, using the type in force then (GPX by default).
		// Changing the type later does not change the extension. Example:
		// tracklog_yyyyMMdd_HHmmss.gpx.
		fileName = "tracklog_" + sdf.format(new Date()) + "." + ((tracklogType == TRACKLOG_TYPE_GPX) ? "gpx" : "csv");
		
		logger.debug("TracklogManager - Default tracklog file: " + folderName + SEPARATOR_CHAR + fileName);
	}
	
	
	/**
	 * Establecer el nombre del tracklog.
	 * @param _fileName Nombre del tracklog
	 */
	
	public static void setFileName(String _fileName) {
		fileName = _fileName;
	}
	
	
	/**
	 * Obtener el nombre del tracklog.
	 */
	
	public static String getFileName() {
		return fileName;
	}
	
	
	/**
	 * Establecer la ruta de localización del tracklog.
	 * @param _folderName Ruta del tracklog
	 */
	
	public static void setFolderName(String _folderName) {
		folderName = _folderName;
	}
	
	
	/**
	 * Obtener la ruta de localización del tracklog.
	 */
	
	public static String getFolderName() {
		return folderName;
	}
	
	
	/**
	 * Establecer el tipo de tracklog a grabar y abrir el tracklog
	 * @param _type Tipo de tracklog que se va a grabar; puede ser <code>TRACKLOG_TYPE_GPX</code>
	 *              o <code>TRACKLOG_TYPE_CSV</code>
	 */
	
	public static void setTypeAndOpen(int _type) {
		// The flag is saved first because closeTracklog() calls stopTracking(), which clears
		// isTracking.
		boolean _isTracking = isTracking;
		
		tracklogType = _type;
		if (isOpen) {
			closeTracklog();
		}
		// startTracking() reopens the log with the new type under the same folder and file name,
		// overwriting that file.
		if (_isTracking) {
			startTracking();
		}
	}
	
	
	/**
	 * Establecer el tipo de tracklog a grabar.
	 * @param _type Tipo de tracklog que se va a grabar; puede ser <code>TRACKLOG_TYPE_GPX</code>
	 *              o <code>TRACKLOG_TYPE_CSV</code>
	 */
	
	public static void setType(int _type) {
		// The new type only takes effect on the next openTracklog().
		tracklogType = _type;
	}
	
	
	/**
	 * Obtener el tipo de tracklog que se grabará.
	 */
	
	public static int getType() {
		return tracklogType;
	}
	
	
	/**
	 * Obtener la situación de grabación de datos del tracklog
	 */
	
	public static boolean isTracking() {
		return isTracking;
	}
	
	
	/**
	 * Establecer si el tracking se suspende cuando se deja la aplicación en segundo plano.
	 * @param _stopTrackingWhenMinimized Decisión sobre si el tracklog se grabará o no en segundo plano
	 */
	
	public static void setStopTrackingWhenMinimized(boolean _stopTrackingWhenMinimized) {
		stopTrackingWhenMinimized = _stopTrackingWhenMinimized;
	}
	
	
	/**
	 * Obtener la situación de grabación del tracklog en segundo plano
	 */
	
	public static boolean getStopTrackingWhenMinimized() {
		return stopTrackingWhenMinimized;
	}
	
	
	/**
	 * Abrir el tracklog
	 */
	
	public static void openTracklog() {
		if (tracklogType == TRACKLOG_TYPE_GPX) {
			tracklog = new GPXTracklogger();
		} else {
			tracklog = new CSVTracklogger();
		}
		try {
			tracklog.open(folderName + SEPARATOR_CHAR + fileName);
			// isOpen is set only when open() succeeds. After an IOException, tracklog still holds
			// the unopened logger.
			isOpen = true;
		} catch (IOException e) {
			logger.error("TracklogManager - IO Error opening tracklog file.");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cerrar el tracklog
	 */
	
	public static void closeTracklog() {
		// Tracking is stopped first so the logger writes </trkseg> before close() writes </trk>
		// and </gpx>.
		if (isTracking) {
			stopTracking();
		}
		if (isOpen) {
			logger.debug("TracklogManager - Closing tracklog");
			isOpen = false;
			tracklog.close();
		}
	}
	
	
	/**
	 * Borrar registros del tracklog
	 */
	
	public static void clearTracklog() {
		// The tracklog must already have been created by an earlier open. It is closed before the
		// file is deleted, so that startTracking() opens a new one; tracking resumes only if it was on.
		boolean _isTracking = isTracking;
		
		closeTracklog();
		try {
			tracklog.clear();
		} catch (IOException e) {
			logger.error("TracklogManager - IO Error clearing tracklog file.");
			e.printStackTrace();
		}
		
		if (_isTracking) {
			startTracking();
		}
	}
	
	
	/**
	 * Empezar la grabación del tracklog
	 */
	
	public static void startTracking() {
		// Opening is lazy, so starting to track also creates the file.
		if (! isOpen) {
			openTracklog();
		}
		// If the file could not be opened, tracking stays off.
		if (! isOpen) {
			return;
		}
		tracklog.start();
		isTracking = true;
		logger.debug("TracklogManager - Tracking enabled");
	}
	
	
	/**
	 * Parar la grabación del tracklog
	 */
	
	public static void stopTracking() {
		logger.debug("TracklogManager - Tracking disabled");
		isTracking = false;
		tracklog.stop();
	}
	
	
	/**
	 * Registrar un punto en el tracklog
	 * @param _trkpt Trackpoint que se va a almacenar en el tracklog
	 */
	
	public static void storeTrackpoint(Trackpoint _trkpt) {
		// Points that arrive while tracking is off are discarded.
		if (isTracking) {
			logger.debug("TracklogManager - Storing trackpoint:");
			logger.debug("TracklogManager -   lat   = " + _trkpt.getLat());
			logger.debug("TracklogManager -   lon   = " + _trkpt.getLon());
			logger.debug("TracklogManager -   ele   = " + _trkpt.getEle());
			logger.debug("TracklogManager -   geo_h = " + _trkpt.getGeoHeight());
			logger.debug("TracklogManager -   time  = " + _trkpt.getTime());
			
			tracklog.storeTrackpoint(_trkpt);
		}
	}
}
