package com.tf.cvcalc.base.formula;

/**
 * The omitted argument; it is a {@link MissingArgument}.
 */
public class EmptyArgument extends MissingArgument {
}
