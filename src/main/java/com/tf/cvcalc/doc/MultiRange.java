package com.tf.cvcalc.doc;

/**
 * A reference of several areas; MATCH and VLOOKUP refuse it.
 */
public interface MultiRange {
}
