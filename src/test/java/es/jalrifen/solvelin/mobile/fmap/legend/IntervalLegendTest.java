/*
 * Checks that an IntervalLegend spreads its colors evenly from the first color to the second,
 * clamps values outside its range, and is the same only as an unchanged clone.
 */
package es.jalrifen.solvelin.mobile.fmap.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import es.jalrifen.solvelin.mobile.fmap.symbol.FSymbol;

public class IntervalLegendTest {
	
	private static IntervalLegend legend() {
		IntervalLegend legend = new IntervalLegend(FSymbol.MEASURE_SYMBOL, new Color(0, 0, 200), new Color(255, 100, 0), 5);
		legend.setMinValue(0);
		legend.setMaxValue(100);
		legend.setFieldName("speed");
		return legend;
	}
	
	@Test
	public void colorsRunFromMinToMaxColorAndValuesOutsideAreClamped() {
		IntervalLegend legend = legend();
		Color[] colors = legend.getIntervalColors();
		
		assertEquals(6, colors.length);
		assertEquals(new Color(0, 0, 200), colors[0]);
		// Five intervals give six colors, ends included; index 2 is 2/5 of the way: 255*0.4=102,
		// 100*0.4=40, 200-200*0.4=120.
		assertEquals(new Color(102, 40, 120), colors[2]);
		assertEquals(new Color(255, 100, 0), colors[5]);
		// 60 within 0..100 is 3/5 of the range, so it maps to index 3.
		assertEquals(colors[3], legend.getSymbolForValue(60));
		assertEquals(colors[0], legend.getSymbolForValue(-50));
		assertEquals(colors[5], legend.getSymbolForValue(500));
	}
	
	@Test
	public void isSameAgainstItsCloneOnly() {
		IntervalLegend legend = legend();
		IntervalLegend clone = legend.cloneIntervalLegend();
		assertTrue(legend.isSame(clone));
		
		clone.setMaxValue(50);
		assertFalse(legend.isSame(clone));
		assertFalse(legend.isSame(null));
	}
}
