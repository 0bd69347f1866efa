/*
 * Holds one sample value per wrapper type, plus a two-element array that repeats it, so callers
 * get a ready object whose runtime class stands for that type. Each numeric sample is its type's
 * maximum value.
 */
package com.drabera.mobile.android.frameworks.service.util;

public class VarType {

	/**
	 * The String sample is a literal word, and every array references its scalar constant twice.
	 */
	public final static String STRING = "String";
	public final static String[] STRING_ARRAY = new String[]{
		VarType.STRING,VarType.STRING};
	
	
	public final static Boolean BOOLEAN = true;
	public final static Boolean[] BOOLEAN_ARRAY = new Boolean[]{
		VarType.BOOLEAN,VarType.BOOLEAN};
	
	public final static Integer INTEGER = Integer.MAX_VALUE;
	public final static Integer[] INTEGER_ARRAY = new Integer[]{
		VarType.INTEGER,VarType.INTEGER};
	
	public final static Long LONG = Long.MAX_VALUE;
	public final static Long[] LONG_ARRAY = new Long[]{
		VarType.LONG,VarType.LONG};
	
	public final static Double DOUBLE = Double.MAX_VALUE;
	public final static Double[] DOUBLE_ARRAY = new Double[]{
		VarType.DOUBLE,VarType.DOUBLE};
	
	public final static Float FLOAT = Float.MAX_VALUE;
	public final static Float[] FLOAT_ARRAY = new Float[]{
		VarType.FLOAT,VarType.FLOAT};
	
	
}
