/*
 * Output interface with separate methods for objects, text messages and errors.
 */
package com.ads.config;

public interface LogSink {
	void print(Object message);

	void printMessage(String message);

	void printError(Object message);
}
