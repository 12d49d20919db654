/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garbevan.urexplorer.fragments;

class EmptyHolder {}
