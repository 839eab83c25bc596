/*
 * Runs the tracklog, waypoint, legend and tag-name classes once each against a folder given as the
 * first argument, and prints the paths or values they produce. TracklogManager is driven only
 * through static calls, so the folder, file name and type set for one tracklog stay in force for
 * the next unless set again. Each of these must be set before startTracking. The waypoint file is
 * written by its own GPXTracklogger, outside TracklogManager, and is complete only once it is
 * closed.
 */
package org.solvelin.example;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.namespace.QName;

import org.solvelin.gpe.prov.xml.utils.CompareUtils;
import org.solvelin.mobile.location.tracklog.GPXTracklogger;
import org.solvelin.mobile.location.tracklog.Link;
import org.solvelin.mobile.location.tracklog.TracklogManager;
import org.solvelin.mobile.location.tracklog.Trackpoint;
import org.solvelin.mobile.location.tracklog.Waypoint;
import org.solvelin.xmlpull.lib.api.stream.IQName;

import es.jalrifen.solvelin.mobile.fmap.legend.IntervalLegend;
import es.jalrifen.solvelin.mobile.fmap.symbol.FSymbol;

/**
 * Ejemplo de uso de la librería.
 * <p>
 * Graba un tracklog GPX y otro CSV con <code>TracklogManager</code>, escribe dos waypoints con
 * <code>GPXTracklogger</code>, construye una <code>IntervalLegend</code> y compara dos
 * nombres de etiquetas XML con <code>CompareUtils</code>. Recibe la carpeta de salida.
 */

public class Example {
	
	/**
	 * Nombre de etiqueta XML, como los que entrega el lector XML.
	 */
	
	private static class TagName implements IQName {
		/**
		 * Holds both parts of the name; the two getters only forward to it.
		 */
		private QName qname;
		
		TagName(String _namespaceURI, String _localPart) {
			qname = new QName(_namespaceURI, _localPart);
		}
		
		public String getNamespaceURI() {
			return qname.getNamespaceURI();
		}
		
		public String getLocalPart() {
			return qname.getLocalPart();
		}
	}
	
	
	public static void main(String[] args)
			throws IOException {
		// With no argument, args[0] throws before anything is written. mkdirs is needed because a
		// tracklog in a folder that does not exist cannot be opened, and TracklogManager then
		// leaves tracking off.
		File folder = new File(args[0]).getAbsoluteFile();
		folder.mkdirs();
		
		/* Tracklog GPX con dos segmentos */
		TracklogManager.setFolderName(folder.getPath());
		TracklogManager.setFileName("tracklog.gpx");
		TracklogManager.startTracking();
		TracklogManager.storeTrackpoint(new Trackpoint(40.4168, -3.7038, 718.2, 51.3, 0.12, 2, new Date()));
		TracklogManager.storeTrackpoint(new Trackpoint(40.4170, -3.7035, 718.9, 51.3, 0.10, 2, new Date()));
		// Stopping and then starting again begins a second segment; any points stored in between
		// are dropped.
		TracklogManager.stopTracking();
		TracklogManager.startTracking();
		TracklogManager.storeTrackpoint(new Trackpoint(40.4175, -3.7030, 719.4, 51.3, 0.15, 1, new Date()));
		TracklogManager.closeTracklog();
		System.out.println("GPX tracklog: " + new File(folder, "tracklog.gpx"));
		
		/* Tracklog CSV */
		TracklogManager.setType(TracklogManager.TRACKLOG_TYPE_CSV);
		// The folder set for the GPX tracklog is reused; only the type and the file name change.
		TracklogManager.setFileName("tracklog.csv");
		TracklogManager.startTracking();
		TracklogManager.storeTrackpoint(new Trackpoint(40.4168, -3.7038, 718.2, 51.3, 0.12, 2, new Date()));
		TracklogManager.storeTrackpoint(new Trackpoint(40.4170, -3.7035, 718.9, 51.3, 0.10, 2, new Date()));
		TracklogManager.closeTracklog();
		System.out.println("CSV tracklog: " + new File(folder, "tracklog.csv"));
		
		/* Waypoints: uno con todos los campos opcionales y otro sin ellos */
		File waypoints = new File(folder, "waypoints.gpx");
		GPXTracklogger gpx = new GPXTracklogger();
		gpx.open(waypoints.getPath());
		Waypoint full = new Waypoint(40.4169, -3.7036, 718.5, 51.3, 0.08, 2, new Date());
		full.setName("Plaza");
		full.setDesc("Punto de encuentro");
		full.addLink(new Link("Proyecto", "text/html", "http://www.mobile-project.example"));
		full.setSym("Flag");
		full.setType("Meeting");
		gpx.storeWaypoint(full);
		// A NaN rms and a starfire of 0 leave the rms and starfire elements out of this waypoint.
		Waypoint bare = new Waypoint(40.4180, -3.7020, 720.0, 51.3, Double.NaN, 0, new Date());
		bare.setName("Esquina");
		gpx.storeWaypoint(bare);
		gpx.close();
		System.out.println("GPX waypoints: " + waypoints);
		
		/* Leyenda de intervalos de color */
		IntervalLegend legend = new IntervalLegend(FSymbol.MEASURE_SYMBOL, Color.GREEN, Color.RED, 4);
		legend.setMinValue(0);
		legend.setMaxValue(100);
		Color[] colors = legend.getIntervalColors();
		for (int i=0; i<colors.length; i++) {
			System.out.println("Interval color " + i + ": " + colors[i]);
		}
		// -10 and 150 lie outside the 0 to 100 range, so they show the clamping to the first and
		// last colors that the legend test expects.
		double[] values = {-10, 30, 60, 150};
		for (int i=0; i<values.length; i++) {
			System.out.println("Color for " + values[i] + ": " + legend.getSymbolForValue(values[i]));
		}
		
		/* Comparación de nombres de etiquetas */
		IQName gml = new TagName("http://www.opengis.net/gml", "Point");
		IQName kml = new TagName("http://www.opengis.net/kml/2.2", "Point");
		System.out.println("gml:Point and kml:Point with namespace: " + CompareUtils.compareWithNamespace(gml, kml));
		System.out.println("gml:Point and kml:Point without namespace: " + CompareUtils.compareWithOutNamespace(gml, kml));
	}
}
