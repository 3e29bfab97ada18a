/*
 * Declares an empty checked exception type that adds nothing to Exception.
 */
package com.calbevex.assistivetouch.pink.data;

public final class PanelException extends Exception {

}
