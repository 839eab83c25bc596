package org.solvelin.mobile.location.tracklog;

import java.io.IOException;

/**
 * Escritor de tracklogs.
 * <p>
 * Operaciones comunes de los escritores de tracklogs, GPX o CSV, que utiliza
 * <code>TracklogManager</code>.
 */

public interface Tracklogger {
	
	/**
	 * Abrir el tracklog.
	 * @param path Ruta y nombre del tracklog
	 * @throws IOException if I/O exception
	 */
	
	public void open(String path)
			throws IOException;
	
	
	/**
	 * Cerrar el tracklog.
	 */
	
	public void close();
	
	
	/**
	 * Comenzar la grabación del tracklog
	 */
	
	public void start();
	
	
	/**
	 * Parar la grabación del tracklog
	 */
	
	public void stop();
	
	
	/**
	 * Borrar el tracklog.
	 * @throws IOException if I/O exception
	 */
	
	public void clear()
			throws IOException;
	
	
	/**
	 * Escribe la información de un trackpoint en el tracklog.
	 */
	
	public void storeTrackpoint(Trackpoint _trkpt);
}
