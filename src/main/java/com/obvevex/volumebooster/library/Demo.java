/*
 * Declares an empty class with no members or behaviour.
 */
package com.obvevex.volumebooster.library;

public class Demo {}
