package com.tf.cvcalc.doc.func;

/**
 * The base of the financial functions, calculated in the
 * <code>calculate(CalcDocument, ...)</code> form.
 */
public abstract class CalcFunction extends BaseFunction {
}
