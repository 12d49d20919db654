/*
 * An empty package-private class with no fields or methods.
 */
package com.garbevan.tracking;

class UnusedStub {
}
