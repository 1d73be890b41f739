/*
 * Empty package-private class with no members beyond the implicit default constructor.
 */
package com.selnolix.android.tv;

class TVView$4 {}
