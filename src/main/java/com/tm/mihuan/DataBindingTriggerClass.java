package com.tm.mihuan;

/**
 * Empty body: no fields, methods or constructors beyond the implicit default one.
 */
public class DataBindingTriggerClass {}
