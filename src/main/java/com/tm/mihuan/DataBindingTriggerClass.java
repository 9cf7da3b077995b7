/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.tm.mihuan;

public class DataBindingTriggerClass {}
