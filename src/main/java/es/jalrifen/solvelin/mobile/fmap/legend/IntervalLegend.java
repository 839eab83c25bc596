package es.jalrifen.solvelin.mobile.fmap.legend;

import es.jalrifen.solvelin.mobile.fmap.symbol.FSymbol;

import java.awt.Color;

/**
 * IntervalLegend, extendes from SingleSymbolLegend and is used when you wan to
 * show an interval of symbols which shows the min and max values in a range
 * using color
 * 
 */
public class IntervalLegend extends SingleSymbolLegend {

	/**
	 * The intervalColors
	 */
	private Color[] intervalColors;

	/**
	 * The number of intervals
	 */
	private int intervals;

	/**
	 * The minValue
	 */
	private double minValue = 0;

	/**
	 * The maxValue
	 */
	private double maxValue = 0;

	/**
	 * The minColor
	 */
	private Color minColor;

	/**
	 * The maxColor
	 */
	private Color maxColor;

	/**
	 * The fieldName
	 */
	private String fieldName;
	
	private int strokeWidth = 1;
	
	private Color strokeColor;

	/**
	 * Instantiates a new interval legend.
	 * 
	 * @param style
	 *            the style
	 */
	public IntervalLegend(FSymbol style) {
		super(style);
	}

	/**
	 * Instantiates a new interval legend.
	 * 
	 * @param style
	 *            the style
	 * @param minColor
	 *            the min color
	 * @param maxColor
	 *            the max color
	 * @param intervals
	 *            the intervals
	 */
	public IntervalLegend(FSymbol style, Color minColor, Color maxColor,
			int intervals) {
		super(style);
		this.minColor = minColor;
		this.maxColor = maxColor;
		this.intervals = intervals;
		calculateIntervalColors();
	}

	/**
	 * This method calculates the intervals for the color
	 */
	public void calculateIntervalColors() {
		// Interpolates linearly per channel from minColor to maxColor, producing intervals + 1
		// colors so both ends are included. With red going from 0 to 255 over 5 intervals the step
		// is 51, giving 0, 51, 102, 153, 204, 255. Both colors must be set beforehand, and
		// intervals must not be negative or the array allocation fails.
		double initBlue = minColor.getBlue();
		double initGreen = minColor.getGreen();
		double initRed = minColor.getRed();
		double endBlue = maxColor.getBlue();
		double endGreen = maxColor.getGreen();
		double endRed = maxColor.getRed();
		double intervalBlue = endBlue - initBlue;
		double intervalGreen = endGreen - initGreen;
		double intervalRed = endRed - initRed;
		double stepBlue = intervalBlue / intervals;
		double stepGreen = intervalGreen / intervals;
		double stepRed = intervalRed / intervals;
		intervalColors = new Color[intervals + 1];

		// TODO mirar porque se calcula un color mas colando el ultimo por
		// delante
		for (int i = 0; i <= intervals; i++) {
			// Clamping keeps each channel within 0..255, which the Color constructor requires.
			if (initRed > 255)
				initRed = 255;
			if (initGreen > 255)
				initGreen = 255;
			if (initBlue > 255)
				initBlue = 255;
			if (initRed < 0)
				initRed = 0;
			if (initGreen < 0)
				initGreen = 0;
			if (initBlue < 0)
				initBlue = 0;
			Color c = new Color((int) Math.round(initRed),
					(int) Math.round(initGreen), (int) Math.round(initBlue));
			intervalColors[i] = c;
			initBlue += stepBlue;
			initGreen += stepGreen;
			initRed += stepRed;
		}
	}

	/**
	 * Returns the color for a given value. Values outside the range are
	 * clamped to the first or the last interval color
	 * 
	 * @param value
	 *            the value
	 * @return the color for the value
	 */
	public Color getSymbolForValue(double value) {
		// The step is (maxValue - minValue) / intervals; with min 0, max 100 and 4 intervals it is
		// 25, so a value of 60 gives round(2.4) = 2. If min equals max the division yields NaN or
		// infinity, and the int cast then maps to index 0 or the last color through the clamp
		// below.
		double step = (maxValue - minValue) / intervals;
		double currentInterval = value - minValue;
		int interval = (int) Math.round(currentInterval / step);
		// Index is clamped to the array, so values below minValue take the first color and values
		// above maxValue the last.
		if (interval < 0)
			interval = 0;
		else if (interval > intervalColors.length - 1)
			interval = intervalColors.length - 1;

		return intervalColors[interval];
	}

