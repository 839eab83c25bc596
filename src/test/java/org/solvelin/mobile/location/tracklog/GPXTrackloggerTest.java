/*
 * Writes waypoints and trackpoints with GPXTracklogger into a temporary file, parses the result
 * with DOM, and checks which elements appear and in what order. Optional waypoint fields must be
 * written only when set. A waypoint stored during recording must land between two tracks rather
 * than inside one.
 */
package org.solvelin.mobile.location.tracklog;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GPXTrackloggerTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/* Nombres de las etiquetas hijas de un elemento, en orden */
	private static String children(Node _node) {
		// Collects only element children, so whitespace text nodes between tags do not show up.
		// Names are joined by single spaces and the leading space is trimmed.
		String names = "";
		for (Node child = _node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				names += " " + child.getNodeName();
			}
		}
		return names.trim();
	}
	
	@Test
	public void writesOptionalWaypointFieldsOnlyWhenSet() throws Exception {
		File file = new File(folder.getRoot(), "w.gpx");
		GPXTracklogger gpx = new GPXTracklogger();
		gpx.open(file.getPath());
		Waypoint full = new Waypoint(40.0, -3.5, 700.0, 51.0, 0.25, 2, new Date(0));
		// & and < must be escaped on write or the file will not parse; the last assertion checks
		// that the text comes back unchanged.
		full.setName("A & <B>");
		full.setDesc("desc");
		full.addLink(new Link("text", "text/html", "http://www.mobile-project.example"));
		full.setSym("Flag");
		full.setType("Meeting");
		gpx.storeWaypoint(full);
		Waypoint bare = new Waypoint(41.0, -3.5, 700.0, 51.0, Double.NaN, 0, new Date(0));
		bare.setName("bare");
		gpx.storeWaypoint(bare);
		gpx.close();
		
		NodeList wpts = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("wpt");
		assertEquals(2, wpts.getLength());
		assertEquals("ele geo_h rms starfire time name desc link sym type", children(wpts.item(0)));
		Element link = (Element) ((Element) wpts.item(0)).getElementsByTagName("link").item(0);
		assertEquals("text type href", children(link));
		assertEquals("http://www.mobile-project.example", link.getElementsByTagName("href").item(0).getTextContent());
		// item(1) is used because getElementsByTagName searches descendants in document order, and
		// the link's own type element comes first.
		assertEquals("Meeting", ((Element) wpts.item(0)).getElementsByTagName("type").item(1).getTextContent());
		// The bare waypoint has a NaN rms, a starfire of 0 and no desc, link, sym or type, so only
		// four children remain.
		assertEquals("ele geo_h time name", children(wpts.item(1)));
		assertEquals("A & <B>", ((Element) wpts.item(0)).getElementsByTagName("name").item(0).getTextContent());
	}
	
	@Test
	public void waypointStoredWhileRecordingIsWrittenOutsideTheTrack() throws Exception {
		File file = new File(folder.getRoot(), "t.gpx");
		GPXTracklogger gpx = new GPXTracklogger();
		gpx.open(file.getPath());
		gpx.start();
		gpx.storeTrackpoint(new Trackpoint(40.0, -3.5, 700.0, 51.0, 0.25, 2, new Date(0)));
		Waypoint wpt = new Waypoint(41.0, -3.5, 700.0, 51.0, Double.NaN, 0, new Date(0));
		wpt.setName("wpt");
		gpx.storeWaypoint(wpt);
		gpx.storeTrackpoint(new Trackpoint(42.0, -3.5, 700.0, 51.0, 0.25, 2, new Date(0)));
		gpx.stop();
		gpx.close();
		
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		// Storing the waypoint ends the open track, and recording resumes in a new trk after it.
		assertEquals("trk wpt trk", children(root));
		assertEquals(2, root.getElementsByTagName("trkpt").getLength());
	}
}
