package es.jalrifen.solvelin.mobile.fmap.symbol;

/**
 * FSymbol, the symbol a legend draws its values with
 * 
 */
public class FSymbol {

	/**
	 * The symbol used for measure legends
	 */
	public static final FSymbol MEASURE_SYMBOL = new FSymbol();

}
