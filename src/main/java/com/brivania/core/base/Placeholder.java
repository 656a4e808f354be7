/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brivania.core.base;

class Placeholder {}
