package com.tf.cvcalc.doc.func;

/**
 * The base of the financial functions whose result has a number format of its own.
 */
public abstract class FormattedCalcFunction extends CalcFunction {
}
