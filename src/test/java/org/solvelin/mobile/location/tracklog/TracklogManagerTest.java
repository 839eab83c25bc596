/*
 * Drives the static TracklogManager through its start, stop, clear, type-switch and close calls
 * against a temporary folder, and checks the GPX or CSV content written. Points stored while
 * stopped must be dropped. A GPX tracklog must keep one trk with a trkseg for each recording span.
 * A tracklog that cannot be opened must leave tracking off without making later calls fail.
 */
package org.solvelin.mobile.location.tracklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TracklogManagerTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * TracklogManager is used only through static calls, so each test closes the tracklog to keep
	 * an open file or recording state from carrying over into the next test.
	 */
	@After
	public void close() {
		TracklogManager.closeTracklog();
	}
	
	/* Empieza a grabar un tracklog del tipo dado en la carpeta temporal */
	private void startTracking(String _fileName, int _type) {
		// Folder, file name and type must all be set before startTracking.
		TracklogManager.setFolderName(folder.getRoot().getPath());
		TracklogManager.setFileName(_fileName);
		TracklogManager.setType(_type);
		TracklogManager.startTracking();
	}
	
	private static void store(double _lat) {
		TracklogManager.storeTrackpoint(new Trackpoint(_lat, -3.5, 700.0, 51.0, 0.25, 2, new Date(0)));
	}
	
	private static String csvLine(double _lat) {
		// Matches the CSV column order lat,lon,ele,geo_h,rms,starfire,time; Date(0) is formatted
		// as the epoch in UTC.
		return _lat + ",-3.5,700.0,51.0,0.25,2,1970-01-01T00:00:00Z";
	}
	
	private List<String> lines(String _fileName) throws Exception {
		return Files.readAllLines(new File(folder.getRoot(), _fileName).toPath());
	}
	
	/* Latitudes de los trackpoints de cada segmento del único <trk> del tracklog GPX */
	private List<String> segments(String _fileName) throws Exception {
		Document gpx = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(folder.getRoot(), _fileName));
		// All segments must sit in a single trk, so stopping and starting again only opens a new
		// trkseg.
		assertEquals(1, gpx.getElementsByTagName("trk").getLength());
		List<String> segments = new ArrayList<String>();
		NodeList trksegs = gpx.getElementsByTagName("trkseg");
		for (int i=0; i<trksegs.getLength(); i++) {
			NodeList trkpts = ((Element) trksegs.item(i)).getElementsByTagName("trkpt");
			String lats = "";
			for (int j=0; j<trkpts.getLength(); j++) {
				lats += " " + ((Element) trkpts.item(j)).getAttribute("lat");
			}
			segments.add(lats.trim());
		}
		return segments;
	}
	
	@Test
	public void recordsGpxTracklogInSegmentsAndDropsPointsWhileStopped() throws Exception {
		startTracking("t.gpx", TracklogManager.TRACKLOG_TYPE_GPX);
		store(1.0);
		store(2.0);
		TracklogManager.stopTracking();
		// Stored while stopped, so it must not appear in any segment.
		store(3.0);
		TracklogManager.startTracking();
		store(4.0);
		TracklogManager.closeTracklog();
		
		assertEquals(Arrays.asList("1.0 2.0", "4.0"), segments("t.gpx"));
	}
	
	@Test
	public void recordsCsvTracklogAndDropsPointsWhileStopped() throws Exception {
		startTracking("t.csv", TracklogManager.TRACKLOG_TYPE_CSV);
		store(1.0);
		TracklogManager.stopTracking();
		store(2.0);
		TracklogManager.startTracking();
		store(3.0);
		TracklogManager.closeTracklog();
		
		assertEquals(Arrays.asList(CSVTracklogger.CSV_TRACKLOG_HEADER, csvLine(1.0), csvLine(3.0)), lines("t.csv"));
	}
	
	@Test
	public void setTypeAndOpenWhileRecordingGoesOnInTheNewType() throws Exception {
		startTracking("t.log", TracklogManager.TRACKLOG_TYPE_GPX);
		store(1.0);
		// Switching to CSV while recording rewrites the same file from scratch: the GPX point 1.0
		// is gone, and only the header and 2.0 remain.
		TracklogManager.setTypeAndOpen(TracklogManager.TRACKLOG_TYPE_CSV);
		assertTrue(TracklogManager.isTracking());
		store(2.0);
		TracklogManager.closeTracklog();
		
		assertEquals(Arrays.asList(CSVTracklogger.CSV_TRACKLOG_HEADER, csvLine(2.0)), lines("t.log"));
	}
	
	@Test
	public void clearWhileRecordingKeepsOnlyLaterPoints() throws Exception {
		startTracking("t.gpx", TracklogManager.TRACKLOG_TYPE_GPX);
		store(1.0);
		TracklogManager.clearTracklog();
		assertTrue(TracklogManager.isTracking());
		store(2.0);
		TracklogManager.closeTracklog();
		
		assertEquals(Arrays.asList("2.0"), segments("t.gpx"));
	}
	
	@Test
	public void trackingStaysOffWhenTheTracklogCannotBeOpened() {
		// The subfolder does not exist, so the file cannot be opened; store must then do nothing
		// rather than throw.
		startTracking("missing" + File.separator + "t.gpx", TracklogManager.TRACKLOG_TYPE_GPX);
		assertFalse(TracklogManager.isTracking());
		store(1.0);
	}
	
	@Test
	public void trackpointTimeIsWrittenInUtc() throws Exception {
		TimeZone defaultZone = TimeZone.getDefault();
		// A default zone other than UTC would shift the hour if the writer used local time.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			startTracking("t.gpx", TracklogManager.TRACKLOG_TYPE_GPX);
			store(1.0);
			TracklogManager.closeTracklog();
		} finally {
			// The default zone applies to the whole JVM, so it is restored even if recording
			// fails.
			TimeZone.setDefault(defaultZone);
		}
		
		assertTrue(lines("t.gpx").contains("        <time>1970-01-01T00:00:00Z</time>"));
	}
}
