package com.tf.cvcalc.base.formula;

/**
 * An argument left out between commas, as the pmt of NPER(0.1,,500); it converts to the
 * number 0. It is made as an {@link EmptyArgument}, so that it passes both names' tests.
 */
public abstract class MissingArgument {
}
