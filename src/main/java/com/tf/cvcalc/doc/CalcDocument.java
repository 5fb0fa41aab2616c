package com.tf.cvcalc.doc;

/**
 * The document as the financial functions see it.
 */
public interface CalcDocument {
	/**
	 * @return the controller of the document's calculation
	 */
	Controller getController();

	/**
	 * Drives the calculation of a document.
	 */
	interface Controller {
		/**
		 * Brings the document's formula cells up to date; a call made while a refresh is running
		 * returns at once.
		 */
		void refresh();
	}
}