	/**
	 * Returns calculated interval colors
	 * 
	 * @return the intervalColors
	 */
	public Color[] getIntervalColors() {
		return intervalColors;
	}

	/**
	 * Sets the interval colors
	 * 
	 * @param intervalColors
	 *            the intervalColors to set
	 */
	public void setIntervalColors(Color[] intervalColors) {
		this.intervalColors = intervalColors;
	}

	/**
	 * Returns the interval
	 * 
	 * @return the interval
	 */
	public int getIntervals() {
		return intervals;
	}

	/**
	 * Sets the intervals
	 * 
	 * @param intervals
	 *            the intervals to set
	 */
	public void setIntervals(int intervals) {
		// Changing intervals, minColor or maxColor does not rebuild intervalColors;
		// calculateIntervalColors must be called again afterwards.
		this.intervals = intervals;
	}

	/**
	 * Returns the minValue
	 * 
	 * @return the minValue
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * Sets the minValue
	 * 
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * Returns the maxValue
	 * 
	 * @return the maxValue
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * Sets the maxValue
	 * 
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Returns the minColor
	 * 
	 * @return the minColor
	 */
	public Color getMinColor() {
		return minColor;
	}

	/**
	 * Sets the minColor
	 * 
	 * @param minColor
	 *            the minColor to set
	 */
	public void setMinColor(Color minColor) {
		this.minColor = minColor;
	}

	/**
	 * Returns the maxColor
	 * 
	 * @return the maxColor
	 */
	public Color getMaxColor() {
		return maxColor;
	}

	/**
	 * Sets the maxColor
	 * 
	 * @param maxColor
	 *            the maxColor to set
	 */
	public void setMaxColor(Color maxColor) {
		this.maxColor = maxColor;
	}

	/**
	 * Returns the fieldName
	 * 
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Sets the fieldName
	 * 
	 * @param fieldName
	 *            the fieldName to set
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Colors are compared by reference, not with equals, so two legends built from equal but
	 * distinct Color objects count as different. A null fieldName on either side ends in the catch
	 * and returns false.
	 */
	public boolean isSame(IntervalLegend e) {
		try {
			if (e == null){
				return false;
			}
			if (e.fieldName.compareTo(this.fieldName) != 0){
				return false;
			}
			if (e.intervals != this.intervals){
				return false;
			}
			if (e.maxColor != this.maxColor){
				return false;
			}
			if (e.minColor != this.minColor){
				return false;
			}
			if (e.maxValue != this.maxValue){
				return false;
			}
			if (e.minValue != this.minValue){
				return false;
			}
			if (e.strokeColor != this.strokeColor){
				return false;
			}
			if (e.strokeWidth != this.strokeWidth){
				return false;
			}
			return true;
		} catch (Exception ex){
			return false;
		}
	}
	
	/**
	 * The copy shares the same intervalColors array and Color objects with this legend, so
	 * changing array elements through one is seen by the other. The symbol is always
	 * FSymbol.MEASURE_SYMBOL, whatever this legend was built with.
	 */
	public IntervalLegend cloneIntervalLegend(){
		IntervalLegend res = new IntervalLegend(FSymbol.MEASURE_SYMBOL);
		res.fieldName = this.fieldName;
		res.intervalColors = this.intervalColors;
		res.intervals = this.intervals;
		res.maxColor = this.maxColor;
		res.minColor = this.minColor;
		res.maxValue = this.maxValue;
		res.minValue = this.minValue;
		res.strokeColor = this.strokeColor;
		res.strokeWidth = this.strokeWidth;
		
		return res;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
	}

}
