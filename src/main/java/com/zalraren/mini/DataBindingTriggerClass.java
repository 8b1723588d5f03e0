/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.zalraren.mini;

public class DataBindingTriggerClass {
}
