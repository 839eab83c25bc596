package es.jalrifen.solvelin.mobile.fmap.legend;

import es.jalrifen.solvelin.mobile.fmap.symbol.FSymbol;

/**
 * SingleSymbolLegend, a legend that draws every value with one symbol
 * 
 */
public class SingleSymbolLegend {

	/**
	 * The style
	 */
	private FSymbol style;

	/**
	 * Instantiates a new single symbol legend.
	 * 
	 * @param style
	 *            the style
	 */
	public SingleSymbolLegend(FSymbol style) {
		// The style is kept as given, null included, and this class offers no getter for it.
		this.style = style;
	}

}
